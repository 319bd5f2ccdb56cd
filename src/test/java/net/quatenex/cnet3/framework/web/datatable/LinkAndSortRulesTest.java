package net.quatenex.cnet3.framework.web.datatable;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.alnelix.vlh.ValueListInfo;
import net.quatenex.cnet3.framework.web.datatable.tag.support.GBKLinkEncoder;

import org.junit.Test;

public class LinkAndSortRulesTest {

    @Test
    public void linkParametersAreEncodedInGbk() {
        Map parameters = new LinkedHashMap();
        parameters.put("q", "苹果 a&b");
        parameters.put("sortDirection", ValueListInfo.DESCENDING);

        assertEquals("q=%C6%BB%B9%FB+a%26b&sortDirection=-1", new GBKLinkEncoder().encode(null, parameters));
    }

    private static Map row(Object amount) {
        Map row = new HashMap();
        row.put("amount", amount);
        return row;
    }

    private static List amounts(List rows) {
        List amounts = new ArrayList();
        for (int i = 0; i < rows.size(); i++) {
            amounts.add(((Map) rows.get(i)).get("amount"));
        }
        return amounts;
    }

    @Test
    public void beanComparatorPutsNullsFirstAndReversesForDescending() {
        List rows = new ArrayList(asList(row(new Integer(5)), row(null), row(new Integer(2))));

        Collections.sort(rows, new BeanComparator("amount", ValueListInfo.ASCENDING.intValue()));
        assertEquals(asList(null, new Integer(2), new Integer(5)), amounts(rows));

        Collections.sort(rows, new BeanComparator("amount", ValueListInfo.DESCENDING.intValue()));
        assertEquals(asList(new Integer(5), new Integer(2), null), amounts(rows));
    }
}
