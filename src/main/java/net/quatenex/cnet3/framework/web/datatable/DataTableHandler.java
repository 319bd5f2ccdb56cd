/*
 * Fetches a named value list from its configured adapter and, depending on bits in the adapter's
 * type, sorts and pages the result in memory. A missing ValueListInfo is replaced by an empty one,
 * and the list name is passed to the adapter in its filters. Adapters flagged 4 are rejected. Any
 * exception during fetching, sorting or paging yields an empty CNetDataTable rather than
 * propagating.
 */
package net.quatenex.cnet3.framework.web.datatable;

import java.util.Collections;

import net.alnelix.vlh.DefaultListBackedValueList;
import net.alnelix.vlh.DefaultValueListHandlerImpl;
import net.alnelix.vlh.ValueList;
import net.alnelix.vlh.ValueListAdapter;
import net.alnelix.vlh.ValueListInfo;
import net.quatenex.cnet3.framework.web.datatable.data.CNetDataTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DataTableHandler extends DefaultValueListHandlerImpl {

    private final Log log = LogFactory.getLog(getClass());

    public ValueList getValueList(String name, ValueListInfo valueListInfo) {

        if (valueListInfo == null) {
            valueListInfo = new ValueListInfo();
        }
        // Stored before the adapter call so the adapter can read the list name from the filters.
        valueListInfo.getFilters().put("valueListName", name);

        ValueListAdapter adapter = getConfig().getAdapter(name);
        // This is thrown outside the try block, so an unknown name reaches the caller instead of
        // becoming an empty table.
        if (adapter == null) {
            throw new NullPointerException("Adapter could not be located: "
                    + name);
        }

        ValueList valueList = null;

        try {
            valueList = adapter.getValueList(name, valueListInfo);
            if ((adapter.getAdapterType() & 4) == 4) {
                // adapter type flag 4 is not supported here
                throw new NullPointerException("Not yet implamented!");
            }

            // Bit 1 means the list still needs sorting here. A column and a direction are both
            // required, and the direction's int value is passed to BeanComparator.
            if (((adapter.getAdapterType() & 1) == 1)
                    && (valueListInfo != null)
                    && (valueListInfo.getSortingColumn() != null)
                    && (valueListInfo.getSortingDirection() != null)) {
                // adapter did not sort list so we will
                Collections.sort(valueList.getList(),
                        new BeanComparator(valueListInfo.getSortingColumn(),
                                valueListInfo.getSortingDirection()
                                        .intValue()));
            }

            // Bit 2 requests in-memory paging, which is skipped when one page holds every entry.
            // For example, page 3 at 10 per page gives start 20 and end 30, clipped to 25 for a
            // 25-item list.
            if (((adapter.getAdapterType() & 2) == 2)
                    && (valueListInfo != null)
                    && (valueListInfo.getPagingNumberPer() < valueListInfo
                            .getTotalNumberOfEntries())) {

                // figure out the bounds of the current page
                int start = (valueListInfo.getPagingPage() - 1)
                        * valueListInfo.getPagingNumberPer();
                int end = start + valueListInfo.getPagingNumberPer();
                end = Math.min(end, valueList.getList().size());

                // The page is a subList view of the fetched list and keeps the fetched
                // ValueListInfo.
                valueList = new DefaultListBackedValueList(valueList.getList()
                        .subList(start, end), valueList.getValueListInfo());

            }

        } catch (Exception e) {
            // Any failure, including subList when start lies past the list, is only logged and
            // replaced with an empty CNetDataTable that keeps the request's paging and sorting.
            log.warn(e.toString());
            valueList = new CNetDataTable(valueListInfo);
        }

        return valueList;
    }

}
