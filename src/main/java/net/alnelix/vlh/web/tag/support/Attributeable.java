/*
 * Lets nested or dynamic attributes add one HTML attribute to a cell.
 */
package net.alnelix.vlh.web.tag.support;

/**
 * Takes the HTML attributes of a cell.
 */
public interface Attributeable {

    void setCellAttribute(String key, String value);
}
