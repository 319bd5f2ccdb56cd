/*
 * Base for turning a query template and filter map into a PreparedStatement, either in one step
 * with generate or in two: generateQueryBean fills the template, then generatePstmt prepares the
 * statement and binds its values. getSetter picks the binder for each filter.
 */
package net.alnelix.vlh.adapter.jdbc.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Map;

import net.quatenex.cnet3.framework.web.datatable.data.QueryBean;

/**
 * Turns a query template and the filters of a request into a statement: generateQueryBean fills
 * the template, generatePstmt prepares it and binds the arguments.
 */
public abstract class StandardStatementBuilder {

    private final Setter setter = new Setter();

    public abstract PreparedStatement generate(Connection conn, StringBuffer query,
            Map whereClause, boolean scrollable) throws SQLException;

    public abstract QueryBean generateQueryBean(StringBuffer query, Map whereClause)
            throws Exception;

    public abstract PreparedStatement generatePstmt(Connection conn, QueryBean querybean,
            boolean scrollable) throws SQLException, ParseException;

    /**
     * @return the setter that binds the value of the filter named key
     */
    public Setter getSetter(String key) {
        // Every key gets the same shared Setter instance, so each value binds as one "?".
        return setter;
    }
}
