/*
 * Serves paged table data to the value-list framework from configured HQL or a named Hibernate
 * query. getValueList fills default sorting and page size into the ValueListInfo. It then either
 * hands off to a JDBC DynclassAdapter when a dynamic SQL filter is present, or runs
 * queryForValueList inside a HibernateTemplate callback. That method builds the Query through
 * createQuery and StatementBuilder, scrolls to the requested page, and turns multi-column select
 * rows into generated beans named by beanProperties. It records the total count on the info and
 * passes the page to the subclass's processResults. setSessionFactory must be called before
 * afterPropertiesSet, and any failure during the query yields an empty CNetDataTable.
 */
package net.quatenex.cnet3.framework.web.datatable.hibernate;

import com.opensymphony.util.TextUtils;

import dynclass.BeanCreator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.sql.DataSource;

import net.alnelix.vlh.ValueList;
import net.alnelix.vlh.ValueListInfo;
import net.alnelix.vlh.adapter.AbstractValueListAdapter;
import net.quatenex.cnet3.framework.web.datatable.data.CNetDataTable;
import net.quatenex.cnet3.framework.web.datatable.jdbc.DynclassAdapter;
import net.quatenex.cnet3.framework.web.datatable.tag.SqlConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.ScrollableResults;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.engine.SessionImplementor;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.hibernate3.SessionFactoryUtils;

/**
 * 支持hibernate的sql数据提供者适配器
 */
public abstract class AbstractDataAdapter extends AbstractValueListAdapter implements InitializingBean {
    
	protected final Log log = LogFactory.getLog(getClass());

	/**
	 * Copied onto the HibernateTemplate in afterPropertiesSet, and only when it differs from the
	 * template's own setting.
	 */
	private boolean allowCreate = true;
	private String hsql;
	private String namedQuery;
	/**
	 * Created lazily in createQuery and then reused, so one builder and its manipulator list serve
	 * every query of this adapter.
	 */
	private StatementBuilder statementBuilder;
	/**
	 * Names separated by commas, semicolons or spaces, one per selected column in the same order;
	 * required whenever the query text contains select.
	 */
	private String beanProperties;

	private HibernateTemplate hibernateTemplate;

	/**
	 * Replaces any previous template; allowCreate is applied to the new template later, in
	 * afterPropertiesSet.
	 */
	final public void setSessionFactory(SessionFactory sessionFactory) {
		this.hibernateTemplate = new HibernateTemplate(sessionFactory);
	}

	public void setBeanProperties( String beanProperties ) {
		this.beanProperties = beanProperties;
	} 
	
	public String getBeanProperties() {
		return this.beanProperties;
	}
	
	/**
	 * A session factory is mandatory, and at least one of hsql or namedQuery must be set; if both
	 * are set, createQuery uses namedQuery.
	 */
	public void afterPropertiesSet() throws Exception {
		if (this.hibernateTemplate == null) 
		{
			throw new IllegalArgumentException("sessionFactory is null!");
		}
		else if (this.hibernateTemplate.isAllowCreate() != this.allowCreate) 
		{
			this.hibernateTemplate.setAllowCreate(this.allowCreate);
		}

		if ( null == hsql && null == namedQuery )
			throw new IllegalArgumentException("sql, hsql and namedQuery all null, at least set one of them!");

	}

	/**
	 * Final, so the order cannot change: defaults first, dynamic SQL second, Hibernate query last.
	 * The info object is changed in place and returned inside the result.
	 */
	final public ValueList getValueList( String name, ValueListInfo info )
	{
		parseValueListInfo(info);
		
		//动态sql
		ValueList result = parseDynSql(name, info);
		if( result != null ) return result;
		
		try
		{
			result = (ValueList)this.hibernateTemplate.execute(new HibernateCallback()
			{
				public Object doInHibernate(Session session)
				throws HibernateException, SQLException
				{
					return queryForValueList(session, name, info);
				}
			});
		} catch (Exception e)
		{
			//查询出错时记录错误，返回空结果集
			log.error(e);
			// The empty table still carries info, so sorting and paging state reach the page even
			// when the query failed.
			result = new CNetDataTable(info);
		}
		return result;
	}
	
