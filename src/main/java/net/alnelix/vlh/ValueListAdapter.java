/*
 * Contract for building one named list; getAdapterType is a bit set that says what the handler
 * does afterwards.
 */
package net.alnelix.vlh;

/**
 * Builds one named list. The adapter type tells the handler what it leaves undone: bit 1, the
 * handler sorts the list; bit 2, the handler cuts the page out of it; bit 4, not supported.
 */
public interface ValueListAdapter {

    ValueList getValueList(String name, ValueListInfo info);

    int getAdapterType();
}
