/*
 * Supplies the datatable's default messages as a list resource bundle: a date format, an empty
 * delimiter between paging links, and HTML image tags for the first, previous, forward and last
 * paging controls in off and on states. ConfigBean uses this class's name as its message source
 * basename and IMAGE_PATH to build the display provider's image home.
 */
package net.quatenex.cnet3.framework.web.datatable;

import java.util.ListResourceBundle;

public class DataTableResourceBundle extends ListResourceBundle {

    /**
     * The paging image tags below hardcode the same folder, so changing one without the other
     * points the provider and the messages at different images.
     */
    public static final String IMAGE_PATH = "common/images/datatable/microsoftLook";

    /**
     * Each {0} sits directly before a relative image path, so an argument such as "/app/" yields
     * "/app/common/images/...".
     */
    static final Object[][] contents = {
            {"default.dateFormat", "yyyy/MM/dd"},
            {"paging.delim", ""},
            {
                    "paging.first(off)",
                    "<img alt=\"首页\" src=\"{0}common/images/datatable/microsoftLook/first(off).gif\" border=\"0\"/>&nbsp;"},
            {
                    "paging.first(on)",
                    "<img alt=\"首页\" src=\"{0}common/images/datatable/microsoftLook/first(on).gif\" border=\"0\"/>&nbsp;"},
            {
                    "paging.previous(off)",
                    "<img alt=\"上一页\" src=\"{0}common/images/datatable/microsoftLook/previous(off).gif\" border=\"0\"/>&nbsp;"},
            {
                    "paging.previous(on)",
                    "<img alt=\"上一页\" src=\"{0}common/images/datatable/microsoftLook/previous(on).gif\" border=\"0\"/>&nbsp;"},
            {
                    "paging.forward(off)",
                    "<img alt=\"下一页\" src=\"{0}common/images/datatable/microsoftLook/forward(off).gif\" border=\"0\"/>&nbsp;"},
            {
                    "paging.forward(on)",
                    "<img alt=\"下一页\" src=\"{0}common/images/datatable/microsoftLook/forward(on).gif\" border=\"0\"/>&nbsp;"},
            {
                    "paging.last(off)",
                    "<img alt=\"末页\" src=\"{0}common/images/datatable/microsoftLook/last(off).gif\" border=\"0\"/>&nbsp;"},
            {
                    "paging.last(on)",
                    "<img alt=\"末页\" src=\"{0}common/images/datatable/microsoftLook/last(on).gif\" border=\"0\"/>&nbsp;"}
            };

    /**
     * Returns the shared static array itself, so every bundle instance sees the same entries.
     */
    protected Object[][] getContents() {
        return contents;
    }
}
