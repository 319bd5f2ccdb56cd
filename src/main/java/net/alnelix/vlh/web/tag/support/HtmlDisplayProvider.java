/*
 * Plain HTML markup: header cells as th, rows as tr, cells as td, each closing tag followed by a
 * newline. Headers show the bare title with no sort link, whatever the sort state.
 */
package net.alnelix.vlh.web.tag.support;

import java.util.Map;

import net.alnelix.vlh.ValueListInfo;
import net.alnelix.vlh.web.tag.TableInfo;

/**
 * Writes rows as &lt;tr&gt; and cells as &lt;td&gt;; with padding on, a non-breaking space pads
 * each side of a cell's content.
 */
public class HtmlDisplayProvider implements DisplayProvider {

    /**
     * On by default; setUsePadding(false) writes cell content bare.
     */
    private boolean usePadding = true;

    public void setUsePadding(boolean usePadding) {
        this.usePadding = usePadding;
    }

    public boolean doesIncludeBodyContent() {
        return true;
    }

    public String getHeaderRowPreProcess() {
        return "<tr>\n";
    }

    public String getHeaderCellPreProcess(String attributes) {
        // Null gives "<th>"; "class=x" gives "<th class=x>", with the string written as it is.
        return "<th" + (attributes == null ? "" : " " + attributes) + ">";
    }

    public String getHeaderLabel(ColumnInfo columnInfo, TableInfo tableInfo, ValueListInfo info,
            Map includeParameters) {
        return columnInfo.getTitle();
    }

    public String getHeaderCellPostProcess() {
        return "</th>\n";
    }

    public String getHeaderRowPostProcess() {
        return "</tr>\n";
    }

    public String getRowPreProcess(Attributes attributes) {
        return "<tr" + attributes.getCellAttributesAsString() + ">\n";
    }

    public String getRowPostProcess() {
        return "</tr>\n";
    }

    public String getCellPreProcess(Attributes attributes) {
        // With padding, a value v is written as "<td...>&nbsp;v&nbsp;</td>", so even an empty cell
        // shows a space.
        return "<td" + attributes.getCellAttributesAsString() + ">" + (usePadding ? "&nbsp;" : "");
    }

    public String getCellPostProcess() {
        return (usePadding ? "&nbsp;" : "") + "</td>\n";
    }
}
