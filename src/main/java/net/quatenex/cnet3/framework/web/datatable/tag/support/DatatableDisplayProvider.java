/*
 * Renders datatable HTML without cell padding as GBK-encoded HTML, and builds header labels that
 * act as sort links. For a sortable column the label links back to the table URL. Its parameters
 * reset paging and set the sort column and direction, and a script call after the link marks the
 * sort state. Other columns show only their title.
 */
package net.quatenex.cnet3.framework.web.datatable.tag.support;

import java.util.HashMap;
import java.util.Map;

import net.alnelix.vlh.ValueListInfo;
import net.alnelix.vlh.web.ValueListConfigBean;
import net.alnelix.vlh.web.tag.TableInfo;
import net.alnelix.vlh.web.tag.support.ColumnInfo;
import net.alnelix.vlh.web.tag.support.DisplayProvider;
import net.alnelix.vlh.web.tag.support.HtmlDisplayProvider;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *用来适应modern view效果的html显示，
 */
public class DatatableDisplayProvider extends HtmlDisplayProvider implements DisplayProvider {
	
	
    protected String imageHome = "common/images";
	protected Log log = LogFactory.getLog(this.getClass());
    /**
     * Disables cell padding.
     */
    public DatatableDisplayProvider() {
        super.setUsePadding(false);
    }
    /**
     * 便签所用到的图片的路径
     * @param dir
     */
    public void setImageHome(String dir) {
    	if(!imageHome.equals(dir)) {
    		imageHome = dir;
    	}
    }
    /**
     * Gets the MIME type for this HTML response.
     */
    public String getMimeType() {
        return "text/html; charset=GBK";
    }

    /**
     * Writes the cell HTML for prior to the header content.
     */
    public String getHeaderCellPreProcess(String attributes) {

        // A null attributes string yields a bare nowrap cell tag.
        return "<td nowrap=\"true\" " + (attributes == null ? "" : attributes)
                + ">";
    }

    /**
     * Writes the cell HTML for after the header content.
     */
    public String getHeaderCellPostProcess() {
        return "</td>\n";
    }

    
    /**
     * Add an image that represents the sorting about to happen.
     */
    public String getHeaderLabel(ColumnInfo columnInfo, TableInfo tableInfo, ValueListInfo info, Map includeParameters) {
    	StringBuffer sb = new StringBuffer();
    	ValueListConfigBean config = tableInfo.getConfig();
    	// Copies includeParameters so the added sort keys do not leak into the caller's map or
    	// into other columns' links.
    	Map parameters = new HashMap(includeParameters); //拷贝一份，不改变原来的集合
    	if(columnInfo.getDefaultSort()!=null) {
			String column = info.getSortingColumn();
			Integer direction=info.getSortingDirection();
			sb.append("<a href=\"").append(tableInfo.getUrl());
			// Parameter names carry the table id as a suffix, which keeps each table's paging and
			// sort state apart. Paging goes back to page 1 because the new order changes which
			// rows fall on each page.
			parameters.put("pagingPage"+tableInfo.getId(),"1");
			parameters.put("sortColumn"+tableInfo.getId(),columnInfo.getPropertyName());
			
			// Clicking the column that is currently sorted flips its direction: ascending becomes
			// descending, and anything else becomes ascending. Any other column starts at its
			// default sort.
			parameters.put("sortDirection"+tableInfo.getId(), 
							columnInfo.getPropertyName().equals(column) ? 
							(ValueListInfo.ASCENDING.equals(direction) ? ValueListInfo.DESCENDING
							        : ValueListInfo.ASCENDING) : columnInfo.getDefaultSort());
			sb.append(config.getLinkEncoder().encode(tableInfo.getPageContext(),parameters));
			sb.append("\">").append(columnInfo.getTitle()).append("</a>");
	        // The marker script differs for ascending and descending on the sorted column, and
	        // sortable columns that are not sorted get a third call.
	        if(columnInfo.getPropertyName().equals(column)) {
				boolean isAsc = ValueListInfo.ASCENDING.equals(direction);
				if(isAsc)  {
		        	sb.append("&nbsp;<script language=\"JavaScript\">writeFontImage(53,1,13)</script>");						    							
				}else {
					sb.append("&nbsp;<script language=\"JavaScript\">writeFontImage(54,1,13)</script>");						    															
				}
	        } else  if(columnInfo.getDefaultSort()!=null) {
	        	sb.append("&nbsp;<script language=\"JavaScript\">writeFontImage(32)</script>");						    							
	        }
        }else {
        	// Columns without a default sort are not sortable and show a plain title.
        	sb.append(columnInfo.getTitle());	
        }
        return sb.toString();
    }	
    
    
}
