/*
 * Maps list names to their adapters; the handler looks up the adapter for each requested list
 * here.
 */
package net.alnelix.vlh;

import java.util.HashMap;
import java.util.Map;

/**
 * The adapters of a ValueListHandler, each registered under the name of the list it builds.
 */
public class Configuration {

    private Map adapters = new HashMap();

    public void setAdapters(Map adapters) {
        this.adapters = adapters;
    }

    /**
     * An unregistered name gives null.
     */
    public ValueListAdapter getAdapter(String name) {
        return (ValueListAdapter) adapters.get(name);
    }
}
