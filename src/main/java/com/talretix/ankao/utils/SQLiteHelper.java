/*
 * Stores answer state in one shared SQLite table. Every instance uses a static SQLiteOpenHelper on
 * the application context. Writes are keyed by the choice_position text. Reads return Cursors
 * ordered by id, and the caller must close them.
 */
package com.talretix.ankao.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地答题状态：每题一行，choice_position 为题目位置(错题为题目id)，
 * choice_right "1" 答对 / "0" 答错 / "2" 未答，choice_error 与之相反，choice_checked "1" 已作答。
 * 各页面各自创建本类，共用本应用同一个打开的数据库
 */
public class SQLiteHelper {
    private static final String TABLE = "choice";
    /**
     * The application context that openHelper was built for; a different one causes a new helper.
     */
    private static Context app;
    private static SQLiteOpenHelper openHelper;

    public SQLiteHelper(Context context) {
        // Class-level locking keeps two threads from each building a helper at the same time.
        synchronized (SQLiteHelper.class) {
            if (openHelper == null || app != context.getApplicationContext()) {
                app = context.getApplicationContext();
                openHelper = new SQLiteOpenHelper(app, "choice.db", null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        // AUTOINCREMENT ids grow with each insert, so ordering by id gives
                        // insertion order.
                        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                                + " choice_position TEXT, choice_right TEXT, choice_error TEXT, choice_checked TEXT)");
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
            }
        }
    }

    private SQLiteDatabase db() {
        // SQLiteOpenHelper keeps the opened database, so calling this on every operation does not
        // reopen it each time.
        return openHelper.getWritableDatabase();
    }

    private ContentValues values(String right, String error, String checked) {
        ContentValues values = new ContentValues();
        values.put("choice_right", right);
        values.put("choice_error", error);
        values.put("choice_checked", checked);
        return values;
    }

    public void insert(String position, String right, String error, String checked) {
        // Insert does not check for an existing row with this position, so calling it twice makes
        // two rows.
        ContentValues values = values(right, error, checked);
        values.put("choice_position", position);
        db().insert(TABLE, null, values);
    }

    public void update(String position, String right, String error, String checked) {
        // Changes every row whose position matches; if no row matches, nothing changes and no row
        // is added.
        db().update(TABLE, values(right, error, checked), "choice_position = ?", new String[]{position});
    }

    /** choice_right 等于给定值的题 */
    public Cursor query(String[] right) {
        // The array must hold exactly one value, to match the single placeholder, for example new
        // String[]{"0"}.
        return db().query(TABLE, null, "choice_right = ?", right, null, null, "id");
    }

    /** 全部题，按加入顺序 */
    public Cursor select() {
        return db().query(TABLE, null, null, null, null, null, "id");
    }

    public void delete() {
        // Empties the whole table but keeps the table itself.
        db().delete(TABLE, null, null);
    }

    public void delete(String position) {
        db().delete(TABLE, "choice_position = ?", new String[]{position});
    }
}