	private void parseValueListInfo(ValueListInfo info) {
		//无排序信息，填入默认排序
		if ( null == info.getSortingColumn() ) {
			// Defaults come from the getters inherited from AbstractValueListAdapter.
			info.setPrimarySortColumn( getDefaultSortColumn() );
			info.setPrimarySortDirection( getDefaultSortDirectionInteger() );
		}
		//无分页信息，填入默认每页条数
		if ( info.getPagingNumberPer() == Integer.MAX_VALUE )  {
			// Integer.MAX_VALUE is taken to mean that no page size was supplied.
			info.setPagingNumberPer( getDefaultNumberPerPage() );
		}
	}
	
	/**
	 * 使用页面传入的参数，动态执行hsql。
	 * 如果包含了动态hsql的filter，本次查询以动态hsql代替配置的hsql(见createQuery)，这样在进行sql解析的时候，自动处理/~~/参数。
	 * 如果包含了动态sql的filter，交给DynclassAdapter以jdbc方式查询并返回结果。
	 * 否则使用原始hsql。
	 */
	private ValueList parseDynSql(String name, ValueListInfo info) 
	{
		// For dynamic HQL this method only logs and returns null; createQuery reads the same
		// filter again and does the substitution.
		if( info.getFilters().containsKey(SqlConstants.DYN_HSQL) ) {
			String tempHql = String.valueOf(info.getFilters().get(SqlConstants.DYN_HSQL));
			if( TextUtils.stringSet(tempHql) && false == tempHql.equals( hsql ) ) 
			{
				if( log.isInfoEnabled() ) {
					log.info("配置SQL [" + hsql + "] 替换为动态HSQL [" + tempHql + "]");
				}
			}
			else if( log.isDebugEnabled() && ! TextUtils.stringSet(tempHql) ) {
				log.debug("传入参数为空，忽略动态HSQL设定!");
			} 
				
		}
		else if( info.getFilters().containsKey(SqlConstants.DYN_SQL) ) 
		{
			// Each call creates a new DynclassAdapter that reads straight from the DataSource
			// behind the session factory, so the rest of this adapter's query and paging path is
			// skipped.
			DataSource datasource = SessionFactoryUtils.getDataSource(hibernateTemplate.getSessionFactory());
			DynclassAdapter jdbcAdapter = new DynclassAdapter();
			jdbcAdapter.setDataSource(datasource);
			// When both filters are present, the DYN_HSQL branch wins and this branch is never
			// reached.
			return jdbcAdapter.getValueList(name, info);
		}
		return null;
	}

