/*
 * Holds the character encoding name "UTF-8" as a shared public constant.
 */
package net.quatenex.cnet3.framework.web.datatable;

public class URLConstants {

    public static final String ENCODING = "UTF-8";

}
