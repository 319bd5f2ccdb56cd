/*
 * Row tag that writes each buffered row body through the display provider. On the first row it
 * first writes a header row built from the columns collected during that row's body. The row's CSS
 * class cycles by row number through the config's style count, and the chosen class is also
 * published as the page attribute named by the bean name plus "Style".
 */
package net.quatenex.cnet3.framework.web.datatable.tag;

import java.util.Iterator;

import javax.servlet.jsp.JspException;

import net.alnelix.vlh.web.tag.DefaultRowTag;
import net.alnelix.vlh.web.tag.support.ColumnInfo;
import net.alnelix.vlh.web.util.JspUtils;

public class RowTag extends DefaultRowTag {
	protected boolean useHeader = true;
	@Override
	public int doAfterBody() throws JspException {
        // The header is written only on the first pass, only when useHeader is on, and only inside
        // a parent table.
        if ((true==this.useHeader)&&(currentRowNumber == 0) && (parent != null)) {

            JspUtils.writePrevious(pageContext, getDisplayProvider().getHeaderRowPreProcess());

            Iterator iter = columns.iterator();
            while (iter.hasNext()) {
                ColumnInfo info = (ColumnInfo) iter.next();

                JspUtils.writePrevious(pageContext, getDisplayProvider().getHeaderCellPreProcess(info.getAttributes()));
                JspUtils.writePrevious(pageContext, getDisplayProvider().getHeaderLabel(info, parent.getTableInfo(), parent.getValueList().getValueListInfo(), parent
                        .getTableInfo().getParameters()));
                JspUtils.writePrevious(pageContext, getDisplayProvider().getHeaderCellPostProcess());
            }

            JspUtils.writePrevious(pageContext, getDisplayProvider().getHeaderRowPostProcess());
            // The collected column info is dropped once the header row has been written.
            columns.clear();
        }

        if (bodyContent != null) {
        	//只有class存在样式内容.
            String style =(String) this.getCellAttributes().getMap().get("class");
            // Without a class cell attribute, the config's style prefix is the base class.
            if(style == null) {
            	style = parent.getConfig().getStylePrefix();
            }
            // With more than one style, the row number modulo the count is appended; for example,
            // base row, count 2 and row number 3 give row1.
            if (parent.getConfig().getStyleCount() > 1) {
                style += (currentRowNumber % parent.getConfig().getStyleCount());
            }

            // Row bodies can read this attribute to style their own cells the same way.
            pageContext.setAttribute(bean + "Style", style);
            getCellAttributes().setCellAttribute("class", style);
            
            JspUtils.writePrevious(pageContext, getDisplayProvider().getRowPreProcess(getCellAttributes()));
            if (getDisplayProvider().doesIncludeBodyContent() == true) {
                JspUtils.writePrevious(pageContext, bodyContent.getString());
            } else {
            	
            	// When the provider does not include body content, line breaks are stripped from
            	// the body before writing.
            	String html = bodyContent.getString().replaceAll("\\n", "");
            	html = html.replaceAll("\\r", "");
            	JspUtils.writePrevious(pageContext, html);

            }
            JspUtils.writePrevious(pageContext, getDisplayProvider().getRowPostProcess());
            bodyContent.clearBody();
        }

        // Incremented before processIteration; the row number drives both the first-row header
        // test and the style suffix.
        currentRowNumber++;
        return processIteration();
    }
	
    /**
     * Sets whether or not to use the headers, defaults to true.
     * 
     * @param useHeader
     *                  true or false
     */
    public void setHeader(String useHeader) {
        // Boolean.valueOf gives true only for "true" in any case, so null, "yes" or "1" turn the
        // header off.
        this.useHeader = Boolean.valueOf(useHeader);
    }
}
