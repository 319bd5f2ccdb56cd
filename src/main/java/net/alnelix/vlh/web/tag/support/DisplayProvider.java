/*
 * Markup strategy for a table: strings that open and close header rows, header cells, rows and
 * cells, plus the header label, which may use the table and sort state to build links.
 */
package net.alnelix.vlh.web.tag.support;

import java.util.Map;

import net.alnelix.vlh.ValueListInfo;
import net.alnelix.vlh.web.tag.TableInfo;

/**
 * The markup written around the rows, cells and header of a table.
 */
public interface DisplayProvider {

    boolean doesIncludeBodyContent();

    String getHeaderRowPreProcess();

    String getHeaderCellPreProcess(String attributes);

    String getHeaderLabel(ColumnInfo columnInfo, TableInfo tableInfo, ValueListInfo info,
            Map includeParameters);

    String getHeaderCellPostProcess();

    String getHeaderRowPostProcess();

    String getRowPreProcess(Attributes attributes);

    String getRowPostProcess();

    String getCellPreProcess(Attributes attributes);

    String getCellPostProcess();
}
