/*
 * Shared state of one table, filled by ValueListSpaceTag at its start: id, link base URL, a
 * snapshot of the request parameters, config and page context. getName returns the id itself, so
 * the two never differ.
 */
package net.alnelix.vlh.web.tag;

import java.util.Map;

import javax.servlet.jsp.PageContext;

import net.alnelix.vlh.web.ValueListConfigBean;

/**
 * What the tags inside a table share: its id, the URL its links start with, the request-scope
 * name of its list, the current request's parameters, its config and page context.
 */
public class TableInfo {

    private String id;

    /**
     * Ends with "?" by default, so link parameters are appended directly.
     */
    private String url;

    /**
     * One value per parameter name, copied by ValueListSpaceTag at its start.
     */
    private Map parameters;

    private ValueListConfigBean config;

    private PageContext pageContext;

    public TableInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the request-scope name of the table's list: its id
     */
    public String getName() {
        // Always the id, so changing the id with setId changes the name too.
        return id;
    }

    public Map getParameters() {
        return parameters;
    }

    public void setParameters(Map parameters) {
        this.parameters = parameters;
    }

    public ValueListConfigBean getConfig() {
        return config;
    }

    public void setConfig(ValueListConfigBean config) {
        this.config = config;
    }

    public PageContext getPageContext() {
        return pageContext;
    }

    public void setPageContext(PageContext pageContext) {
        this.pageContext = pageContext;
    }
}
