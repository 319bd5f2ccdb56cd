/*
 * Loads the data for a value-list table from a Spring-managed ValueListHandler and hands it to the
 * enclosing ValueListSpaceTag. doEndTag requires both the list name and the bean name and needs a
 * Spring web application context. It builds paging and sorting info from the request for the
 * table's id, adds this tag's cell attributes as filters, and fetches the named list. The result
 * is stored in request scope under the table name and on the parent tag, where later header and
 * row tags read it.
 */
package net.quatenex.cnet3.framework.web.datatable.tag;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import net.alnelix.vlh.ValueList;
import net.alnelix.vlh.ValueListHandler;
import net.alnelix.vlh.ValueListInfo;
import net.alnelix.vlh.web.ValueListRequestUtil;
import net.alnelix.vlh.web.tag.ValueListRetriever;
import net.alnelix.vlh.web.tag.ValueListSpaceTag;
import net.alnelix.vlh.web.util.JspUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class DataRetriever extends ValueListRetriever {
    private static final Log LOG = LogFactory.getLog(DataRetriever.class);

    private String valueListName;
    private String beanName;

    @Override
    public int doEndTag() throws JspException {
        ValueListSpaceTag parent = (ValueListSpaceTag) JspUtils.getParent(this,
                ValueListSpaceTag.class);

        if ( valueListName == null  ) {
            throw new JspException("属性name参数是必须的！");
        }

        if ( beanName == null  ) {
            throw new JspException("属性bean参数是必须的！");
        }

        WebApplicationContext context = WebApplicationContextUtils.getWebApplicationContext(pageContext.getServletContext());
        if ( context == null ) {
            throw new JspException("无法定位 Spring WebApplicationContext配置文件. 请检查你的web.xml!");
        }

        // The handler bean is fetched by name and required type.
        ValueListHandler vlh = context.getBean(beanName, ValueListHandler.class);
        if ( vlh == null ) {
            throw new JspException("在Spring配置文件中没有找到[bean=\"" + beanName + "\"]的配置信息!");
        }

        // Request parameters scoped to the enclosing table's id become the ValueListInfo passed to
        // the handler.
        ValueListInfo info = ValueListRequestUtil.buildValueListInfo(
                (HttpServletRequest)pageContext.getRequest(), parent.getId());

        // Each cell attribute is copied into the filters, overwriting a request filter with the
        // same key.
        Iterator iter = this.getCellAttributes().getMap().entrySet().iterator();
        while ( iter.hasNext() ) {
            Map.Entry e = (Map.Entry)iter.next();
            info.getFilters().put(e.getKey(), e.getValue());

            if ( LOG.isDebugEnabled() ) {
                LOG.debug("动态参数 [key=" + e.getKey() + ", value=" + e.getValue() + "]");
            }
        }

        ValueList list = vlh.getValueList(valueListName, info);

        // Storing the list in request scope as well makes it reachable by the table's name outside
        // the tag tree.
        pageContext.getRequest().setAttribute(parent.getTableInfo().getName(), list);

        parent.setValueList(list);

        return SKIP_BODY;
    }

    public void setBean(String beanName) {
        this.beanName = beanName;
    }

    @Override
    public void setName(String valueListName) {
        this.valueListName = valueListName;
    }
}
