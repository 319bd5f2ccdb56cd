/*
 * Renders a one-row HTML pager for the enclosing ValueListSpaceTag's list: an optional summary,
 * first and previous controls, a sliding window of page-number cells, then next and last controls.
 * doStartTag reads the current page and the page counts, works out the window bounds currentPage
 * and maxPage, writes the table opening and the leading controls, and publishes the first window
 * page as the page attribute "page" plus the parent id. The body is then evaluated once per window
 * page, and each doAfterBody turns it into a label cell before advancing currentPage. doEndTag
 * writes the trailing controls and closes the table. Here the current page is a th cell and the
 * summary has no page size.
 */
package net.quatenex.cnet3.framework.web.datatable.tag;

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

public class Paging2Tag extends ConfigurableTag {

	private static final Log LOG = LogFactory.getLog(Paging2Tag.class);
	/**
	 * Width of the page-number window. Half of it, by integer division, is how far the window
	 * starts before the current page, so the default 15 puts 7 pages before it.
	 */
	private int pages = 15;
	private boolean showSummary = true;
	
	protected ValueListSpaceTag parent;
	protected List ignoreList;
	/**
	 * page and numberOfPages are read once in doStartTag and reused by doEndTag for the next and
	 * last links.
	 */
	protected int page;
	protected int total;
	protected int qtyOnPage;
	protected int numberOfPages;
	/**
	 * Next window page to render. It starts at the window's first page and is incremented after
	 * each body pass, so it also serves as the loop counter.
	 */
	protected int currentPage = 0;
	/**
	 * Inclusive last window page; 0 means no page-number cells are written.
	 */
	protected int maxPage = 0;

	/**
	 * Shared by every link this tag builds; only the pagingPage entry is rewritten between
	 * encodes.
	 */
	protected Map parameters;
	
	//设置样式风格
	protected int style = 0;
		
