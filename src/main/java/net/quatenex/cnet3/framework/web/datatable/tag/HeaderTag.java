/*
 * Writes the table's header row: row markup, then each ColumnInfo's cell markup and label, then
 * closing markup, before the base end-tag logic runs. It needs the enclosing ValueListSpaceTag to
 * already hold a value list, as DataRetriever sets.
 */
package net.quatenex.cnet3.framework.web.datatable.tag;

import java.util.Iterator;

import javax.servlet.jsp.JspException;

import net.alnelix.vlh.web.tag.DefaultHeaderTag;
import net.alnelix.vlh.web.tag.ValueListSpaceTag;
import net.alnelix.vlh.web.tag.support.ColumnInfo;
import net.alnelix.vlh.web.util.JspUtils;

public class HeaderTag extends DefaultHeaderTag {

	@Override
	public int doEndTag() throws JspException {
        ValueListSpaceTag parent = (ValueListSpaceTag) JspUtils.getParent(this, ValueListSpaceTag.class);

        JspUtils.write(pageContext, this.displayProvider.getHeaderRowPreProcess());

        Iterator iter = this.columns.iterator();
        while ( iter.hasNext() ) {
            ColumnInfo info = (ColumnInfo)iter.next();

            JspUtils.write(pageContext, this.displayProvider.getHeaderCellPreProcess(
                    info.getAttributes()));

            // Labels get the table info, current ValueListInfo and table parameters alongside the
            // column info.
            JspUtils.write(pageContext, this.displayProvider.getHeaderLabel(info,parent.getTableInfo(),
            		parent.getValueList().getValueListInfo(),parent.getTableInfo().getParameters()));

            JspUtils.write(pageContext, this.displayProvider.getHeaderCellPostProcess());
        }

        JspUtils.write(pageContext, this.displayProvider.getHeaderRowPostProcess());

		return super.doEndTag();
	}
}
