/*
 * Wraps a java.util.List and its ValueListInfo by passing both unchanged to the CNetDataTable
 * constructor.
 */
package net.alnelix.vlh;

import java.util.List;

import net.quatenex.cnet3.framework.web.datatable.data.CNetDataTable;

/**
 * A ValueList backed by a java.util.List; CNetDataTable holds the list and iterates it.
 */
public class DefaultListBackedValueList extends CNetDataTable {

    public DefaultListBackedValueList(List list, ValueListInfo info) {
        super(list, info);
    }
}
