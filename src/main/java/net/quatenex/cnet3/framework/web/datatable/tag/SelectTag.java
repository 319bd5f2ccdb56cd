/*
 * Adds no members; it behaves exactly as DefaultSelectTag under this package.
 */
package net.quatenex.cnet3.framework.web.datatable.tag;

import net.alnelix.vlh.web.tag.DefaultSelectTag;

public class SelectTag extends DefaultSelectTag{
}
