/*
 * Runs either a configured SQL query or one supplied per request through Spring's JdbcTemplate,
 * and returns one page of rows wrapped in a CNetDataTable. getValueList first fills in a default
 * sort and page size on the ValueListInfo, then picks the SQL. createQueryBean expands the
 * filters, runs a count query for the total and wraps the SQL in a rownum page window. The
 * template exists only after setDataSource, so that call must come before any query. Subclasses
 * supply processResultSet, which turns the executed result set into row objects.
 */
package net.quatenex.cnet3.framework.web.datatable.jdbc;

import com.opensymphony.util.TextUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.List;

import javax.sql.DataSource;

import net.alnelix.vlh.ValueList;
import net.alnelix.vlh.ValueListInfo;
import net.alnelix.vlh.adapter.jdbc.util.NamedPair;
import net.quatenex.cnet3.framework.web.datatable.data.CNetDataTable;
import net.quatenex.cnet3.framework.web.datatable.data.QueryBean;
import net.quatenex.cnet3.framework.web.datatable.tag.SqlConstants;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCallback;
import org.springframework.jdbc.core.PreparedStatementCreator;

/**
 * <b>功能描述:</b> Spring JdbcTemplate实现的Jdbc的Adapter.
 */
public abstract class AbstractJdbcAdapter extends net.alnelix.vlh.adapter.jdbc.AbstractJdbcAdapter
{

	/**
	 * Created only in setDataSource and used by getValueList and createQueryBean, so it stays null
	 * until a data source is set.
	 */
	private JdbcTemplate	jdbcTemplate;

