/*
 * Per-table rendering settings that the tags read through ValueListSpaceTag.getConfig: row style
 * count and prefix, the text for null cells, link encoding, title lookup, locale, messages and the
 * markup provider. Unset fields keep working defaults, except linkEncoder, which stays null.
 */
package net.alnelix.vlh.web;

import net.alnelix.vlh.web.tag.support.DisplayProvider;
import net.alnelix.vlh.web.tag.support.HtmlDisplayProvider;
import net.alnelix.vlh.web.tag.support.LinkEncoder;
import net.alnelix.vlh.web.util.DisplayHelper;
import net.alnelix.vlh.web.util.PassThroughDisplayHelper;

import org.springframework.context.MessageSource;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.web.servlet.LocaleResolver;
import org.springframework.web.servlet.i18n.AcceptHeaderLocaleResolver;

/**
 * How the tags of one table render: row styles, the text of an empty cell, links, titles,
 * messages and markup.
 */
public class ValueListConfigBean {

    /**
     * Static, so every config bean shares this one message source; getMessageSource always returns
     * it.
     */
    public static final ResourceBundleMessageSource DEFAULT_MESSAGE_SOURCE = new ResourceBundleMessageSource();

    private int styleCount = 1;

    private String stylePrefix = "row";

    /**
     * Written by DynaBeanColumnsTag in place of a null value; empty by default, so such cells hold
     * only the padding.
     */
    private String nullToken = "";

    private LinkEncoder linkEncoder;

    private DisplayHelper displayHelper = new PassThroughDisplayHelper();

    /**
     * Picks the locale from the request's Accept-Language header.
     */
    private LocaleResolver localeResolver = new AcceptHeaderLocaleResolver();

    /**
     * One instance serves every tag that asks, since getDisplayProvider returns it for any tag
     * name.
     */
    private DisplayProvider displayProvider = new HtmlDisplayProvider();

    public int getStyleCount() {
        return styleCount;
    }

    /**
     * @param styleCount how many row styles alternate; a number is added to the style of each
     *                   row when more than one
     */
    public void setStyleCount(int styleCount) {
        this.styleCount = styleCount;
    }

    public String getStylePrefix() {
        return stylePrefix;
    }

    public String getNullToken() {
        return nullToken;
    }

    public void setNullToken(String nullToken) {
        this.nullToken = nullToken;
    }

    public LinkEncoder getLinkEncoder() {
        return linkEncoder;
    }

    public void setLinkEncoder(LinkEncoder linkEncoder) {
        this.linkEncoder = linkEncoder;
    }

    public DisplayHelper getDisplayHelper() {
        return displayHelper;
    }

    public LocaleResolver getLocaleResolver() {
        return localeResolver;
    }

    public MessageSource getMessageSource() {
        return DEFAULT_MESSAGE_SOURCE;
    }

    /**
     * @param tagName the tag that asks
     */
    public DisplayProvider getDisplayProvider(String tagName) {
        return displayProvider;
    }
}
