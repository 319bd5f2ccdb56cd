/*
 * Same pager as Paging2Tag, with private state: summary, first and previous controls from
 * doStartTag, one page-number cell per body pass in doAfterBody, then next and last controls and
 * the table close in doEndTag. The differences are that the summary also shows the page size, the
 * current page is a plain td cell, and a blank label is detected by the number extracted from the
 * body. It also still writes a cell for page 1 when the window has collapsed to 0, so a one-page
 * list shows "1".
 */
package net.quatenex.cnet3.framework.web.datatable.tag;

import com.opensymphony.util.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;

import net.alnelix.vlh.web.tag.ConfigurableTag;
import net.alnelix.vlh.web.tag.ValueListSpaceTag;
import net.alnelix.vlh.web.util.JspUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 分页标签. 
 */
public class PagingTag extends ConfigurableTag {

	private static final Log LOG = LogFactory.getLog(PagingTag.class);
	/**
	 * Window width. The start is the current page minus half of it, then clamped into
	 * 1..numberOfPages.
	 */
	private int pages = 15;
	private boolean showSummary = true;
	
	private ValueListSpaceTag parent;
	private List ignoreList;
	private int page;
	private int total;
	private int qtyOnPage;
	private int numberOfPages;
	/**
	 * Loop counter over the window, advanced once per body pass in doAfterBody.
	 */
	private int currentPage = 0;
	private int maxPage = 0;

	private Map parameters;
	
	//设置样式风格
	private int style = 0;
		
	public int doStartTag() throws JspException {
		parent = (ValueListSpaceTag) JspUtils.getParent(this, ValueListSpaceTag.class);
		parent.isReady();
		// Private copy of the table parameters; only pagingPage entries are put into it.
		parameters = new HashMap(parent.getTableInfo().getParameters());

		ignoreList = new ArrayList();
		ignoreList.add("pagingPage" + parent.getId());

		StringBuffer sb = new StringBuffer();

		page = parent.getValueList().getValueListInfo().getPagingPage();
		total = parent.getValueList().getValueListInfo().getTotalNumberOfEntries();
		qtyOnPage = parent.getValueList().getValueListInfo().getPagingNumberPer();
		numberOfPages = parent.getValueList().getValueListInfo().getTotalNumberOfPages();
		
		// Example: pages 15 with page 3 of 40 gives start -4, clamped to 1, and end 15. Page 38 of
		// 40 gives 31..45, which is shifted left by 5 to 26..40.
		currentPage = page - (pages / 2);
		if (currentPage < 1) {
			currentPage = 1;
		}
		maxPage = currentPage - 1 + pages;
		if (maxPage > numberOfPages) {
			currentPage = currentPage - (maxPage - numberOfPages);
			maxPage = numberOfPages;
		}
		// For a one-page list the end becomes 0, and only the currentPage == 1 case in doAfterBody
		// still renders page 1.
		if (maxPage < 2) {
			maxPage = 0;
		}

		if (currentPage < 1) {
			currentPage = 1;
		}

        	sb.append("\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n");
        	sb.append("  <tr>\n");
        	if(this.showSummary){
    			// The summary lists the total entries, the entries per page, and the current page
    			// out of the page count.
    			sb.append(" <td nowrap=\"true\" valign=\"center\">共").append(total).append("条&nbsp;").append(qtyOnPage).append("条/页");
    			if(this.showSummary){
    				sb.append(" - 第"+ page +"页/共"+numberOfPages+"页");
    			}
    			sb.append("</td>\n");
            	sb.append("<td>&nbsp;&nbsp;&nbsp;</td>\n");
        	}
    		String delim = "";
    		
    		// Before page 1 there is nothing to go back to, so first and previous fall back to
    		// unlinked red glyphs.
    		if (page > 1) {
    			sb.append("   <td><a href=\"").append(parent.getTableInfo().getUrl());
    			parameters.put("pagingPage" + parent.getTableInfo().getId(), "1");
    			sb.append(parent.getConfig().getLinkEncoder().encode(pageContext, parameters));
    			sb.append("\"><script language=\"JavaScript\">writeFontImage(57)</script></a></td>\n");
    			if (delim.length() > 0) {
    				sb.append("   <td>").append(delim).append("</td>\n");
    			}
    			sb.append("   <td><a href=\"");
    			sb.append(parent.getTableInfo().getUrl());
    			// Previous targets page minus 1, overwriting the pagingPage entry set for the
    			// first link.
    			parameters.put("pagingPage" + parent.getTableInfo().getId(), String.valueOf(page - 1));
    			sb.append(parent.getConfig().getLinkEncoder().encode(pageContext, parameters));
    			sb.append("\"><script language=\"JavaScript\">writeFontImage(51)</script></a></td>\n");
    			if (delim.length() > 0) {
    				sb.append("   <td>").append(delim).append("</td>\n");
    			}
    		} else {
    			sb.append("   <td><font color='red'><script language=\"JavaScript\">writeFontImage(57)</script></font></td>\n");
    			sb.append("   <td><font color='red'><script language=\"JavaScript\">writeFontImage(51)</script></font></td>\n");
    		}

		JspUtils.write(pageContext, sb.toString());
		// Gives the first body pass the window's first page number.
		pageContext.setAttribute("page" + parent.getId(), new Integer(currentPage));
		return EVAL_BODY_BUFFERED;
	}

