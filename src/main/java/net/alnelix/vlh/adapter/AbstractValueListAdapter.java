/*
 * Base for adapters holding the fallbacks used when a request gives no sort or page size: default
 * sort column, direction as text and rows per page, plus the adapter type bits. Subclasses read
 * them through the getters.
 */
package net.alnelix.vlh.adapter;

import net.alnelix.vlh.ValueListAdapter;
import net.alnelix.vlh.ValueListInfo;

/**
 * The defaults an adapter applies when a request gives no sorting or page size, and its adapter
 * type; all set from Spring.
 */
public abstract class AbstractValueListAdapter implements ValueListAdapter {

    private String defaultSortColumn;

    /**
     * Kept as text; getDefaultSortDirectionInteger turns it into a ValueListInfo constant.
     */
    private String defaultSortDirection = "asc";

    private int defaultNumberPerPage = 10;

    private int adapterType;

    public String getDefaultSortColumn() {
        return defaultSortColumn;
    }

    public void setDefaultSortColumn(String defaultSortColumn) {
        this.defaultSortColumn = defaultSortColumn;
    }

    /**
     * @param defaultSortDirection "asc" or "desc"
     */
    public void setDefaultSortDirection(String defaultSortDirection) {
        this.defaultSortDirection = defaultSortDirection;
    }

    public Integer getDefaultSortDirectionInteger() {
        // Case-insensitive: "DESC" gives DESCENDING; anything else, null included, gives
        // ASCENDING.
        return "desc".equalsIgnoreCase(defaultSortDirection) ? ValueListInfo.DESCENDING
                : ValueListInfo.ASCENDING;
    }

    public int getDefaultNumberPerPage() {
        return defaultNumberPerPage;
    }

    public void setDefaultNumberPerPage(int defaultNumberPerPage) {
        this.defaultNumberPerPage = defaultNumberPerPage;
    }

    public int getAdapterType() {
        return adapterType;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }
}
