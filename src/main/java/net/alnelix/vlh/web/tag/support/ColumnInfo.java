/*
 * Immutable description of one table column, built by column tags on the first row and read when
 * the header is written.
 */
package net.alnelix.vlh.web.tag.support;

/**
 * What a header cell needs to know of its column: the title, the property it shows, the
 * direction its sort link starts with (null: not sortable) and the cell's HTML attributes.
 */
public class ColumnInfo {

    private final String title;

    private final String propertyName;

    /**
     * Null means the header offers no sort link.
     */
    private final Integer defaultSort;

    private final String attributes;

    public ColumnInfo(String title, String propertyName, Integer defaultSort, String attributes) {
        this.title = title;
        this.propertyName = propertyName;
        this.defaultSort = defaultSort;
        // The raw attribute string goes into the header cell as it is, as in
        // HtmlDisplayProvider.getHeaderCellPreProcess.
        this.attributes = attributes;
    }

    public String getTitle() {
        return title;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Integer getDefaultSort() {
        return defaultSort;
    }

    public String getAttributes() {
        return attributes;
    }
}
