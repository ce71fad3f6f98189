package cn.zensaro.biz.util;

import java.util.Collection;

/**
 * Builds WHERE clauses: equality on columns with a "?" parameter each, or membership of a
 * column in a set of numeric ids (written out, as they are numbers).
 */
public class SelectionBuilder {

    /** "a = ? AND b = ?" for the given columns. */
    public static String buildEquals(String[] columns) {
        StringBuilder clause = new StringBuilder();
        for (String column : columns) {
            if (clause.length() > 0) {
                clause.append(" AND ");
            }
            clause.append(column).append(" = ?");
        }
        return clause.toString();
    }

    /** "column IN (1,2,3)"; empty when there is no id. */
    public static String buildIn(String column, Collection<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return "";
        }
        StringBuilder clause = new StringBuilder(column).append(" IN (");
        boolean first = true;
        for (Long id : ids) {
            if (!first) {
                clause.append(',');
            }
            clause.append(id.longValue());
            first = false;
        }
        return clause.append(')').toString();
    }
}
