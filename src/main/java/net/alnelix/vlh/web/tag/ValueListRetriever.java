/*
 * Tag naming the list to fetch; nested filter tags add entries to its cell attribute map.
 */
package net.alnelix.vlh.web.tag;

/**
 * Fetches a named list into the enclosing ValueListSpaceTag; its dynamic attributes, and the tags
 * inside it, give the list's filters.
 */
public class ValueListRetriever extends ConfigurableTag {

    protected String name;

    public void setName(String name) {
        this.name = name;
    }
}
