package net.quatenex.cnet3.framework.web.datatable;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The example page, index.jsp, served by Jetty around Maven's integration-test phase.
 */
public class ExamplePageIT {

    static String get(String path) throws Exception {
        URL url = new URL("http://localhost:" + System.getProperty("jetty.port", "8080") + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        assertEquals(path, 200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), "GBK");
    }

    /** The values of the row check-boxes, in order. */
    static List ids(String html) {
        List ids = new ArrayList();
        Matcher m = Pattern.compile("name=\"ids\" value=\"(\\d+)\"").matcher(html);
        while (m.find()) {
            ids.add(m.group(1));
        }
        return ids;
    }

    /** Follows the first link whose text is the given one. */
    static String follow(String html, String text) throws Exception {
        Matcher m = Pattern.compile("<a href=\"([^\"]+)\">" + Pattern.quote(text) + "</a>").matcher(html);
        assertTrue("no link " + text, m.find());
        return get(m.group(1));
    }

    @Test
    public void firstPageShowsHeaderRowsAndSummary() throws Exception {
        String html = get("/");

        assertTrue(html.contains("function writeFontImage"));
        assertTrue(html.contains("sortColumnitems=amount"));
        assertTrue(html.contains(">yyyy/MM/dd</a>"));
        assertEquals(asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"), ids(html));
        assertTrue(html.contains("共25条&nbsp;10条/页 - 第1页/共3页"));
        assertTrue(html.contains("<td align=\"right\">80.50</td>"));
        assertTrue(html.contains("<td>2025/01/02</td>"));
        assertTrue(html.contains("<td>Hone...</td>"));
        assertTrue(html.contains("<span id=\"sum\">1455.0</span>"));
        assertTrue(html.contains("<td nowrap=\"true\" >created</td>"));
    }

    @Test
    public void sortLinkReversesAndPagingKeepsTheSort() throws Exception {
        String descending = follow(get("/"), "Amount");
        assertEquals(asList("7", "14", "21", "3", "10", "17", "24", "6", "13", "20"), ids(descending));

        String ascending = follow(descending, "Amount");
        assertEquals(asList("25", "18", "11", "4", "22", "15", "8", "1", "19", "12"), ids(ascending));
        assertTrue(ascending.contains("<td align=\"right\">-</td>"));

        String secondPage = follow(descending, "2&nbsp;");
        assertEquals(asList("2", "9", "16", "23", "5", "12", "19", "1", "8", "15"), ids(secondPage));
    }

    @Test
    public void searchNarrowsTheRowsAndTheHeaderShowsWhenNothingMatches() throws Exception {
        String html = get("/?q=an");
        assertEquals(asList("1", "4", "15", "17", "19"), ids(html));
        assertTrue(html.contains("共5条"));

        html = get("/?q=zzz");
        assertTrue(ids(html).isEmpty());
        assertTrue(html.contains(">Amount</a>"));
    }

    @Test
    public void pageNumbersShowOnEveryRequest() throws Exception {
        for (int i = 0; i < 3; i++) {
            assertTrue(get("/").contains(">3&nbsp;</a>"));
        }
    }
}