	public int doStartTag() throws JspException {
		parent = (ValueListSpaceTag) JspUtils.getParent(this, ValueListSpaceTag.class);
		parent.isReady();
		// Copied, so the pagingPage entries put below change only this tag's map and not the table
		// info's map.
		parameters = new HashMap(parent.getTableInfo().getParameters());

		ignoreList = new ArrayList();
		ignoreList.add("pagingPage" + parent.getId());

		page = parent.getValueList().getValueListInfo().getPagingPage();
		total = parent.getValueList().getValueListInfo().getTotalNumberOfEntries();
		qtyOnPage = parent.getValueList().getValueListInfo().getPagingNumberPer();
		numberOfPages = parent.getValueList().getValueListInfo().getTotalNumberOfPages();
		
		// The window is centred on the current page. With pages 15, page 20 of 50 gives 13..27.
		// With page 10 of 12 the start is 3 and the end 17 exceeds 12, so the window shifts left
		// by 5 to -2..12 and is then clamped to 1..12.
		currentPage = page - (pages / 2);
		if (currentPage < 1) {
			currentPage = 1;
		}
		maxPage = currentPage - 1 + pages;
		if (maxPage > numberOfPages) {
			currentPage = currentPage - (maxPage - numberOfPages);
			maxPage = numberOfPages;
		}
		// A window that would end below page 2 collapses to 0, so doAfterBody writes no number
		// cells. For example, a one-page list goes from 1..1 to start 1, end 0.
		if (maxPage < 2) {
			maxPage = 0;
		}

		// The left shift can push the start below 1 when the list has fewer pages than the window
		// width, so the start is clamped again after maxPage is final.
		if (currentPage < 1) {
			currentPage = 1;
		}

		StringBuffer sb = new StringBuffer();
        sb.append("\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n");
        sb.append("  <tr>\n");
        if(this.showSummary){
			// The summary shows the total entry count, the current page and the page count.
			sb.append(" <td nowrap=\"true\" valign=\"top\">共").append(total).append("条");
			sb.append(" - 第"+ page +"页/共"+numberOfPages+"页");
			sb.append("</td>\n");
        	sb.append("<td> &nbsp;&nbsp;&nbsp; </td>\n");
        }
		String delim = "";
		
		// First and previous are links only after page 1. On page 1 both are written as unlinked
		// red glyphs, so either branch writes two cells.
		if (page > 1) {
			sb.append("   <td><a href=\"").append(parent.getTableInfo().getUrl());
			// Every link overwrites the same pagingPage key just before encoding, so each URL
			// carries only its own target page, here page 1.
			parameters.put("pagingPage" + parent.getTableInfo().getId(), "1");
			sb.append(parent.getConfig().getLinkEncoder().encode(pageContext, parameters));
			// writeFontImage is the script function that RootTag writes ahead of its body; the
			// argument is the character code it draws.
			sb.append("\"><script language=\"JavaScript\">writeFontImage(57)</script></a></td>\n");
			if (delim.length() > 0) {
				sb.append("   <td>").append(delim).append("</td>\n");
			}
			sb.append("   <td><a href=\"");
			sb.append(parent.getTableInfo().getUrl());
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
		// The body can read this attribute to label the page it is rendering. It holds the first
		// window page for the first body pass.
		pageContext.setAttribute("page" + parent.getId(), new Integer(currentPage));
		// The body is buffered so that doAfterBody can read it as the label for the current window
		// page.
		return EVAL_BODY_BUFFERED;
	}

	/**
	 * Method doAfterBody.
	 * 
	 * @return int
	 * @throws JspException
	 */
	public int doAfterBody() throws JspException {

		if (currentPage <= maxPage) {
			String label = getBodyContent().getString();
			// A blank body, or one holding only "&nbsp;", falls back to the page number as the
			// label.
			if (label == null || label.trim().length() == 0 || "&nbsp;".equals(label.trim())){
				label = currentPage + "&nbsp;";
			}
			if (LOG.isDebugEnabled()) {
				LOG.debug("分页 [" + label + "]");
			}

			StringBuffer sb = new StringBuffer();
			// The page being viewed is shown in red with no link; every other window page links to
			// itself.
			if (currentPage == page) {
				sb.append("<th><font color='red'>").append(label).append("</font></th>\n");
			} else {

				sb.append("<td><a href=\"").append(parent.getTableInfo().getUrl());
				parameters.put("pagingPage" + parent.getTableInfo().getId(), String.valueOf(currentPage));
				sb.append(parent.getConfig().getLinkEncoder().encode(pageContext, parameters));
				sb.append("\">").append(label).append("</a></td>\n");
			}
			// The cell is written through writePrevious and not left in the buffered body, which
			// is cleared below so the next pass starts with an empty label.
			JspUtils.writePrevious(pageContext, sb.toString());
			// Pre-increment, so the attribute already holds the page for the next body pass; the
			// pass after maxPage ends the loop with SKIP_BODY.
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
		// Next and last are links only before the final page. For example, on page 12 of 12 both
		// become unlinked red glyphs.
		if (page < numberOfPages) {
			sb.append("   <td><a href=\"").append(parent.getTableInfo().getUrl());
			parameters.put("pagingPage" + parent.getTableInfo().getId(), String.valueOf(page + 1));
			sb.append(parent.getConfig().getLinkEncoder().encode(pageContext, parameters));
			sb.append("\"><script language=\"JavaScript\">writeFontImage(52)</script></a></td>\n");
			if (delim.length() > 0) {
				sb.append("   <td>").append(delim).append("</td>\n");
			}
			sb.append("   <td><a href=\"").append(parent.getTableInfo().getUrl());
			// The last link targets numberOfPages, reusing the shared map after the next link's
			// entry.
			parameters.put("pagingPage" + parent.getTableInfo().getId(), String.valueOf(numberOfPages));
			sb.append(parent.getConfig().getLinkEncoder().encode(pageContext, parameters));
			sb.append("\"><script language=\"JavaScript\">writeFontImage(58)</script></a></td>\n");
		} else {
			sb.append("   <td><font color='red'><script language=\"JavaScript\">writeFontImage(52)</script></font></td>\n");
			sb.append("   <td><font color='red'><script language=\"JavaScript\">writeFontImage(58)</script></font></td>\n");
		}

		// Closes the row and table that doStartTag opened.
		sb.append("  </tr>\n");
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
		// Any case of "true" shows the summary; for example "TRUE" shows it, while "yes" or
		// "false" hides it.
		this.showSummary = "true".equalsIgnoreCase(showSummary)|| (showSummary == null) || "".equals(showSummary);
	}
	
	
}
