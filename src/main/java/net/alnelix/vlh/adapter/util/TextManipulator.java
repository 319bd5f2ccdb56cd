/*
 * Contract for rewriting a query template from the request's filter map.
 */
package net.alnelix.vlh.adapter.util;

import java.util.Map;

/**
 * Rewrites a query template in place from the filters of a request.
 */
public interface TextManipulator {

    StringBuffer manipulate(StringBuffer text, Map model);
}
