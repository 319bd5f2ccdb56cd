/*
 * Base tag collecting HTML attributes: a raw "attributes" string and a map of cell attributes
 * filled from any undeclared JSP attribute. The map is reset whenever the container hands the tag
 * a page context, so a pooled tag starts each use empty.
 */
package net.alnelix.vlh.web.tag;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.DynamicAttributes;

import net.alnelix.vlh.web.tag.support.Attributeable;
import net.alnelix.vlh.web.tag.support.Attributes;

/**
 * A tag that carries HTML attributes: the "attributes" string, written as it is into a header
 * cell, and the cell attributes, which JSP dynamic attributes fill.
 */
public class ConfigurableTag extends BodyTagSupport implements Attributeable, DynamicAttributes {

    /**
     * Final: subclasses and nested tags write into this one object and never replace it.
     */
    private final Attributes cellAttributes = new Attributes();

    private String attributes;

    public Attributes getCellAttributes() {
        return cellAttributes;
    }

    public void setCellAttribute(String key, String value) {
        cellAttributes.setCellAttribute(key, value);
    }

    public String getAttributes() {
        return attributes;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    /**
     * The container calls this first on each use of a pooled tag, which then starts without the
     * cell attributes of the use before.
     */
    public void setPageContext(PageContext pageContext) {
        super.setPageContext(pageContext);
        cellAttributes.reset();
    }

    /**
     * A null value is an attribute not given.
     */
    public void setDynamicAttribute(String uri, String localName, Object value) {
        if (value != null) {
            // The namespace uri is not used; only the local name becomes the key, and the value is
            // stored as its toString.
            setCellAttribute(localName, value.toString());
        }
    }
}
