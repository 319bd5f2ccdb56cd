/*
 * Adds no members; it behaves exactly as DefaultRowTei under this package.
 */
package net.quatenex.cnet3.framework.web.datatable.tag;

import net.alnelix.vlh.web.tag.DefaultRowTei;

public class RowTei extends DefaultRowTei { 
}
