package net.alnelix.vlh.web.util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * Turns a key, such as a column title, into the text shown on the page.
 */
public interface DisplayHelper {

    String help(PageContext pageContext, String key) throws JspException;
}
