package cn.zensaro.biz.member;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.zensaro.biz.SdkContext;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.task.Task;
import cn.zensaro.data.sql.TransactionContext;

/**
 * Runs the statements it is given on the IM core's SQLite database (a file of the app).
 * The asynchronous variants run one at a time on {@link TransactionContext#executor}.
 */
public final class DbHelper {
    private static final String TAG = "DbHelper";
    private static final String DATABASE_NAME = "im.db";
    private static SQLiteDatabase database;

    /** Work run inside a transaction whose result is delivered as a Task. */
    public interface TransactionBlock {
        Object execInTransaction(TransactionContext context) throws JMessageException;
    }

    /** Work run inside a transaction whose result is returned at once. */
    public interface Transaction {
        Object execInTransaction(TransactionContext context) throws JMessageException;
    }

    private DbHelper() {
    }

    private static synchronized SQLiteDatabase db() {
        if (database == null || !database.isOpen()) {
            database = SdkContext.appContext.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    private static <T> Task<T> async(Callable<T> work) {
        return Task.call(work, TransactionContext.executor);
    }

    public static Cursor rawQuery(String sql, String[] selectionArgs) {
        return db().rawQuery(sql, selectionArgs);
    }

    public static Task<Cursor> rawQueryAsync(final String sql, final String[] selectionArgs) {
        return async(() -> rawQuery(sql, selectionArgs));
    }

    public static Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                               String orderBy, String limit) {
        return db().query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
    }

    public static void execSQL(String sql) {
        db().execSQL(sql);
    }

    public static long insert(String table, ContentValues values, int conflictAlgorithm) {
        return db().insertWithOnConflict(table, null, values, conflictAlgorithm);
    }

    public static Task<Long> insertAsync(final String table, final ContentValues values) {
        return async(() -> db().insert(table, null, values));
    }

    /** True when at least one row changed. */
    public static Boolean update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db().update(table, values, whereClause, whereArgs) > 0;
    }

    public static Task<Boolean> updateAsync(final String table, final ContentValues values,
                                            final String whereClause, final String[] whereArgs) {
        return async(() -> update(table, values, whereClause, whereArgs));
    }

    /** True when at least one row was deleted. */
    public static Boolean delete(String table, String whereClause, String[] whereArgs) {
        return db().delete(table, whereClause, whereArgs) > 0;
    }

    /** Runs the block in a transaction on the database executor; the task holds its result. */
    @SuppressWarnings("unchecked")
    public static <T> Task<T> runInTransaction(final TransactionBlock block) {
        return async(() -> {
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                T result = (T) block.execInTransaction(new TransactionContext());
                db.setTransactionSuccessful();
                return result;
            } catch (JMessageException e) {
                Logger.error(TAG, "transaction rolled back: " + e.getMessage());
                return null;
            } finally {
                db.endTransaction();
            }
        });
    }

    /** Runs the block in a transaction now; false when it failed and was rolled back. */
    public static Boolean runInTransaction(Transaction block) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            Object result = block.execInTransaction(new TransactionContext());
            db.setTransactionSuccessful();
            return (Boolean) result;
        } catch (JMessageException | RuntimeException e) {
            Logger.error(TAG, "transaction rolled back: " + e);
            return Boolean.FALSE;
        } finally {
            db.endTransaction();
        }
    }
}
