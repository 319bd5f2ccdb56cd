/*
 * A page of rows, iterated one by one, together with the list and the ValueListInfo that describes
 * it.
 */
package net.alnelix.vlh;

import java.util.Iterator;
import java.util.List;

/**
 * One page of a list, with the ValueListInfo that describes its paging and sorting. Iterating it
 * walks the rows of the page.
 */
public interface ValueList extends Iterator {

    List getList();

    ValueListInfo getValueListInfo();
}
