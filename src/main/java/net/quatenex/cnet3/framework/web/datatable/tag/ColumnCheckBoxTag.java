/*
 * Renders one checkbox cell per table row, with the current row bean's property as its value, and
 * registers the column header on the first row. doEndTag finds the enclosing ValueListSpaceTag and
 * DefaultRowTag and reads the row bean that the row tag keeps in page scope under its bean name.
 * It writes the cell between the display provider's pre- and post-cell markup. getValue resolves
 * the property through bean access, then OGNL, retrying with upper- and lower-case names.
 */
package net.quatenex.cnet3.framework.web.datatable.tag;

import com.opensymphony.xwork2.ognl.OgnlUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;

import net.alnelix.vlh.web.tag.ConfigurableTag;
import net.alnelix.vlh.web.tag.DefaultRowTag;
import net.alnelix.vlh.web.tag.ValueListSpaceTag;
import net.alnelix.vlh.web.tag.support.ColumnInfo;
import net.alnelix.vlh.web.util.JspUtils;

import ognl.Ognl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringEscapeUtils;

public class ColumnCheckBoxTag extends ConfigurableTag {
    private String title;
    private String showRoot;

    private String property;
    private String name;

    @Override
    public int doEndTag() throws JspException {
        ValueListSpaceTag parent = (ValueListSpaceTag) JspUtils.getParent(this, ValueListSpaceTag.class);
        DefaultRowTag parentRowTag = (DefaultRowTag) JspUtils.getParent(this, DefaultRowTag.class);
        // Header info is added only while the row number is 0, so the column registers once per
        // table. With showRoot "true" the header holds a checkbox whose click copies its checked
        // state to every form element named like this tag's name. Any other value, null included,
        // gives the title or an empty string.
        if (parentRowTag.getCurrentRowNumber() == 0) {
            boolean isShow = Boolean.valueOf(getShowRoot());
            parentRowTag.addColumnInfo(isShow ? new ColumnInfo(parent.getConfig().getDisplayHelper().help(pageContext,"<input type=\"checkbox\" onclick=\"for( i=0 ; i<this.form.elements.length ; i++){if (this.form.elements[i].name=='"+this.name+"'){this.form.elements[i].checked=this.checked;}}\"/>&nbsp;" + (title == null ? "" : title)), property,
                    null, this.getAttributes()) : new ColumnInfo(title == null ? "&nbsp;" : title, property, null, this.getAttributes()));
        }
        Object bean = pageContext.getAttribute(parentRowTag.getBeanName());
        Object value = this.getValue(bean, this.property);

        StringBuffer sb = new StringBuffer();
        sb.append(parentRowTag.getDisplayProvider().getCellPreProcess(getCellAttributes()));

        BodyContent bodyContent = getBodyContent();
        // Non-empty body content replaces the generated checkbox and is cleared so the next row
        // starts with an empty buffer.
        if (bodyContent != null && bodyContent.getString() != null && bodyContent.getString().length() > 0) {
            sb.append(bodyContent.getString());
            bodyContent.clearBody();
        } else {
            // The value is HTML-escaped; a null value is written as the text "null" through
            // String.valueOf.
            sb.append("<input type=\"checkbox\" name=\"" + this.name + "\" value=\"" + StringEscapeUtils.escapeHtml(String.valueOf(value)) + "\"/>");
        }

        sb.append(parentRowTag.getDisplayProvider().getCellPostProcess());
        JspUtils.write(pageContext, sb.toString());
        getCellAttributes().reset();

        setAttributes(null);
        this.setTitle(null);
        return SKIP_BODY;
    }


    /**
     * 从对象中获取属性值
     */
    private Object getValue(Object bean, String property) {
        // Each stage runs only if the one before it gave null. PropertyUtils is tried first, and
        // when it throws, the property is compiled as an OGNL expression. The same is then done
        // with the upper-cased name, then the lower-cased one, so "userName" tries "userName",
        // "USERNAME", "username". Every exception is swallowed, so an unresolved property yields
        // null.
        Object value = null;
        OgnlUtil ognlUtil = new OgnlUtil();

        try {
            value = PropertyUtils.getProperty(bean, property);
        } catch (Exception e) {
            try {
                value = Ognl.getValue(ognlUtil.compile(property), bean);
            } catch (Exception e2) {
            }
        }

        if (value == null) {
            try {
                value = PropertyUtils.getProperty(bean, property.toUpperCase());
            } catch (Exception e) {
                try {
                    value = Ognl.getValue(ognlUtil.compile(property.toUpperCase()), bean);
                } catch (Exception e2) {
                }
            }
        }

        if (value == null) {
            try {
                value = PropertyUtils.getProperty(bean, property.toLowerCase());
            } catch (Exception e) {
                try {
                    value = Ognl.getValue(ognlUtil.compile(property.toLowerCase()), bean);
                } catch (Exception e2) {
                }
            }
        }
        return value;
    }

    public String getShowRoot() {
        return showRoot;
    }

    public void setShowRoot(String showRoot) {
        this.showRoot = showRoot;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
