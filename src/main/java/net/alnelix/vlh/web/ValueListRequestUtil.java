/*
 * Builds a ValueListInfo from the request parameters pagingPage, sortColumn and sortDirection,
 * each with the table id appended.
 */
package net.alnelix.vlh.web;

import javax.servlet.http.HttpServletRequest;

import net.alnelix.vlh.ValueListInfo;

/**
 * Reads the page and sorting that the paging and header links of a table write.
 */
public final class ValueListRequestUtil {

    private ValueListRequestUtil() {
    }

    /**
     * @param id the table's id, which ends each parameter name; null reads as ""
     */
    public static ValueListInfo buildValueListInfo(HttpServletRequest request, String id) {
        String suffix = id == null ? "" : id;
        ValueListInfo info = new ValueListInfo();

        String page = request.getParameter("pagingPage" + suffix);
        if (page != null && page.length() > 0) {
            // For id "orders", pagingPageorders=3 selects page 3; a non-numeric value makes
            // parseInt throw NumberFormatException.
            info.setPagingPage(Integer.parseInt(page));
        }
        String column = request.getParameter("sortColumn" + suffix);
        if (column != null && column.length() > 0) {
            info.setPrimarySortColumn(column);
            // The direction is read only when a column is given; "-1", the text of DESCENDING,
            // means descending, and anything else, a missing parameter included, means ascending.
            String direction = request.getParameter("sortDirection" + suffix);
            info.setPrimarySortDirection(ValueListInfo.DESCENDING.toString().equals(direction)
                    ? ValueListInfo.DESCENDING : ValueListInfo.ASCENDING);
        }
        return info;
    }
}
