package net.quatenex.cnet3.framework.web.datatable;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The Hibernate example page, hibernate.jsp, served by Jetty around Maven's integration-test phase.
 */
public class HibernatePageIT {

    /** The first cell of each row of the given class, in order. */
    static List firstCells(String html, String rowClass) {
        List cells = new ArrayList();
        Matcher m = Pattern.compile("<tr class=\"" + rowClass + "\">\\s*<td>([^<]*)</td>").matcher(html);
        while (m.find()) {
            cells.add(m.group(1));
        }
        return cells;
    }

    @Test
    public void everyListShowsItsRowsOnEveryRequest() throws Exception {
        for (int i = 0; i < 2; i++) {
            String html = ExamplePageIT.get("/hibernate.jsp");

            String entities = html.substring(0, html.indexOf("<h2>A select"));
            assertEquals(asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"), ExamplePageIT.ids(entities));
            assertTrue(entities.contains("共25条&nbsp;10条/页 - 第1页/共3页"));
            assertTrue(entities.contains("<td>2025/01/02</td>"));
            assertEquals(asList("2", "4", "5", "7", "8", "9", "10", "25", "24", "3"), firstCells(html, "sel"));
            assertEquals(asList("25", "24", "23", "22", "21", "20", "19", "18", "17", "16"), firstCells(html, "paged"));
            assertEquals(asList("2", "3", "8"), firstCells(html, "picked"));
            assertEquals(asList("3", "7", "10", "14", "17", "21"), firstCells(html, "sql"));
            assertEquals(asList("18", "11", "4"), firstCells(html, "dyn"));
        }
    }

    @Test
    public void searchNarrowsTheEntities() throws Exception {
        assertEquals(asList("1", "4", "15", "17", "19"), ExamplePageIT.ids(ExamplePageIT.get("/hibernate.jsp?q=an")));
    }
}
