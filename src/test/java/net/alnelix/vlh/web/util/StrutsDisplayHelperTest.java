package net.alnelix.vlh.web.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.apache.struts.Globals;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.apache.struts.util.MessageResources;
import org.junit.Test;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class StrutsDisplayHelperTest {

    @Test
    public void helpReadsTheStrutsMessageResourcesOfTheApplication() throws Exception {
        MockServletContext servletContext = new MockServletContext();
        servletContext.setAttribute(Globals.MODULE_KEY, new ModuleConfigImpl(""));
        servletContext.setAttribute(Globals.MESSAGES_KEY, new MessageResources(null, null) {
            public String getMessage(Locale locale, String key) {
                return "title.amount".equals(key) ? "Amount" : null;
            }
        });

        assertEquals("Amount", new StrutsDisplayHelper().help(new MockPageContext(servletContext), "title.amount"));
    }
}
