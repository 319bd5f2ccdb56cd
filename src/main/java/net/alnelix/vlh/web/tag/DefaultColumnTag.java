/*
 * Declares the attribute setters every column tag must supply, on top of the HTML attribute
 * handling of ConfigurableTag.
 */
package net.alnelix.vlh.web.tag;

/**
 * The attributes of a column tag.
 */
public abstract class DefaultColumnTag extends ConfigurableTag {

    /**
     * @param value "asc" or "desc": the column is sortable, first in that direction
     */
    public abstract void setSortable(String value);

    public abstract void setProperty(String property);

    public abstract void setTitle(String title);

    public abstract void setTitleKey(String titleKey);

    public abstract void setFormat(String format);

    public abstract void setSum(String sum);

    public abstract void setDefault(String defaultValue);
}
