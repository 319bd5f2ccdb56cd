/*
 * Immutable pair of a placeholder's filter name and the value to bind for it; the constructor
 * accepts null for either.
 */
package net.alnelix.vlh.adapter.jdbc.util;

/**
 * One statement argument: the filter name of a {name} placeholder and its value.
 */
public class NamedPair {

    private final String name;

    private final Object value;

    public NamedPair(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
