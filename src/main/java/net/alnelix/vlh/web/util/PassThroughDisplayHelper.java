package net.alnelix.vlh.web.util;

import javax.servlet.jsp.PageContext;

/**
 * A DisplayHelper that returns the key without change.
 * 
 */
public final class PassThroughDisplayHelper implements DisplayHelper {
    /**
     * Returns the key unchanged, null included, and ignores the page context.
     */
    public String help(PageContext pageContext, String key) {
        return key;
    }
}
