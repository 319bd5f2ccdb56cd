package net.quatenex.cnet3.framework.web.datatable.jdbc.util;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the current row of a result set into a map in column order, keyed by column name or
 * label, lower-cased when asked.
 */
public class ResultSetMapGenerator {

    private final ResultSet result;

    private final boolean useName;

    private final boolean lowerCase;

    public ResultSetMapGenerator(ResultSet result, boolean useName, boolean lowerCase) {
        this.result = result;
        this.useName = useName;
        this.lowerCase = lowerCase;
    }

    public Map generateMap() throws SQLException {
        ResultSetMetaData meta = result.getMetaData();
        Map map = new LinkedHashMap();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            String key = useName ? meta.getColumnName(i) : meta.getColumnLabel(i);
            map.put(lowerCase ? key.toLowerCase() : key, result.getObject(i));
        }
        return map;
    }
}
