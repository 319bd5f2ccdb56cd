/*
 * Default binder: every placeholder becomes a single "?" and its value goes to setObject.
 */
package net.alnelix.vlh.adapter.jdbc.util;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParseException;

/**
 * Binds one value of a {name} placeholder: the placeholder becomes one "?" and the value is bound
 * there.
 */
public class Setter {

    public String getReplacementString(Object value) {
        return "?";
    }

    /**
     * @return the index of the next parameter
     */
    public int set(PreparedStatement pst, int index, Object value) throws SQLException,
            ParseException {
        pst.setObject(index, value);
        // JDBC indexes start at 1; binding at 3 returns 4, where the next value goes.
        return index + 1;
    }
}
