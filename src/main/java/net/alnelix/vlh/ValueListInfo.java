/*
 * Carries one list request: page number, page size, total count and a filter map that also stores
 * the sort column and direction as strings. The sort getters and setters translate between the
 * Integer constants and "asc"/"desc" in that map, so templates and code see one value.
 */
package net.alnelix.vlh;

import java.util.HashMap;
import java.util.Map;

/**
 * The paging, sorting and filters of one list request. The sort column and direction are kept in
 * the filters under "sortColumn" and "sortDirection" ("asc" or "desc"), where the SQL templates
 * read them.
 */
public class ValueListInfo {

    /**
     * Compared with equals, so any Integer 1 or -1 matches these constants.
     */
    public static final Integer ASCENDING = new Integer(1);

    public static final Integer DESCENDING = new Integer(-1);

    private static final String SORT_COLUMN = "sortColumn";

    private static final String SORT_DIRECTION = "sortDirection";

    private final Map filters = new HashMap();

    private int pagingPage = 1;

    /** Integer.MAX_VALUE means unset: the adapters then use their default. */
    private int pagingNumberPer = Integer.MAX_VALUE;

    private int totalNumberOfEntries;

    /**
     * The live map: putting sortColumn or sortDirection into it changes what the sort getters
     * return.
     */
    public Map getFilters() {
        return filters;
    }

    public String getSortingColumn() {
        return (String) filters.get(SORT_COLUMN);
    }

    public Integer getSortingDirection() {
        Object direction = filters.get(SORT_DIRECTION);
        if (direction == null) {
            return null;
        }
        // Any stored value other than "desc", such as "ASC", reads as ascending.
        return "desc".equals(direction) ? DESCENDING : ASCENDING;
    }

    /**
     * A null column removes both sort keys.
     */
    public void setPrimarySortColumn(String column) {
        if (column == null) {
            filters.remove(SORT_COLUMN);
            filters.remove(SORT_DIRECTION);
        } else {
            // Only the column is set; a direction stored earlier stays until
            // setPrimarySortDirection changes it.
            filters.put(SORT_COLUMN, column);
        }
    }

    public void setPrimarySortDirection(Integer direction) {
        if (direction == null) {
            filters.remove(SORT_DIRECTION);
        } else {
            // Any Integer that does not equal DESCENDING, such as 0 or 5, is stored as "asc".
            filters.put(SORT_DIRECTION, DESCENDING.equals(direction) ? "desc" : "asc");
        }
    }

    public int getPagingPage() {
        return pagingPage;
    }

    public void setPagingPage(int pagingPage) {
        this.pagingPage = pagingPage;
    }

    public int getPagingNumberPer() {
        return pagingNumberPer;
    }

    public void setPagingNumberPer(int pagingNumberPer) {
        this.pagingNumberPer = pagingNumberPer;
    }

    public int getTotalNumberOfEntries() {
        return totalNumberOfEntries;
    }

    public void setTotalNumberOfEntries(int totalNumberOfEntries) {
        this.totalNumberOfEntries = totalNumberOfEntries;
    }

    public int getTotalNumberOfPages() {
        // Ceiling division done in long so that a total near Integer.MAX_VALUE cannot overflow: 25
        // entries at 10 per page give (25 + 9) / 10 = 3, 0 entries give 0, and the unset page size
        // gives 1 page for any positive count.
        return (int) (((long) totalNumberOfEntries + pagingNumberPer - 1) / pagingNumberPer);
    }
}
