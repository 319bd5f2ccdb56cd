/*
 * Maps each executed result-set row to a bean created by BeanCreator from a map of column values,
 * stopping after numberPerPage rows.
 */
package net.quatenex.cnet3.framework.web.datatable.jdbc;

import dynclass.BeanCreator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.quatenex.cnet3.framework.web.datatable.jdbc.util.ResultSetMapGenerator;

/**
 * <b>功能描述:</b> Spring JdbcTemplate实现的Jdbc的Adapter.
 */
public class DynclassAdapter extends AbstractJdbcAdapter
{

	/**
	 * 默认构造函数.
	 */
	public DynclassAdapter() {
		super();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List processResultSet(final String name, final ResultSet result, final int numberPerPage)
			throws SQLException {
		final List list = new ArrayList();

		// Built once over the result set, then used for each row after result.next() moves to it.
		final ResultSetMapGenerator mapGenerator = new ResultSetMapGenerator(result, useName, lowerCase);
		// Reaching the cap still costs one extra result.next() call, because it is tested first.
		for (int i = 0; result.next() && i < numberPerPage; i++) {

			try {
				final Map properties = mapGenerator.generateMap();
				list.add(BeanCreator.createBeanFromMap(properties));
			} catch (final Exception e) {
				// A row that fails to convert is logged and left out, while the counter still
				// counts it.
				LOGGER.error(e);
			}
		}

		return list;
	}
}
