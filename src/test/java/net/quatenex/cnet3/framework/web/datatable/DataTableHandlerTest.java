package net.quatenex.cnet3.framework.web.datatable;

import static java.util.Arrays.asList;
import static net.quatenex.cnet3.framework.web.datatable.ExampleContext.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.alnelix.vlh.ValueList;
import net.alnelix.vlh.ValueListInfo;
import net.alnelix.vlh.adapter.jdbc.AbstractJdbcAdapter;

import org.junit.Test;

/**
 * The JDBC lists of the example's Spring configuration, through its DataTableHandler.
 */
public class DataTableHandlerTest {

    private final DataTableHandler handler = ExampleContext.handler();

    private ValueList items(String list, int page, String sortColumn, Integer direction) {
        ValueListInfo info = new ValueListInfo();
        info.setPagingPage(page);
        info.setPrimarySortColumn(sortColumn);
        info.setPrimarySortDirection(direction);
        return handler.getValueList(list, info);
    }

    @Test
    public void secondPageSortedDescending() throws Exception {
        ValueList list = items("items", 2, "amount", ValueListInfo.DESCENDING);

        assertEquals(asList("2", "9", "16", "23", "5", "12", "19", "1", "8", "15"), column(list, "id"));
        assertEquals(25, list.getValueListInfo().getTotalNumberOfEntries());
        assertEquals(3, list.getValueListInfo().getTotalNumberOfPages());
    }

    @Test
    public void optionalFilterNarrowsWhenGivenAndIsBound() throws Exception {
        ValueListInfo info = new ValueListInfo();
        info.getFilters().put("keyword", "%an%");
        ValueList list = handler.getValueList("items", info);
        assertEquals(asList("Mango", "Banana", "Orange", "Tangerine", "Vanilla"), column(list, "name"));

        info = new ValueListInfo();
        info.getFilters().put("keyword", "x' or '1' = '1");
        assertEquals(0, handler.getValueList("items", info).getValueListInfo().getTotalNumberOfEntries());

        assertEquals(25, items("items", 1, null, null).getValueListInfo().getTotalNumberOfEntries());
    }

    private ValueList dynamicSql() {
        ValueListInfo info = new ValueListInfo();
        info.getFilters().put("dynsql", "select id, name from item where id <= 3 order by id");
        return handler.getValueList("items", info);
    }

    @Test
    public void dynamicSqlRunsOnceThenTheConfiguredSqlAgain() throws Exception {
        assertEquals(asList("1", "2", "3"), column(dynamicSql(), "id"));

        assertEquals(25, items("items", 1, null, null).getValueListInfo().getTotalNumberOfEntries());
    }

    @Test
    public void aCallWithoutDynamicSqlKeepsTheConfiguredSqlWhileAnotherRunsDynamicSql() throws Exception {
        dynamicSql();
        // The plain call is held if it logs that it switches the shared adapter back to its SQL.
        ValueList plain = (ValueList) ExampleContext.whileHeldAtLog(AbstractJdbcAdapter.class, "恢复初始SQL设定",
                new Callable() {
                    public Object call() {
                        return items("items", 1, null, null);
                    }
                }, new Callable() {
                    public Object call() {
                        return dynamicSql();
                    }
                });
        assertEquals(25, plain.getValueListInfo().getTotalNumberOfEntries());
    }

    @Test
    public void placeholderWithoutValueLogsAndGivesAnEmptyTable() {
        ExampleContext.LogCapture log = new ExampleContext.LogCapture(AbstractJdbcAdapter.class);
        try {
            ValueListInfo info = new ValueListInfo();
            info.getFilters().put("keyword", null);
            ValueList list = handler.getValueList("items", info);

            assertTrue(list.getList().isEmpty());
            assertTrue(log.messages.toString(), log.messages.contains("Property 'keyword' was not provided."));
        } finally {
            log.close();
        }
    }

    @Test
    public void unknownListNameThrows() {
        try {
            handler.getValueList("noSuchList", null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Adapter could not be located: noSuchList", e.getMessage());
        }
    }

    @Test
    public void adapterTypeOneHasTheHandlerSortThePage() throws Exception {
        List ascending = asList("2", "4", "5", "7", "8", "9", "10", "3", "6", "1");
        assertEquals(ascending, column(items("unsortedItems", 1, "name", ValueListInfo.ASCENDING), "id"));

        List descending = new ArrayList(ascending);
        java.util.Collections.reverse(descending);
        assertEquals(descending, column(items("unsortedItems", 1, "name", ValueListInfo.DESCENDING), "id"));
    }

    @Test
    public void adapterTypeFourGivesAnEmptyTable() {
        assertTrue(items("unsupportedItems", 1, null, null).getList().isEmpty());
    }
}
