/*
 * Expands a query template into SQL with bind markers and builds a PreparedStatement from it.
 * generateQueryBean runs the filter and token text manipulators over the buffer in place. It then
 * replaces each {key} with its Setter's replacement string and records the key's value as an
 * ordered argument. generatePstmt prepares that SQL and binds the arguments in the same order,
 * choosing each setter by name, and generate chains the two. main prints the expansion of a sample
 * template.
 */
package net.quatenex.cnet3.framework.web.datatable.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.alnelix.vlh.adapter.jdbc.util.NamedPair;
import net.alnelix.vlh.adapter.jdbc.util.Setter;
import net.alnelix.vlh.adapter.jdbc.util.StandardStatementBuilder;
import net.alnelix.vlh.adapter.util.TextManipulator;
import net.quatenex.cnet3.framework.web.datatable.data.QueryBean;
import net.quatenex.cnet3.framework.web.datatable.util.FilterTextManipulator;
import net.quatenex.cnet3.framework.web.datatable.util.TokenReplaceTextManipulator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reuses the inherited getSetter lookup, so the replacement text and the value binding for a key
 * come from the same setter.
 */
public class JDBCStatementBuilder extends StandardStatementBuilder
{

	/**
	 * Only main sets this flag; once set, generateQueryBean prints the final SQL to standard
	 * output.
	 */
	private static boolean DEBUG = false;
	
	// Logger
	protected Log log = LogFactory.getLog(getClass());

	/**
	 * The text manipulators.
	 */
	private List textManipulators;

	/**
	 * {@inheritDoc}
	 * 
	 * @see net.alnelix.vlh.adapter.jdbc.util.StandardStatementBuilder#generate(java.sql.Connection,
	 *      java.lang.StringBuffer, java.util.Map, boolean)
	 */
	@Override
	public PreparedStatement generate(final Connection conn, final StringBuffer query,
			final Map whereClause, final boolean scrollable) throws SQLException {
		// Every failure, including a missing placeholder value, reaches the caller as an
		// IllegalArgumentException carrying the original message.
		try {
			final QueryBean querybean = generateQueryBean(query, whereClause);
			return generatePstmt(conn, querybean, scrollable);
		} catch (final Exception ex) {
			log.error("SQL Error: " + ex.getMessage());
			throw new IllegalArgumentException(ex.toString());
		}
	}
	
	/**
	 * 
	 * <b>描述:</b><br>
	 *  设置过滤条件以及查询sql后返回QueryBean(含QuerySql和Arguments)
	 * <b>使用示例</b><br>
	 * <pre>
	 * QueryBean querybean = generateQueryBean(sql, filters);
	 * </pre>
	 * @param query
	 * @param whereClause
	 * @return
	 * @throws Exception 
	 */
	@Override
	public QueryBean generateQueryBean(final StringBuffer query,
			Map whereClause) throws Exception {
		
		if (log.isDebugEnabled()) {
			if (whereClause != null) {
				final StringBuffer sb = new StringBuffer();
				Iterator iter = whereClause.entrySet().iterator();
				while (iter.hasNext()) {
					final Map.Entry element = (Map.Entry) iter.next();
					sb.append("key: " + element.getKey() + ", value: " + element.getValue());
					sb.append("\n");
				}
				log.debug("原始查询语句: \n[" + query + "]\n查询条件:\n" + sb.toString());
			} else {
				log.debug("原始查询语句: \n[" + query + "]");
			}
		}

		// Set up the default text manipulators.
		if (textManipulators == null) {			
			// Created on the first call and kept for later calls. The filter manipulator runs
			// before token replacement, and both edit the caller's buffer in place.
			textManipulators = new LinkedList();
			textManipulators.add(new FilterTextManipulator());
			textManipulators.add(new TokenReplaceTextManipulator());
		}

		if (whereClause == null) {
			// A null filter map becomes empty, so any {key} in the query then fails with the
			// NullPointerException below.
			whereClause = Collections.EMPTY_MAP;
		}

		// Manipulate the text according to the provided filters.
		Iterator iter = textManipulators.iterator();

		while (iter.hasNext()) {
			final TextManipulator manipulator = (TextManipulator) iter.next();
			manipulator.manipulate(query, whereClause);
		}

		if (log.isDebugEnabled()) {
			log.debug("/~[]~/过滤：\n[" + query + "]");
		}

		// All done, generate the statement.
		final List arguments = new ArrayList();

		int start;
		int end;

		// Replace each {key} placeholder with the setter's replacement string and collect its value.
		while ((start = query.toString().indexOf('{')) >= 0) {
			// The search restarts from the buffer start each time, because every replacement
			// shifts later positions; in "a={x} and b={y}", {x} is replaced first and the next
			// search finds {y}.
			end = query.toString().indexOf('}', start);

			final String key = query.substring(start + 1, end);
			final Object value = whereClause.get(key);

			// Every placeholder left after the manipulators must have a non-null value in the
			// filters.
			if (value == null) {
				throw new NullPointerException("Property '" + key + "' was not provided.");
			}
			// Arguments are recorded in placeholder order, which is the order generatePstmt binds
			// them.
			arguments.add(new NamedPair(key, value));
			
			final Setter setter = getSetter(key);
			// The braces are replaced along with the key.
			query.replace(start, end + 1, setter.getReplacementString(value));

			end -= (key.length() + 2);
		}

		if (log.isDebugEnabled()) {
			log.debug("{}过滤：\n[" + query.toString() + "]");
		}

		if (DEBUG) {
			System.out.println(">>>> " + query.toString() + "");
		}

		// The bean holds the expanded SQL and the ordered arguments; the adapter later wraps the
		// SQL for counting and paging.
		return new QueryBean(query.toString(), arguments);
	}
	
