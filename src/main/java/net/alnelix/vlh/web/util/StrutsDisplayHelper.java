package net.alnelix.vlh.web.util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.struts.util.RequestUtils;

/**
 * A DisplayHelper that looks up a key in the Struts message resources, using
 * RequestUtils.
 * 
 */
public class StrutsDisplayHelper implements DisplayHelper {
    /*
     * (non-Javadoc)
     * 
     * @see
     * net.alnelix.vlh.web.util.DisplayHelper#help(javax.servlet.jsp.PageContext,
     * java.lang.String)
     */
    public String help(PageContext pageContext, String key) throws JspException {
        // The null bundle and locale arguments make Struts use its default message resources and
        // the default locale key.
        return RequestUtils.message(pageContext, null, null, key);
    }
}
