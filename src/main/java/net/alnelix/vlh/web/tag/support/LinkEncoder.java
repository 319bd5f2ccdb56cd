package net.alnelix.vlh.web.tag.support;

import java.util.Map;

import javax.servlet.jsp.PageContext;

/**
 * Writes request parameters as the query string of a link.
 */
public interface LinkEncoder {

    String encode(PageContext pageContext, Map parameters);
}
