/*
 * Base for JDBC adapters: the SQL template and the StandardStatementBuilder produce the statement,
 * and processResultSet maps the result rows into a list whose keys are shaped by useName and
 * lowerCase. Subclasses supply the data source and the row mapping.
 */
package net.alnelix.vlh.adapter.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import net.alnelix.vlh.adapter.AbstractValueListAdapter;
import net.alnelix.vlh.adapter.jdbc.util.StandardStatementBuilder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An adapter that runs an SQL template through a StandardStatementBuilder and turns the result
 * set into the rows of the page.
 */
public abstract class AbstractJdbcAdapter extends AbstractValueListAdapter {

    /**
     * Static and keyed to this class, so all subclasses log under the same name.
     */
    protected static final Log LOGGER = LogFactory.getLog(AbstractJdbcAdapter.class);

    protected StandardStatementBuilder statementBuilder;

    protected String sql;

    /** Rows are keyed by column name when true, by column label when false. */
    protected boolean useName;

    /** Row keys are lower-cased when true. */
    protected boolean lowerCase;

    /**
     * Abstract so that each subclass decides how it keeps the data source.
     */
    public abstract void setDataSource(DataSource dataSource);

    public void setSql(String sql) {
        this.sql = sql;
    }

    public void setUseName(boolean useName) {
        this.useName = useName;
    }

    public void setLowerCase(boolean lowerCase) {
        this.lowerCase = lowerCase;
    }

    /**
     * @return the rows of the page, at most numberPerPage of them
     */
    public abstract List processResultSet(String name, ResultSet result, int numberPerPage)
            throws SQLException;
}
