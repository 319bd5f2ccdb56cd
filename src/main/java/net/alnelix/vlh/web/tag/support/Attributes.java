/*
 * Collects cell attributes in a mutable map as they are set, renders them through JspUtils as one
 * attribute string, and exposes the live map; reset empties it so one instance can be reused.
 */
package net.alnelix.vlh.web.tag.support;

import java.util.HashMap;
import java.util.Map;

import net.alnelix.vlh.web.util.JspUtils;

public class Attributes implements Attributeable {
    /**
     * @uml.property name="attributes"
     */
    private Map attributes = new HashMap();
    
    /* (non-Javadoc)
     * @see net.alnelix.vlh.web.tag.support.Attributeable#setCellAttribute(java.lang.String, java.lang.String)
     */
    public void setCellAttribute(String key, String value) {
        // Setting a key a second time replaces the earlier value.
        attributes.put(key, value);
    }
    
    public String getCellAttributesAsString(){
        return JspUtils.toAttributesString(attributes);
    }

    /**
     * @uml.property name="attributes"
     */
    public Map getMap() {
        return attributes;
    }

	public void reset() {
		attributes.clear();
	}
}