	/**
	 * 
	 * <b>描述:</b><br>
	 *  设置参数，生产PreparedStatement(外部传递QueryBean)
	 *    
	 * <b>使用示例</b><br>
	 * <pre>
	 * PreparedStatement pst = generatePstmt(conn, querybean, true);
	 * </pre>
	 * @param conn
	 * @param querybean
	 * @param scrollable
	 * @return
	 * @throws SQLException 
	 * @throws ParseException 
	 */
	@Override
	public PreparedStatement generatePstmt(final Connection conn, QueryBean querybean,
			boolean scrollable) throws SQLException, ParseException {
		
		PreparedStatement pst = null;
		try {
			if(log.isDebugEnabled()){
				log.debug("分页：\n[" + querybean.getQuerySql() + "]");
			}
			// A scrollable statement is TYPE_SCROLL_INSENSITIVE and read-only; otherwise the
			// driver's default type is used.
			if (scrollable) {
				// Build a scrollable statement.
				pst = conn.prepareStatement(querybean.getQuerySql(), 
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
			} else {
				// build a normal one.
				pst = conn.prepareStatement(querybean.getQuerySql());
			}
		} catch (final SQLException e) {
			// The failing SQL is logged before the exception is thrown again unchanged.
			log.error("SQL Error: " + querybean.getQuerySql());
			throw e;
		}
		
		// JDBC parameter indexes start at 1, and each setter returns the next free index, so a
		// setter can bind more than one marker.
		int index = 1;
		NamedPair namedPair;
		Setter setter;
		// Set the values.
		Iterator iter = querybean.getArguments().iterator();
		while (iter.hasNext()) {
			namedPair = (NamedPair) iter.next();
			setter = getSetter(namedPair.getName());
			try {
				index = setter.set(pst, index, namedPair.getValue());				
			} catch (ParseException e) {			
				// The statement is closed before the exception leaves, so the caller never
				// receives a half-bound statement.
				pst.close();
				throw new IllegalArgumentException(e.toString());
			} catch (SQLException e) {
				pst.close();
				throw e;
			}				
		}
		
		return pst;
	}

	/**
	 * Prints the generated SQL for a sample query.
	 * 
	 * @param args
	 */
	public static void main(final String[] args) {
		// Turns on printing of the expanded SQL for the sample below.
		DEBUG = true;
		try {
			// The values fill the /~name:~/ and /~sortColumn:~/ blocks and the {name} and
			// [sortColumn] [sortDirection] tokens in the sample template.
			final Map filters = new HashMap();
			filters.put("name", "name");
			filters.put("sortColumn", "id");
			filters.put("sortDirection", "asc");

			final JDBCStatementBuilder jsb = new JDBCStatementBuilder();
			jsb
					.generateQueryBean(
							new StringBuffer(
									"select a,b,c from table as vo where vo.lastName like /~name:{name}~/ and vo.name=/~name:{name}~//~sortColumn: order by vo.[sortColumn] [sortDirection]~/ "),
							filters);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
