package net.alnelix.vlh.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import net.alnelix.vlh.ValueListInfo;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class ValueListRequestUtilTest {

    @Test
    public void readsTheParametersOfTheTableIdAndANullIdAsEmpty() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("pagingPage", "2");
        request.addParameter("sortColumn", "name");
        request.addParameter("sortDirection", ValueListInfo.DESCENDING.toString());
        request.addParameter("pagingPaget", "3");
        request.addParameter("sortColumnt", "amount");
        request.addParameter("sortDirectiont", ValueListInfo.ASCENDING.toString());

        ValueListInfo info = ValueListRequestUtil.buildValueListInfo(request, null);
        assertEquals(2, info.getPagingPage());
        assertEquals("name", info.getSortingColumn());
        assertEquals("desc", info.getFilters().get("sortDirection"));

        info = ValueListRequestUtil.buildValueListInfo(request, "t");
        assertEquals(3, info.getPagingPage());
        assertEquals("amount", info.getFilters().get("sortColumn"));
        assertEquals(ValueListInfo.ASCENDING, info.getSortingDirection());
        assertEquals(Integer.MAX_VALUE, info.getPagingNumberPer());

        info.setPrimarySortColumn(null);
        assertNull(info.getFilters().get("sortColumn"));
        assertNull(info.getSortingDirection());
    }
}