	private ValueList queryForValueList( Session session, String name, ValueListInfo info ) throws HibernateException {
		Query query = this.createQuery(session, info);
		if( query == null ) {
			throw new HibernateException("NamedQuery or HSQL not set!");
		}
		// Any case-insensitive occurrence of "select" anywhere in the query text counts, and it
		// switches rows to the array-and-bean path.
		boolean isSelectKeyExist = query.getQueryString().toLowerCase().indexOf("select") != -1;  //hql中是否存在select字段
		
		String[] beanProperties = loadBeanPropertiesIfNecessary(isSelectKeyExist);
		
		//适配器类型中未包含自行分页时，由此处分页
		boolean doPage = (this.getAdapterType() & 2) == 0;
		
		// Bit 2 of getAdapterType marks an adapter that pages by itself; when the bit is clear,
		// paging is done here by scrolling.
		if( true == doPage ) {
			List list = new ArrayList( info.getPagingNumberPer() );
			
			if( session instanceof SessionImplementor ) {
				// Paging here needs scrollable result sets in the Hibernate settings; otherwise
				// the exception below reaches getValueList, which returns an empty table.
				boolean useScroll = ((SessionImplementor)session).getFactory().getSettings().isScrollableResultSetsEnabled();
				if ( false == useScroll ) {
					//使用hibernate可滚动查询方式进行查询分页，未开启时抛出异常，提醒配置useScroll参数
					throw new HibernateException("发生错误: 忽略查询分页操作，返回空数据集合.\n"
							+ "原因: hibernate的配置属性：hibernate.jdbc.use_scrollable_resultset属性错误."
							+ "\n" + "解决: 设置hibernate属性：hibernate.jdbc.use_scrollable_resultset=true");
				}
			}
			ScrollableResults results = query.scroll();
			
			// With an empty result set the list stays the empty ArrayList, and the info's total is
			// not updated.
			if ( results.first() ) {
				//查询指定页码所在的记录
				int pageNumber = info.getPagingPage();
				int numberPerPage = info.getPagingNumberPer() > 0 
							? info.getPagingNumberPer() : getDefaultNumberPerPage();
				
				//查找需要的分页，页码超出最后一页时本页无记录
				boolean isOnRow = true;
				if ( info.getPagingPage() > 1 ) {
					// Example: page 3 at 10 per page scrolls (3-1)*10 = 20 rows from the first
					// row, landing on the 21st row; past the last row, scroll returns false and
					// the loop adds nothing.
					isOnRow = results.scroll((pageNumber -1) * numberPerPage);
				}
				
				//封装每页Bean
				List originResults = new ArrayList(numberPerPage);
				
				Map beanMap = null;
				Object[] row;
				// Each pass reads the current row and then advances; the loop ends after
				// numberPerPage rows or when next reports no further row.
				for (int i = 0; isOnRow && i < numberPerPage; i++) {
					row = results.get();
					if ( true == isSelectKeyExist ) { //存在select语句，检查属性与数据项个数
						// A single non-null column is added as is; getClass on a null value
						// throws, the catch swallows that, and the null falls through to bean
						// wrapping, which then needs exactly one property name.
						if( row.length == 1 ) {
							//查询单字段，不进行封装
							Object obj = row[0];
							try {
								//空值时抛出异常，转入封装
								obj.getClass();
								originResults.add(obj);
								if ( ! results.next() ) {
									break;
								}
								continue;
							}
							catch (Exception e) { } //碰到空值，进行封装
						}
						
						//封装查询单为Bean
						if ( beanProperties.length != row.length ) {
							throw new HibernateException( "发生错误：数据项错误!\n" +
									"原因：beanProperties配置中的字段数目必须和hsql中select返回项数目一致!");
						}
						// Example: beanProperties "id, name" with "select u.id, u.name" gives the
						// map {id=row[0], name=row[1]}, from which BeanCreator builds a bean with
						// those properties.
						beanMap = new HashMap( beanProperties.length );
						for (int j = 0; j < row.length; j++) {
							beanMap.put(beanProperties[j], row[j]);
						}
						//使用动态类封装
						try {
							originResults.add( BeanCreator.createBeanFromMap( beanMap ) );
						} catch (Exception e) {
							throw new HibernateException("BeanCreator.createBeanFromMap from [" + beanMap + "] error", e);
						}
					}
					else { //不存在select语句，直接返回查询的实体对象
						// Without select, each row's first element is added directly as the
						// queried entity.
						originResults.add( row[0] );
					}
					
					//继续后迭代
					if ( ! results.next() ) {
						break;
					}
				}
				
				//统计总数据条数
				results.last(); //移动到最后一条记录
				// getRowNumber is zero-based, so a last row at index 41 gives a total of 42
				// entries.
				long total = results.getRowNumber() + 1;
				info.setTotalNumberOfEntries( (int)total );
				
				if( log.isDebugEnabled() ) {
					log.debug( "\n**********************************\n"
							+ "Hibernate查询分页：当前页   [ " + pageNumber + " ]\n"
							+ "Hibernate查询分页：每页记录 [ " + numberPerPage + " ]\n"
							+ "Hibernate查询分页：总页数   [ " + info.getTotalNumberOfPages() + " ]\n"
							+ "Hibernate查询分页：总记录数 [ " + info.getTotalNumberOfEntries() + " ]" 
							+ "\n**********************************" );
				}
				
				//由子类处理当前页的结果
				list = processResults( originResults );
			}
			// When no rows were found, the returned list is the empty one created above and has
			// not passed through processResults.
			return new CNetDataTable( list, info );
		}
		else {
			// Without paging here the whole result is loaded, and processResults is expected to
			// reduce it to one page.
			List list = query.list();
			//处理从持久层取出的结果，由子类实现返回只包含页面条数据的集合。
			list = processResults( list );
			// The total is the size after processResults, so it counts only what that method
			// returned.
			info.setTotalNumberOfEntries( list.size() ); //直接统计list
			if( log.isDebugEnabled() ) {
				log.debug( "\n**********************************\n"
						+ "Hibernate查询分页：当前页   [ " + info.getPagingPage() + " ]\n"
						+ "Hibernate查询分页：每页记录 [ " + info.getPagingNumberPer() + " ]\n"
						+ "Hibernate查询分页：总页数   [ " + info.getTotalNumberOfPages() + " ]\n"
						+ "Hibernate查询分页：总记录数 [ " + info.getTotalNumberOfEntries() + " ]" 
						+ "\n**********************************" );
			}
			return new CNetDataTable( list, info );
		}
	}