	/**
	 * Method doAfterBody.
	 * 
	 * @return int
	 * @throws JspException
	 */
	public int doAfterBody() throws JspException {

		// The second test lets page 1 render even when maxPage is 0. For example, on a one-page
		// list the first pass writes "1" and sets currentPage to 2, and the next pass returns
		// SKIP_BODY.
		if ((currentPage <= maxPage) || (currentPage == 1)) {
			String label = getBodyContent().getString();
			// If the body yields no label, or TextUtils.extractNumber gives "0" for it, the page
			// number plus a non-breaking space is used instead.
			if (label == null || "0".equals(TextUtils.extractNumber(label))) {
				label = currentPage + "&nbsp;";
			}

			StringBuffer sb = new StringBuffer();
			// The current page is shown in red without a link.
			if (currentPage == page) {
				sb.append("<td><font color='red'>").append(label).append("</font></td>\n");
			} else {

				sb.append("<td><a href=\"").append(parent.getTableInfo().getUrl());
				parameters.put("pagingPage" + parent.getTableInfo().getId(), String.valueOf(currentPage));
				sb.append(parent.getConfig().getLinkEncoder().encode(pageContext, parameters));
				sb.append("\">").append(label).append("</a></td>\n");
			}
			JspUtils.writePrevious(pageContext, sb.toString());
			// The attribute is advanced before the body is evaluated again, so each pass labels
			// the next page.
			pageContext.setAttribute("page" + parent.getId(), new Integer(++currentPage));
			getBodyContent().clearBody();

			return EVAL_BODY_AGAIN;
		}

		return SKIP_BODY;
	}
	/**
	 * Method doEndTag.
	 * 
	 * @return int
	 * @throws JspException
	 */
	public int doEndTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		String delim = "";
		// Next targets page plus 1 and last targets numberOfPages; on the final page both are
		// unlinked.
		if (page < numberOfPages) {
			sb.append("   <td><a href=\"").append(parent.getTableInfo().getUrl());
			parameters.put("pagingPage" + parent.getTableInfo().getId(), String.valueOf(page + 1));
			sb.append(parent.getConfig().getLinkEncoder().encode(pageContext, parameters));
			sb.append("\"><script language=\"JavaScript\">writeFontImage(52)</script></a></td>\n");
			if (delim.length() > 0) {
				sb.append("   <td>").append(delim).append("</td>\n");
			}
			sb.append("   <td><a href=\"").append(parent.getTableInfo().getUrl());
			parameters.put("pagingPage" + parent.getTableInfo().getId(), String.valueOf(numberOfPages));
			sb.append(parent.getConfig().getLinkEncoder().encode(pageContext, parameters));
			sb.append("\"><script language=\"JavaScript\">writeFontImage(58)</script></a></td>\n");
		} else {
			sb.append("   <td><font color='red'><script language=\"JavaScript\">writeFontImage(52)</script></font></td>\n");
			sb.append("   <td><font color='red'><script language=\"JavaScript\">writeFontImage(58)</script></font></td>\n");
		}

		sb.append("  </tr>\n");
		// Ends the table opened in doStartTag.
		sb.append("</table>\n");

		JspUtils.write(pageContext, sb.toString());
		return SKIP_BODY;
	}
	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	/**
	 * Method setPages.
	 * 
	 * @param pages
	 */
	public void setPages(int pages) {
		this.pages = pages;
	}

	/**
	 * @param showSummary "true", empty or null shows the summary
	 */
	public void setShowSummary(String showSummary) {
		// Example: "True" shows the summary, while "no" hides it.
		this.showSummary = "true".equalsIgnoreCase(showSummary)|| (showSummary == null) || "".equals(showSummary);
	}
	
	
}