	/**
	 * 默认构造函数.
	 */
	public AbstractJdbcAdapter()
	{
		super();
		// Replacing the inherited builder makes every query use JDBCStatementBuilder's
		// generateQueryBean and generatePstmt.
		statementBuilder = new JDBCStatementBuilder();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see net.alnelix.vlh.adapter.jdbc.AbstractJdbcAdapter#setDataSource(javax.sql.DataSource)
	 */
	@Override
	public void setDataSource(final DataSource dataSource) {
		jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see net.alnelix.vlh.adapter.jdbc.AbstractJdbcAdapter#getValueList(java.lang.String,
	 *      net.alnelix.vlh.ValueListInfo)
	 */
	@Override
	public ValueList getValueList(final String name, final ValueListInfo info) {
		ValueList result;

		// Must run before createQueryBean, because the page size it may set feeds the rownum
		// bounds.
		parseValueListInfo(info);

		final String querySql = parseDynSql(name, info);

		final QueryBean querybean = createQueryBean(info, querySql);
		// Bit 2 of the adapter type switches SQL paging off: type 1 gives 1&2=0, so doSqlPaging is
		// true; type 3 gives 2, so it is false and all returned rows are read.
		final boolean doSqlPaging = (getAdapterType() & 2) != 2;

		try {
			final class DatatablePreparedStatementCreator implements PreparedStatementCreator
			{

				@Override
				public PreparedStatement createPreparedStatement(final Connection con)
						throws SQLException {
					try {
						// Builds the statement from the windowed SQL and the argument list that
						// createQueryBean prepared, scrollable when doSqlPaging is true.
						return statementBuilder.generatePstmt(con, querybean, doSqlPaging);
					} catch (final ParseException e) {
						LOGGER.error("Parsing param error", e);
					}
					return null;
				}
			}

			final class DatatablePreparedStatementCallback implements PreparedStatementCallback
			{

				@Override
				public Object doInPreparedStatement(final PreparedStatement ps)
						throws SQLException, DataAccessException {
					final ResultSet result = ps.executeQuery();
					// Same page-size rule as createQueryBean, so the row cap matches the SQL
					// window: a value of zero or less falls back to the default.
					final int numberPerPage = info.getPagingNumberPer() > 0 ? info
							.getPagingNumberPer() : getDefaultNumberPerPage();

					final List list = processResultSet(name, result, doSqlPaging ? numberPerPage
							: Integer.MAX_VALUE);

					// The total comes from the count query run in createQueryBean, not from the
					// number of rows read.
					info.setTotalNumberOfEntries((int) querybean.getTotalRow());
					return list;
				}

			}

			// JdbcTemplate gets the connection, calls the creator and then the callback, and
			// closes its resources afterward.
			final List list = (List) jdbcTemplate.execute(new DatatablePreparedStatementCreator(),
					new DatatablePreparedStatementCallback());

			result = new CNetDataTable(list, info);

		} catch (final Exception e) {
			LOGGER.error(e);
			// On any failure the caller still gets a table, built from info alone and without
			// rows.
			result = new CNetDataTable(info);
		}
		return result;
	}

	/**
	 * 生成ValueListInfo的默认值(默认排序,默认每页数量).
	 * 
	 * @param info
	 *            ValueListInfo
	 */
	private void parseValueListInfo(final ValueListInfo info) {
		if (info.getSortingColumn() == null) {
			info.setPrimarySortColumn(getDefaultSortColumn());
			info.setPrimarySortDirection(getDefaultSortDirectionInteger());
		}

		// Integer.MAX_VALUE is treated as "page size not set".
		if (info.getPagingNumberPer() == Integer.MAX_VALUE) {
			info.setPagingNumberPer(getDefaultNumberPerPage());
		}
	}

	/**
	 * 生成&处理动态SQL(以动态为主).
	 * 
	 * @param name
	 *            EntityExtension名称
	 * @param info
	 *            ValueListInfo
	 * @return 本次查询的SQL: 动态SQL, 否则原始SQL
	 */
	private String parseDynSql(final String name, final ValueListInfo info) {

		if (info.getFilters().containsKey(SqlConstants.DYN_SQL)) {
			final String tempSql = String.valueOf(info.getFilters().get(SqlConstants.DYN_SQL));

			// The dynamic SQL is used only when it is non-blank and differs from the configured
			// SQL; otherwise the configured SQL is kept.
			if (TextUtils.stringSet(tempSql) && false == tempSql.equals(this.sql)) {
				if (LOGGER.isInfoEnabled()) {
					LOGGER.info("配置SQL [" + this.sql + "] 替换为动态SQL [" + tempSql + "]");
				}
				return tempSql;
			} else {
				if (LOGGER.isInfoEnabled() && !TextUtils.stringSet(tempSql)) {
					LOGGER.info("传入参数为空，忽略动态SQL设定!");
				}
			}

		}
		return this.sql;
	}

	/**
	 * 生成查询Bean: 统计总行数并将查询SQL包装为rownum分页SQL.
	 * 
	 * @param info
	 *            ValueListInfo
	 * @param sql
	 *            本次查询的SQL
	 * @return QueryBean, 出错时返回null
	 */
	private QueryBean createQueryBean(final ValueListInfo info, final String sql) {
		try {
			final QueryBean querybean = statementBuilder.generateQueryBean(new StringBuffer(sql),
					info.getFilters());
			
			// The count query uses the same placeholders as the query, so the same argument values
			// bind in the same order.
			final String countSql = "select count(1) from( " + querybean.getQuerySql() + ")";
			List args = querybean.getArguments();
			Object[] objs = new Object[args.size()];
			for(int i=0;i<args.size();i++){
				NamedPair namedPair = (NamedPair)args.get(i);
				// Only the values are passed; they bind by position.
				objs[i] = namedPair.getValue();
			}	
			long totalRow = jdbcTemplate.queryForLong(countSql,objs);
			querybean.setTotalRow(totalRow);
			int pageNumber = info.getPagingPage();
			final int numberPerPage = info.getPagingNumberPer() > 0 ? info.getPagingNumberPer()
					: getDefaultNumberPerPage();
			// Pages start at 1: page 3 with 10 per page gives maxRow 30 and minRow 21.
			final int maxRow = (pageNumber-1)*numberPerPage+numberPerPage;
			final int minRow = (pageNumber-1)*numberPerPage+1;
			// The inner query keeps rows up to maxRow and the outer one drops those below minRow,
			// adding two trailing bind markers.
			final String pageSql = "select * from ( select temp.*, rownum r from( " + querybean.getQuerySql() + " )temp where rownum<=?) where r>=?";
			// maxRow must be added before minRow to match the order of the markers. Both are added
			// to the same list the bean holds, and generatePstmt binds them with setters looked up
			// by these names.
			args.add(new NamedPair("maxRow",  String.valueOf(maxRow)));
			args.add(new NamedPair("minRow",  String.valueOf(minRow)));
			querybean.setQuerySql(pageSql);
			querybean.setArguments(args);
			return querybean;
		} catch (final Exception ex) {
			// Any failure returns null after logging only the message.
			LOGGER.error(ex.getMessage());
		}
		return null;
	}

}