	private Query createQuery(Session session, ValueListInfo info) throws HibernateException {
		Query query = null;
		if ( null!=this.getNamedQuery() )
		{
			// Named queries bypass StatementBuilder, so filters and the template markers are not
			// applied to them.
			query = session.getNamedQuery( getNamedQuery() );
		}
		else {
			if ( null == statementBuilder ) {
				statementBuilder = new StatementBuilder();
			}
			String tempHql = String.valueOf(info.getFilters().get(SqlConstants.DYN_HSQL));
			// The dynamic HQL is used only when its key exists and its text is non-blank;
			// otherwise the configured hsql is the template. A fresh StringBuffer is passed
			// because generate rewrites the text in place.
			boolean isDynHql = info.getFilters().containsKey(SqlConstants.DYN_HSQL) && TextUtils.stringSet(tempHql);
			query = statementBuilder.generate(session, new StringBuffer(isDynHql ? tempHql : hsql), info.getFilters());
		}
		if( log.isDebugEnabled() && null != query ) {
			log.debug("Hibernate查询分页：实际hsql查询语句 : " + query.getQueryString());
		}
		// Null only if StatementBuilder returns null; queryForValueList turns that into a
		// HibernateException.
		return query;
	}

	private String[] loadBeanPropertiesIfNecessary(boolean isSelectKeyExist)
			throws HibernateException
	{
		String[] beanProperties = null;
		if ( true == isSelectKeyExist)
		{
			String props = getBeanProperties();
			if (props == null)
			{
				throw new HibernateException(
						"发生错误: 忽略查询分页操作，返回空数据集合."
								+ "\n"
								+ "原因: 如果hsql中存在select关键字, 必须指定spring配置中的beanProperties属性."
								+ "\n"
								+ "解决: 在sping配置文件中设定beanProperties，表示查询出来的动态bean的属性名，以','分隔.\n"
								+ "注意: beanProperties字段和hsql的select字段一一对应，页面上指定的即为beanProperties的各个属性名!");
			}
			// Example: "id;   name,  title" yields id, name and title; runs of separators produce
			// no empty names.
			StringTokenizer token = new StringTokenizer(props, " ,;");
			beanProperties = new String[token.countTokens()];
			int i = 0;
			while (token.hasMoreTokens())
			{
				beanProperties[i++] = token.nextToken();
			}
		}
		return beanProperties;
	}
	
	/**
	 * 数据抽取接口，由子类分装查询结果生成页面数据集合。
	 * @param originResults	查询得到的原始结果
	 * @return 返回只包含当前页数据的集合
	 */
	abstract protected List processResults(List originResults);

	public String getNamedQuery()
	{
		return this.namedQuery;
	}

	public void setNamedQuery(String namedQuery)
	{
		this.namedQuery = namedQuery;
	}
	
	public void setHsql( String query ) {
		this.hsql = query;
	}
	
	public String getHsql() {
		return this.hsql;
	}

	public void setAllowCreate(boolean allowCreate) {
		this.allowCreate = allowCreate;
	}

	/**
	 * Prints the tokens of a sample property string, split the same way as beanProperties.
	 */
	public static void main(String[] args) {
		String s = "id;           name,  title,         description";
		StringTokenizer token = new StringTokenizer(s, " ,;");
		while (token.hasMoreTokens()) {
			System.out.println(token.nextToken());
		}
	}
}
