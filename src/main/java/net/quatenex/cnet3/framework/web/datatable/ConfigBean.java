/*
 * Configures value-list display for datatable pages. The constructor stores the context path and
 * sets one style, the shared link encoder and a non-breaking space for null values. The message
 * source and display provider getters return shared instances and reconfigure them on every call.
 */
package net.quatenex.cnet3.framework.web.datatable;

import net.alnelix.vlh.web.ValueListConfigBean;
import net.alnelix.vlh.web.tag.support.DisplayProvider;
import net.alnelix.vlh.web.tag.support.LinkEncoder;
import net.quatenex.cnet3.framework.web.datatable.tag.support.DatatableDisplayProvider;
import net.quatenex.cnet3.framework.web.datatable.tag.support.GBKLinkEncoder;

import org.springframework.context.MessageSource;

public class ConfigBean extends ValueListConfigBean {

    public static final LinkEncoder LINKENCODER = new GBKLinkEncoder();
    public static final DatatableDisplayProvider DEFAULT_PROVIDER = new DatatableDisplayProvider();
    public String contextPath;

    public ConfigBean(String contextPath) {
        this.contextPath = contextPath;

        this.setStyleCount(1);
        this.setLinkEncoder(LINKENCODER);
        this.setNullToken("&nbsp;");
    }

    public MessageSource getMessageSource() {
        // Points the inherited message source at DataTableResourceBundle by class name, so its
        // keys are what the datatable tags resolve.
        DEFAULT_MESSAGE_SOURCE
                .setBasename(DataTableResourceBundle.class.getName());
        return DEFAULT_MESSAGE_SOURCE;
    }

    public LinkEncoder getLinkEncoder() {
        return LINKENCODER;
    }

    public DisplayProvider getDisplayProvider(String tagName) {
        // The provider is static and shared by every ConfigBean, so its image home comes from the
        // most recent call. The path is joined directly, so "/app/" gives
        // "/app/common/images/datatable/microsoftLook".
        DEFAULT_PROVIDER.setImageHome(this.contextPath
                + DataTableResourceBundle.IMAGE_PATH);
        return DEFAULT_PROVIDER;
    }

}
