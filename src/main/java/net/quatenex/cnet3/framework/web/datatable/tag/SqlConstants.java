/*
 * Two string keys naming the datatable's dynamic SQL and dynamic HSQL modes; the class is
 * abstract, so it cannot be instantiated directly.
 */
package net.quatenex.cnet3.framework.web.datatable.tag;

public abstract class SqlConstants {
	/**
	 * datatable支持运用sql
	 */
	public static final String DYN_SQL = "dynsql";
	/**
	 * datatable支持运用hsql
	 */
	public static final String DYN_HSQL = "dynhsql";
}
