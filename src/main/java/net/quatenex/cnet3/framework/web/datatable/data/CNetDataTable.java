/*
 * Wraps a List and a ValueListInfo as one ValueList, so paging metadata travels with one page of
 * rows. The object also iterates its own list: hasNext and next create one Iterator on first use
 * and share it, so an instance can be walked through only once.
 */
package net.quatenex.cnet3.framework.web.datatable.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import net.alnelix.vlh.ValueList;
import net.alnelix.vlh.ValueListInfo;

public class CNetDataTable implements ValueList {

	/**
	 * Null only if a caller passes null to a constructor; hasNext then reports false and next
	 * throws NoSuchElementException.
	 */
	private List list = null;
	private ValueListInfo info = null;
	/**
	 * Created by the first hasNext or next call and never reset, so a second pass over the rows is
	 * not possible.
	 */
	private Iterator iter = null;

	public CNetDataTable() {
		this( new ArrayList(), new ValueListInfo() );
	}
	
	public CNetDataTable(List list) {
		this( list, new ValueListInfo() );
	}
	
	public CNetDataTable(ValueListInfo info) {
		this( new ArrayList(), info );
	}
	
	public CNetDataTable(List list, ValueListInfo info) {
		super();
		this.list = list;
		this.info = info;
	}
	
	/* (non-Javadoc)
	 * @see net.alnelix.vlh.ValueList#getList()
	 */
	public List getList() {
		return list;
	}

	/* (non-Javadoc)
	 * @see net.alnelix.vlh.ValueList#getValueListInfo()
	 */
	public ValueListInfo getValueListInfo() {
		return info;
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext() {
		if ( null == iter && null != list ) {
			iter = list.iterator();
		} 
		return ( null == iter ? false : iter.hasNext() );
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#next()
	 */
	public Object next() throws NoSuchElementException {
		if ( null == iter ) {
			if ( null == list ) {
				throw new NoSuchElementException();
			}
			iter = list.iterator();
		}
		return iter.next();
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#remove()
	 */
	public void remove() {
		// Removal is always refused, whatever the iteration state.
		throw new IllegalStateException( "不支持该方法!" );
	}
}
