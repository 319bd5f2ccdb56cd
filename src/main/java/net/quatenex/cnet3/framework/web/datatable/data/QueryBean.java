/*
 * Holds a SQL string, the ordered arguments to bind on its Statement, and a total record count. It
 * checks none of these values, so after the no-argument constructor both references stay null and
 * totalRow stays 0 until set.
 */
package net.quatenex.cnet3.framework.web.datatable.data;

import java.util.List;

/**
 * 设置JDBC查询的结构
 */
public class QueryBean
{
    /** 查询的SQL字符串 */
    private String querySql;

    /** Statement中等待设置的参数集合 */
    private List arguments;

    /** 查询对象的总的记录数 */
    private long totalRow;

    public QueryBean()
    {}

    /**
     * Goes through the setters, so a subclass that overrides them also applies its logic here.
     */
    public QueryBean(String querySql, List arguments)
    {
        setQuerySql(querySql);
        setArguments(arguments);
    }

	/**
	 * Returns the arguments.
	 * @return arguments Statement中等待设置的参数集合
	 */
	public List getArguments()
	{
		return arguments;
	}

	/**
	 * Sets the arguments.
	 * @param arguments The arguments to set
	 */
	public void setArguments( List arguments )
	{
		this.arguments = arguments;
	}

	/**
	 * Returns the querySql.
	 * @return querySql 查询的SQL字符串
	 */
	public String getQuerySql()
	{
		return querySql;
	}

	/**
	 * Sets the querySql.
	 * @param querySql The querySql to set
	 */
	public void setQuerySql( String querySql )
	{
		this.querySql = querySql;
	}

	/**
	 * Returns the totalRow.
	 * @return totalRow 查询对象的总的记录数
	 */
	public long getTotalRow()
	{
		return totalRow;
	}

	/**
	 * Sets the totalRow.
	 * @param totalRow The totalRow to set
	 */
	public void setTotalRow( long totalRow )
	{
		this.totalRow = totalRow;
	}
}
