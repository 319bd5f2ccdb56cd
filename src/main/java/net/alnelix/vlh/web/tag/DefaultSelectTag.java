/*
 * Passes its body, trimmed, to the enclosing retriever's attribute map under SqlConstants.DYN_SQL.
 */
package net.alnelix.vlh.web.tag;

import javax.servlet.jsp.JspException;

import net.alnelix.vlh.web.util.JspUtils;
import net.quatenex.cnet3.framework.web.datatable.tag.SqlConstants;

/**
 * Inside the retrieve tag, hands its trimmed body, an SQL select, to the retriever as the
 * dynamic SQL filter, which runs instead of the list's configured query.
 */
public class DefaultSelectTag extends ConfigurableTag {

    public int doEndTag() throws JspException {
        ValueListRetriever retriever = (ValueListRetriever) JspUtils.getParent(this, ValueListRetriever.class);
        // Runs inside the retriever's body, so the value is in place before the retriever ends;
        // getParent throws JspException when the tag is not nested in one.
        retriever.getCellAttributes().getMap().put(SqlConstants.DYN_SQL, getBodyContent().getString().trim());
        return EVAL_PAGE;
    }
}
