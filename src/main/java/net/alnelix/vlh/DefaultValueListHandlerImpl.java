/*
 * Delegates each request to the adapter its Configuration holds for the list's name.
 */
package net.alnelix.vlh;

/**
 * A ValueListHandler that asks the adapter registered under the list's name in its Configuration.
 */
public class DefaultValueListHandlerImpl implements ValueListHandler {

    private Configuration config;

    public Configuration getConfig() {
        return config;
    }

    public void setConfig(Configuration config) {
        this.config = config;
    }

    /**
     * config must be set and must hold an adapter under name.
     */
    public ValueList getValueList(String name, ValueListInfo info) {
        return config.getAdapter(name).getValueList(name, info);
    }
}
