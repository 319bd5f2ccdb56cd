/*
 * Splits a comma-separated value into a list of trimmed strings and stores it in the enclosing
 * retriever's filter map under the given name.
 */
package net.alnelix.vlh.web.tag;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import net.alnelix.vlh.web.util.JspUtils;

/**
 * Inside the retrieve tag, gives the filter "name" a java.util.List of the comma-separated
 * "value", for an "in ({name})" clause.
 */
public class FilterListTag extends TagSupport {

    private String name;

    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int doEndTag() throws JspException {
        ValueListRetriever retriever = (ValueListRetriever) JspUtils.getParent(this, ValueListRetriever.class);
        List values = new ArrayList();
        // "a, b ,c" gives [a, b, c]; "a,b," gives [a, b], since split drops trailing empty
        // strings; "" gives one empty string.
        String[] items = value.split(",");
        for (int i = 0; i < items.length; i++) {
            values.add(items[i].trim());
        }
        // A later tag with the same name replaces the earlier list.
        retriever.getCellAttributes().getMap().put(name, values);
        return EVAL_PAGE;
    }
}
