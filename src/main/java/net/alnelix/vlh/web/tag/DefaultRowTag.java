/*
 * Iterates the parent space tag's ValueList, putting each row under the page attribute named by
 * "bean" so nested column tags can read it. Column tags register their ColumnInfo while
 * currentRowNumber is 0, and the display provider comes from the config under "row".
 */
package net.alnelix.vlh.web.tag;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;

import net.alnelix.vlh.ValueList;
import net.alnelix.vlh.web.tag.support.ColumnInfo;
import net.alnelix.vlh.web.tag.support.DisplayProvider;
import net.alnelix.vlh.web.util.JspUtils;

/**
 * Iterates the list of the enclosing ValueListSpaceTag, putting each row in page scope under the
 * "bean" attribute; the column tags inside it register their ColumnInfo on the first row.
 */
public class DefaultRowTag extends ConfigurableTag {

    protected int currentRowNumber;

    protected ValueListSpaceTag parent;

    protected List columns = new ArrayList();

    protected String bean;

    protected DisplayProvider displayProvider;

    public void setBean(String bean) {
        this.bean = bean;
    }

    public String getBeanName() {
        return bean;
    }

    public int getCurrentRowNumber() {
        return currentRowNumber;
    }

    public DisplayProvider getDisplayProvider() {
        return displayProvider;
    }

    public void addColumnInfo(ColumnInfo info) {
        columns.add(info);
    }

    public int doStartTag() throws JspException {
        // Throws JspException when not nested in a ValueListSpaceTag, and isReady throws when no
        // list has been retrieved yet.
        parent = (ValueListSpaceTag) JspUtils.getParent(this, ValueListSpaceTag.class);
        parent.isReady();
        displayProvider = parent.getConfig().getDisplayProvider("row");
        // Pooled tags keep fields between uses, so the counter and the registered columns start
        // over here.
        currentRowNumber = 0;
        columns.clear();
        return processIteration();
    }

    /**
     * Puts the next row in page scope.
     *
     * @return EVAL_BODY_AGAIN while there is a row, else SKIP_BODY
     */
    protected int processIteration() throws JspException {
        ValueList valueList = parent.getValueList();
        if (valueList.hasNext()) {
            // Replaces the previous row under the same attribute name.
            pageContext.setAttribute(bean, valueList.next());
            return EVAL_BODY_AGAIN;
        }
        return SKIP_BODY;
    }
}
