/*
 * Renders every property of the current row's DynaBean as a cell, in the DynaClass's property
 * order, using the row's display provider for the cell markup. On the first row it also registers
 * an unsortable column per property, titled with the property's name.
 */
package net.alnelix.vlh.web.tag;

import javax.servlet.jsp.JspException;

import net.alnelix.vlh.web.tag.support.ColumnInfo;
import net.alnelix.vlh.web.tag.support.DisplayProvider;
import net.alnelix.vlh.web.util.JspUtils;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

/**
 * Inside a row, writes one cell for each property of the row's DynaBean, in the bean's order; on
 * the first row it registers a column for each, titled with the property name.
 */
public class DynaBeanColumnsTag extends ConfigurableTag {

    public int doEndTag() throws JspException {
        ValueListSpaceTag root = (ValueListSpaceTag) JspUtils.getParent(this, ValueListSpaceTag.class);
        DefaultRowTag row = (DefaultRowTag) JspUtils.getParent(this, DefaultRowTag.class);
        // The row tag has already put the current row under its bean name; the cast fails when
        // that row is not a DynaBean.
        DynaBean bean = (DynaBean) pageContext.getAttribute(row.getBeanName());
        DisplayProvider provider = row.getDisplayProvider();

        StringBuffer sb = new StringBuffer();
        DynaProperty[] properties = bean.getDynaClass().getDynaProperties();
        for (int i = 0; i < properties.length; i++) {
            String name = properties[i].getName();
            if (row.getCurrentRowNumber() == 0) {
                row.addColumnInfo(new ColumnInfo(name, name, null, getAttributes()));
            }
            Object value = bean.get(name);
            sb.append(provider.getCellPreProcess(getCellAttributes()));
            // A null property shows the config's nullToken; other values show their toString.
            sb.append(value == null ? root.getConfig().getNullToken() : value.toString());
            sb.append(provider.getCellPostProcess());
        }
        JspUtils.write(pageContext, sb.toString());
        return EVAL_PAGE;
    }
}
