package net.quatenex.cnet3.framework.web.datatable;

import static java.util.Arrays.asList;
import static net.quatenex.cnet3.framework.web.datatable.ExampleContext.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import net.alnelix.vlh.ValueList;
import net.alnelix.vlh.ValueListInfo;
import net.quatenex.cnet3.framework.web.datatable.hibernate.DefaultDataAdapter;

import org.junit.Test;

/**
 * The Hibernate lists of the example's Spring configuration, through its DataTableHandler.
 */
public class HibernateListsTest {

    private final DataTableHandler handler = ExampleContext.handler();

    private ValueList list(String name, int page, String filter, Object value) {
        ValueListInfo info = new ValueListInfo();
        info.setPagingPage(page);
        if (filter != null) {
            info.getFilters().put(filter, value);
        }
        return handler.getValueList(name, info);
    }

    @Test
    public void secondPageOfEachList() throws Exception {
        ValueList entities = list("hqlItems", 2, null, null);
        assertEquals(asList("11", "12", "13", "14", "15", "16", "17", "18", "19", "20"), column(entities, "id"));
        assertEquals(25, entities.getValueListInfo().getTotalNumberOfEntries());

        ValueList selected = list("selectItems", 2, null, null);
        assertEquals(asList("Lemon", "Mango", "Nectarine", "Orange", "Papaya", "Quince", "Raspberry",
                "Strawberry", "Tangerine", "Ugli"), column(selected, "name"));
        assertEquals(asList("180.50", "80.50"), column(selected, "amount").subList(0, 2));
        assertEquals(25, selected.getValueListInfo().getTotalNumberOfEntries());

        ValueList cutByHandler = list("pagedItems", 2, null, null);
        assertEquals(asList("15", "14", "13", "12", "11", "10", "9", "8", "7", "6"), column(cutByHandler, "id"));
        assertEquals(25, cutByHandler.getValueListInfo().getTotalNumberOfEntries());
    }

    @Test
    public void oneColumnSelectGivesDistinctRows() {
        ValueList names = list("selectItems", 1, "dynhsql", "select name from Item order by id");
        assertEquals(asList("Mango", "Apple", "Kiwi", "Banana", "Cherry", "Lemon", "Date", "Fig", "Grape",
                "Honeydew"), names.getList());
    }

    @Test
    public void listFilterNarrowsByItsValues() throws Exception {
        assertEquals(asList("2", "3", "8"), column(list("hqlItems", 1, "names", asList("Apple", "Kiwi", "Fig")), "id"));
    }

    @Test
    public void dynamicQueriesReplaceTheConfiguredOneForOneCall() throws Exception {
        assertEquals(asList("1", "2", "3"), column(list("hqlItems", 1, "dynhsql", "from Item where id <= 3"), "id"));
        assertEquals(25, list("hqlItems", 1, null, null).getValueListInfo().getTotalNumberOfEntries());

        ValueList sql = list("hqlItems", 1, "dynsql", "select id, name from item where id <= 2 order by id");
        assertEquals(asList("Mango", "Apple"), column(sql, "NAME"));
        assertEquals(25, list("hqlItems", 1, null, null).getValueListInfo().getTotalNumberOfEntries());
    }

    @Test
    public void aCallWithoutDynamicHqlKeepsTheConfiguredHqlWhileAnotherRunsDynamicHql() throws Exception {
        final Callable dynamic = new Callable() {
            public Object call() {
                return list("hqlItems", 1, "dynhsql", "from Item where id <= 3");
            }
        };
        dynamic.call();
        // The plain call is held if it logs that it switches the shared adapter back to its HQL.
        ValueList plain = (ValueList) ExampleContext.whileHeldAtLog(DefaultDataAdapter.class, "恢复初始HSQL设定",
                new Callable() {
                    public Object call() {
                        return list("hqlItems", 1, null, null);
                    }
                }, dynamic);
        assertEquals(25, plain.getValueListInfo().getTotalNumberOfEntries());
    }

    @Test
    public void badQueriesLogAndGiveAnEmptyTable() {
        ExampleContext.LogCapture log = new ExampleContext.LogCapture(DefaultDataAdapter.class);
        try {
            assertTrue(list("hqlItems", 1, "dynhsql", "select id, name from Item").getList().isEmpty());
            assertTrue(log.messages.toString(), log.messages.toString().contains("beanProperties"));

            log.messages.clear();
            assertTrue(list("hqlItems", 1, "dynhsql", "from Item where 1 = 1 /~keyword: and name = {keyword}")
                    .getList().isEmpty());
            assertTrue(log.messages.toString(), log.messages.toString().contains("\"/~\"与\"~/\"数目不匹配"));
        } finally {
            log.close();
        }
    }
}
