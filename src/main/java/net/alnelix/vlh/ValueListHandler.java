/*
 * Entry point that returns a named list for a request's paging and sorting.
 */
package net.alnelix.vlh;

/**
 * Hands out a named list for the paging and sorting asked for in the ValueListInfo.
 */
public interface ValueListHandler {

    ValueList getValueList(String name, ValueListInfo info);
}
