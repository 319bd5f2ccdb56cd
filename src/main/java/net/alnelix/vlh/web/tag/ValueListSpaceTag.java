/*
 * Root tag of a table. At its start it clears any list left from an earlier use, fills the shared
 * TableInfo with id, link base, parameter snapshot, config and page context, then buffers its
 * body. Nested tags find it with JspUtils.getParent and call isReady before reading the list
 * stored through setValueList.
 */
package net.alnelix.vlh.web.tag;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import net.alnelix.vlh.ValueList;
import net.alnelix.vlh.web.ValueListConfigBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The root of a table: it fills the TableInfo for the tags inside it and holds the list that the
 * retrieve tag puts there.
 */
public class ValueListSpaceTag extends ConfigurableTag {

    protected static final Log LOGGER = LogFactory.getLog(ValueListSpaceTag.class);

    protected TableInfo tableInfo = new TableInfo("");

    protected ValueListConfigBean config;

    private ValueList valueList;

    private String url;

    /**
     * @param url what the table's links start with; by default the request URI and "?"
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public int doStartTag() throws JspException {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        valueList = null;
        // Without an id the TableInfo keeps the id it had; a new tag starts with "".
        if (getId() != null) {
            tableInfo.setId(getId());
        }
        // The default base is the request URI plus "?", such as "/app/list.jsp?", so links append
        // their parameters.
        tableInfo.setUrl(url != null ? url : request.getRequestURI() + "?");
        Map parameters = new HashMap();
        for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
            String name = (String) names.nextElement();
            // getParameter keeps only the first value of a multi-valued parameter.
            parameters.put(name, request.getParameter(name));
        }
        tableInfo.setParameters(parameters);
        tableInfo.setConfig(getConfig());
        tableInfo.setPageContext(pageContext);
        return EVAL_BODY_BUFFERED;
    }

    public ValueListConfigBean getConfig() {
        return config;
    }

    public TableInfo getTableInfo() {
        return tableInfo;
    }

    public ValueList getValueList() {
        return valueList;
    }

    public void setValueList(ValueList valueList) {
        this.valueList = valueList;
    }

    /**
     * @throws JspException when no list has been retrieved yet
     */
    public void isReady() throws JspException {
        // Row tags call this in doStartTag, so the retrieve tag must come before them in the page.
        if (valueList == null) {
            throw new JspException("No list retrieved: put the retrieve tag before the tags that show the list.");
        }
    }
}
