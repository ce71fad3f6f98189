package cn.zensaro.biz.storage.schema;

/**
 * CREATE TABLE statements of the IM core's tables. The member table's columns are not part of
 * this tree, so asking for its statement fails (the caller's transaction is rolled back).
 */
public class SqlFactory {

    public static String createTableSql(String tableName) {
        throw new IllegalStateException("no schema defined for table " + tableName);
    }
}
