/*
 * Exposes the library FilterListTag under this package's tag classes.
 */
package net.quatenex.cnet3.framework.web.datatable.tag;

public class FilterListTag extends net.alnelix.vlh.web.tag.FilterListTag {
}
