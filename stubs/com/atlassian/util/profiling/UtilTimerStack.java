/*
 * Stand-in for the outside profiling library, which no registry serves: only the members this
 * project calls. While active, pop logs the time since the push of the same name.
 */
package com.atlassian.util.profiling;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class UtilTimerStack {

    private static final Log LOG = LogFactory.getLog(UtilTimerStack.class);

    private static final ThreadLocal STARTS = new ThreadLocal() {
        protected Object initialValue() {
            return new HashMap();
        }
    };

    private static volatile boolean active;

    private UtilTimerStack() {
    }

    public static void setActive(boolean value) {
        active = value;
    }

    public static void push(String name) {
        if (active) {
            ((Map) STARTS.get()).put(name, new Long(System.nanoTime()));
        }
    }

    public static void pop(String name) {
        Long start = (Long) ((Map) STARTS.get()).remove(name);
        if (active && start != null) {
            LOG.info("[" + (System.nanoTime() - start.longValue()) / 1000 + "us] - " + name);
        }
    }
}
