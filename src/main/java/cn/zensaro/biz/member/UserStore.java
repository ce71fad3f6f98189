/*
 * Persists user profile rows through DbHelper and keeps single-chat conversations consistent with
 * them. Reads go through small cursor helpers that take the first row, or every row, and close the
 * cursor on every path, rethrowing after closing if reading fails. Lookups gated by FeatureSwitch
 * return 0, null or false when switched off. Writes build ContentValues with buildValues and
 * choose between update and insert by a count query keyed on user name plus app key. After a
 * successful write they call syncConversation, which pushes title, avatar, target info, no-disturb
 * state and the name/key/id cache to other managers; async variants chain AsyncResult callbacks,
 * while saveUser and saveAll work synchronously, saveAll inside one transaction.
 */
package cn.zensaro.biz.member;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.zensaro.biz.NoDisturbState;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.manager.UserInfoManager;
import cn.zensaro.biz.model.InternalUserInfo;
import cn.zensaro.biz.util.FeatureSwitch;
import cn.zensaro.biz.util.SelectionBuilder;
import cn.zensaro.biz.util.UserKeyCache;
import cn.zensaro.common.async.AsyncResult;
import cn.zensaro.common.async.ResultCallback;
import cn.zensaro.common.log.Logger;
import cn.zensaro.core.config.AppConfig;
import cn.zensaro.data.sql.TransactionContext;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserStore {
    // XOR keys for the encoded string tables, cycled every five characters
    private static final int[] STRING_KEY = {117, 87, 36, 86, 88};
    /**
     * Key for TRANSACTION_LOG alone; STRING_KEY decodes the main table.
     */
    private static final int[] TRANSACTION_KEY = {43, 81, 38, 99, 83};

    /**
     * Decoded table read by index throughout the class as table, column, selection, SQL, switch
     * and log text, so indexes must stay aligned with the encoded array in the static block.
     */
    static final String[] strings;

    /**
     * Entries used only by saveAll's debug logging: index 1 as the first Logger argument, 0 and 2
     * as the messages before and after its loop.
     */
    private static final String[] TRANSACTION_LOG;

    static {
        // Decoding runs once at class load, so every later index into strings sees the decoded
        // text.
        strings = decode(new String[]{
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", ""}, STRING_KEY);
        TRANSACTION_LOG = decode(new String[]{"", "", ""}, TRANSACTION_KEY);
    }

    /**
     * Returns a new array of the same length; each character is XORed with the key entry chosen by
     * its position, and each result is interned so equal decoded entries share one String
     * instance.
     */
    private static String[] decode(String[] encoded, int[] key) {
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            do {
                chars[position] = (char) (chars[position] ^ key[position % key.length]);
                position++;
            } while (position < chars.length);
            decoded[index] = new String(chars).intern();
        }
        return decoded;
    }

    /**
     * Reads one int column from the first row and closes the cursor on every non-null path,
     * including when reading throws, after which the error is rethrown. A null or empty cursor
     * yields 0, so callers cannot tell a missing row from a stored 0.
     */
    private static int readInt(Cursor cursor, String column) {
        int value = 0;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            } else {
                return 0;
            }
        } else {
            try {
                if (cursor.moveToNext()) {
                    value = cursor.getInt(cursor.getColumnIndex(column));
                }
                cursor.close();
            } catch (Throwable error) {
                cursor.close();
                throw error;
            }
        }
        return value;
    }

    /**
     * Builds the selection by appending the fixed strings[1] suffix to the column name in
     * expression, binds args to it and queries the strings[0] table with an empty projection array
     * before handing the cursor to readInt.
     */
    private static int queryInt(String expression, String[] args, String column) {
        return readInt(DbHelper.query(strings[0], new String[0], expression + strings[1], args, null, null), column);
    }

    /**
     * String counterpart of readInt with the same cursor handling; a null or empty cursor yields
     * the empty string rather than null.
     */
    private static String readString(Cursor cursor, String column) {
        String value = "";
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            } else {
                return value;
            }
        } else {
            try {
                if (cursor.moveToNext()) {
                    value = cursor.getString(cursor.getColumnIndex(column));
                }
                cursor.close();
            } catch (Throwable error) {
                cursor.close();
                throw error;
            }
        }
        return value;
    }

    /**
     * Same selection building as queryInt, but the first row is read as a string via readString.
     */
    private static String queryString(String expression, String[] args, String column) {
        return readString(DbHelper.query(strings[0], new String[0], expression + strings[1], args, null, null), column);
    }

    /**
     * Runs on the SQLiteDatabase passed in rather than through DbHelper, projecting only the id
     * column strings[2] and matching strings[3] against username; returns 0 when the switch is
     * off, when no row matches or when the cursor is null.
     */
    public static long getUserId(SQLiteDatabase db, String username) {
        long userId = 0;
        if (!FeatureSwitch.isEnabled(strings[4])) {
            return 0;
        }
        Cursor cursor = db.query(strings[0], new String[]{strings[2]}, SelectionBuilder.buildEquals(new String[]{strings[3]}), new String[]{username}, null, null, null);
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            } else {
                return userId;
            }
        } else {
            try {
                if (cursor.moveToNext()) {
                    userId = cursor.getLong(cursor.getColumnIndex(strings[2]));
                }
                cursor.close();
            } catch (Throwable error) {
                cursor.close();
                throw error;
            }
        }
        return userId;
    }

    /**
     * Same cursor handling as getUserId's inline reading, used by getUserIdByKey; 0 means not
     * found.
     */
    private static long readUserId(Cursor cursor) {
        long userId = 0;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            } else {
                return userId;
            }
        } else {
            try {
                if (cursor.moveToNext()) {
                    userId = cursor.getLong(cursor.getColumnIndex(strings[2]));
                }
                cursor.close();
            } catch (Throwable error) {
                cursor.close();
                throw error;
            }
        }
        return userId;
    }

    /**
     * Matches on both user name and app key, strings[3] and strings[22], so the same user name
     * under another app key is not returned.
     */
    public static long getUserIdByKey(String username, String appKey) {
        if (!FeatureSwitch.isEnabled(strings[35])) {
            return 0;
        }
        return readUserId(DbHelper.query(strings[0], new String[0], SelectionBuilder.buildEquals(new String[]{strings[3], strings[22]}), new String[]{username, appKey}, null, null));
    }

    /**
     * Always returns a two-slot array, user name at 0 and app key at 1; both slots stay null when
     * the cursor is null or has no rows, so callers must check the entries, not only the array.
     */
    private static String[] readUserKey(Cursor cursor) {
        String[] userKey = new String[2];
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    userKey[0] = cursor.getString(cursor.getColumnIndex(strings[3]));
                    userKey[1] = cursor.getString(cursor.getColumnIndex(strings[22]));
                }
                cursor.close();
            } catch (Throwable error) {
                cursor.close();
                throw error;
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return userKey;
    }

    /**
     * Returns null only when the switch is off; otherwise the array from readUserKey, which may
     * hold nulls.
     */
    public static String[] getUserKey(long userId) {
        if (!FeatureSwitch.isEnabled(strings[42])) {
            return null;
        }
        return readUserKey(DbHelper.query(strings[0], new String[0], SelectionBuilder.buildEquals(new String[]{strings[2]}), new String[]{String.valueOf(userId)}, null, null));
    }

    /**
     * Matches the row by the strings[2] id; a missing row reads as 0 through readInt, the same as
     * a stored 0.
     */
    public static int getBlacklist(long userId) {
        return queryInt(strings[2], new String[]{String.valueOf(userId)}, strings[12]);
    }

    public static int getNoDisturb(long userId) {
        return queryInt(strings[2], new String[]{String.valueOf(userId)}, strings[27]);
    }

    /**
     * Returns the stored friend column as an int; readUser treats only the value 1 as a friend.
     */
    public static int getFriendFlag(long userId) {
        return queryInt(strings[2], new String[]{String.valueOf(userId)}, strings[11]);
    }

    /**
     * A missing row gives the empty string from readString, which syncConversation treats the same
     * as no note name.
     */
    public static String getNoteName(long userId) {
        return queryString(strings[2], new String[]{String.valueOf(userId)}, strings[23]);
    }

    public static String getNoteText(long userId) {
        return queryString(strings[2], new String[]{String.valueOf(userId)}, strings[25]);
    }

    /**
     * Maps the stored gender text to one of three Gender values by comparing it against fixed
     * literals, checked in the order unknown, male, female; text matching none leaves the user's
     * gender untouched. The gender text must be non-null, since equals is called on it.
     */
    private static void applyGender(InternalUserInfo userInfo) {
        UserInfo.Gender gender;
        String genderText = userInfo.getGenderText();
        if (genderText.equals("")) {
            gender = UserInfo.Gender.unknown;
        } else if (genderText.equals("")) {
            gender = UserInfo.Gender.male;
        } else if (genderText.equals("")) {
            gender = UserInfo.Gender.female;
        } else {
            return;
        }
        userInfo.setGender(gender);
    }

    /**
     * Always writes thirteen base columns, id through extras JSON; blacklist and noDisturb each
     * add one column, and full adds the friend flag as 1 or 0 plus note name and note text. For
     * example, buildValues(u, false, false, false) yields 13 entries and buildValues(u, true,
     * true, true) yields 18. A flag left false keeps that column out of an update, so its stored
     * value survives.
     */
    static ContentValues buildValues(InternalUserInfo user, boolean blacklist, boolean noDisturb, boolean full) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[2], Long.valueOf(user.getUserID()));
        contentValues.put(strings[3], user.getUserName());
        contentValues.put(strings[21], user.getNickname());
        contentValues.put(strings[10], user.getSignature());
        contentValues.put(strings[16], user.getGenderText());
        contentValues.put(strings[17], user.getBirthdayText());
        contentValues.put(strings[13], user.getRegion());
        contentValues.put(strings[24], user.getAvatar());
        contentValues.put(strings[22], user.getAppKey());
        contentValues.put(strings[20], Integer.valueOf(user.getStar()));
        contentValues.put(strings[15], user.getAddress());
        contentValues.put(strings[19], Integer.valueOf(user.getmTime()));
        contentValues.put(strings[14], user.getExtrasJson());
        if (blacklist) {
            contentValues.put(strings[12], Integer.valueOf(user.getBlacklist()));
        }
        if (noDisturb) {
            contentValues.put(strings[27], Integer.valueOf(user.getNoDisturb()));
        }
        if (full) {
            contentValues.put(strings[11], Integer.valueOf(user.isFriend() ? 1 : 0));
            contentValues.put(strings[23], user.getNotename());
            contentValues.put(strings[25], user.getNoteText());
        }
        return contentValues;
    }

    /**
     * Updates the row with the given id and, only when DbHelper reports success, syncs
     * conversations by looking the user up through UserInfoManager; the callback returns the
     * update's own Boolean. With the switch off it resolves to false without touching the
     * database.
     */
    public static AsyncResult<Boolean> updateValues(final ContentValues values, final long userId) {
        if (!FeatureSwitch.isEnabled(strings[28])) {
            return AsyncResult.of(Boolean.FALSE);
        }
        return DbHelper.updateAsync(strings[0], values, SelectionBuilder.buildEquals(new String[]{strings[2]}), new String[]{String.valueOf(userId)}).continueWith(new ResultCallback() {
            @Override
            public final Object then(AsyncResult task) throws Exception {
                boolean updated = (Boolean) task.getResult();
                if (updated) {
                    syncConversation(userId, values);
                }
                return updated;
            }
        });
    }

    /**
     * Async upsert of one user. A null user is logged and resolves to false, and applyGender
     * mutates the passed object before any query. With the existence switch off the user is
     * treated as new and inserted; otherwise a count query on user name plus app key chooses
     * between an update of every column, which also syncs conversations, and an insert.
     */
    public static AsyncResult<Boolean> save(final InternalUserInfo user) {
        if (user == null) {
            Logger.error(strings[5], strings[41]);
            return AsyncResult.of(Boolean.FALSE);
        }
        applyGender(user);
        String userName = user.getUserName();
        String appKey = user.getAppKey();
        AsyncResult existsTask;
        if (!FeatureSwitch.isEnabled(strings[39])) {
            existsTask = AsyncResult.of(Boolean.FALSE);
        } else {
            // strings[38] is the SQL prefix completed by the two-column selection; exists reads
            // the count it returns and closes the cursor.
            existsTask = DbHelper.rawQueryAsync(strings[38] + SelectionBuilder.buildEquals(new String[]{strings[3], strings[22]}), new String[]{userName, appKey}).continueWith(new ResultCallback() {
                @Override
                public final Object then(AsyncResult task) throws Exception {
                    return exists((Cursor) task.getResult());
                }
            });
        }
        // continueWithTask lets either branch return its own AsyncResult, so the outer result
        // completes only after the chosen write and its conversation sync.
        return existsTask.continueWithTask(new ResultCallback() {
            @Override
            public final Object then(AsyncResult task) throws Exception {
                if ((Boolean) task.getResult()) {
                    return updateUserAsync(user, true, true, true, true);
                }
                return insertUserAsync(user);
            }
        });
    }

    /**
     * Inserts with all optional columns and, when the row id is positive, syncs conversations from
     * the inserted values; the returned task resolves to whether the row id was positive, so an id
     * of 0 or below gives false.
     */
    private static AsyncResult insertUserAsync(final InternalUserInfo user) {
        final ContentValues values = buildValues(user, true, true, true);
        return DbHelper.insertAsync(strings[0], values).continueWithTask(new ResultCallback() {
            @Override
            public final Object then(AsyncResult task) throws Exception {
                long rowId = (Long) task.getResult();
                if (rowId > 0L) {
                    syncConversation(user, values);
                }
                return AsyncResult.of(rowId > 0L);
            }
        });
    }

    /**
     * Updates by user name plus app key rather than id, so it works before the caller knows the
     * stored id. The three flags go straight to buildValues, and updateConv decides whether a
     * successful update is pushed to conversations. Resolves to false when the switch is off or
     * the user is null.
     */
    private static AsyncResult updateUserAsync(final InternalUserInfo user, final boolean updateConv, boolean blacklist, boolean noDisturb, boolean full) {
        if (FeatureSwitch.isEnabled(strings[28]) && user != null) {
            final ContentValues values = buildValues(user, blacklist, noDisturb, full);
            return DbHelper.updateAsync(strings[0], values, SelectionBuilder.buildEquals(new String[]{strings[3], strings[22]}), new String[]{user.getUserName(), user.getAppKey()}).continueWith(new ResultCallback() {
                @Override
                public final Object then(AsyncResult task) throws Exception {
                    boolean updated = (Boolean) task.getResult();
                    if (updated && updateConv) {
                        syncConversation(user, values);
                    }
                    return updated;
                }
            });
        }
        return AsyncResult.of(Boolean.FALSE);
    }

    /**
     * Runs saveUser for each list entry in list order, synchronously inside one DbHelper
     * transaction and with the same flags for every user. The per-user results are discarded and
     * the task completes with null; an exception from saveUser leaves execInTransaction before the
     * closing log line.
     */
    public static AsyncResult<Void> saveAll(final List<InternalUserInfo> list, final boolean updateConv, final boolean blacklist, final boolean noDisturb, final boolean full) {
        return DbHelper.runInTransaction(new DbHelper.TransactionBlock() {
            @Override
            public final Object execInTransaction(TransactionContext context) throws JMessageException {
                Logger.debug(TRANSACTION_LOG[1], TRANSACTION_LOG[0]);
                for (InternalUserInfo user : list) {
                    saveUser(user, updateConv, blacklist, noDisturb, full);
                }
                Logger.debug(TRANSACTION_LOG[1], TRANSACTION_LOG[2]);
                return null;
            }
        });
    }

    /**
     * Queries with a null projection because readUser reads every column; returns null when the
     * switch is off or no row has this id.
     */
    public static InternalUserInfo getUser(long userId) {
        if (!FeatureSwitch.isEnabled(strings[39])) {
            return null;
        }
        return readFirstUser(DbHelper.query(strings[0], null, SelectionBuilder.buildEquals(new String[]{strings[2]}), new String[]{String.valueOf(userId)}, null, null));
    }

    /**
     * Walks every row and keeps the last one read, so if several rows share the id the last wins;
     * a null or empty cursor gives null, and the cursor is closed on all non-null paths.
     */
    private static InternalUserInfo readFirstUser(Cursor cursor) {
        InternalUserInfo user = null;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    user = readUser(cursor);
                }
                cursor.close();
            } catch (Throwable error) {
                cursor.close();
                throw error;
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return user;
    }

    /**
     * Returns an empty list, never null, for a null or empty cursor; each row is converted by
     * readUser and the cursor is closed even when conversion throws.
     */
    private static List<UserInfo> readUsers(Cursor cursor) {
        List<UserInfo> users = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    users.add(readUser(cursor));
                }
                cursor.close();
            } catch (Throwable error) {
                cursor.close();
                throw error;
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return users;
    }

    /**
     * Two empty results differ: null means the switch is off, an empty list means no rows matched
     * the fixed selection strings[37].
     */
    public static List<UserInfo> getAllUsers() {
        if (!FeatureSwitch.isEnabled(strings[36])) {
            return null;
        }
        return readUsers(DbHelper.query(strings[0], null, strings[37], null, null, null));
    }

    /**
     * Builds one IN selection over all ids with no bound arguments, so a single update covers
     * every listed row. When it reports success, every id in the collection is synced through
     * UserInfoManager. Null or empty ids resolve to false without a query.
     */
    public static AsyncResult<Boolean> updateByIds(final Collection<Long> ids, final ContentValues values) {
        if (FeatureSwitch.isEnabled(strings[28]) && ids != null && !ids.isEmpty()) {
            return DbHelper.updateAsync(strings[0], values, SelectionBuilder.buildIn(strings[2], ids), null).continueWith(new ResultCallback() {
                @Override
                public final Object then(AsyncResult task) throws Exception {
                    if ((Boolean) task.getResult()) {
                        for (Long userId : ids) {
                            syncConversation(userId, values);
                        }
                    }
                    return (Boolean) task.getResult();
                }
            });
        }
        return AsyncResult.of(Boolean.FALSE);
    }

    /**
     * Puts each loaded user into the caller's map under its id, replacing whatever value the
     * caller placed there; keys with no matching row keep their original values.
     */
    private static void fillUsers(Cursor cursor, Map<Long, InternalUserInfo> userInfos) {
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
        } else {
            try {
                while (cursor.moveToNext()) {
                    InternalUserInfo user = readUser(cursor);
                    userInfos.put(Long.valueOf(user.getUserID()), user);
                }
                cursor.close();
            } catch (Throwable error) {
                cursor.close();
                throw error;
            }
        }
        userInfos.values();
    }

    /**
     * Fills the caller's map in place: its key set supplies the ids, and matching rows replace the
     * values. When buildIn returns an empty selection the case is logged and no query runs;
     * otherwise the query is synchronous.
     */
    public static void loadUsers(Map<Long, InternalUserInfo> userInfos) {
        if (!FeatureSwitch.isEnabled(strings[6])) {
            return;
        }
        String sql;
        Set<Long> keySet = userInfos.keySet();
        String selection = SelectionBuilder.buildIn(strings[2], keySet);
        if (TextUtils.isEmpty(selection)) {
            Logger.debug(strings[5], strings[8]);
            sql = null;
        } else {
            sql = strings[9] + selection;
        }
        if (sql == null) {
            Logger.info(strings[5], strings[7]);
        } else {
            fillUsers(DbHelper.rawQuery(sql, null), userInfos);
        }
    }

    /**
     * Reads the count column strings[29] from every row, keeping the last value, and reports
     * whether it is positive; try/finally closes the cursor even when reading throws, and a null
     * or empty cursor gives false.
     */
    private static boolean exists(Cursor cursor) {
        int count;
        if (cursor != null && cursor.getCount() > 0) {
            count = 0;
            try {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex(strings[29]));
                }
            } finally {
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
            count = 0;
        }
        return count > 0;
    }

    /**
     * Synchronous counterpart of save, used per user by saveAll. An existing row, matched on user
     * name plus app key, is updated with only the columns the flags select and is synced only when
     * updateConv is true. A missing row is always inserted with every column and synced regardless
     * of updateConv. Returns true only when the update reports success or the insert gives a
     * positive row id.
     */
    public static boolean saveUser(InternalUserInfo user, boolean updateConv, boolean blacklist, boolean noDisturb, boolean full) {
        boolean saved = false;
        if (user == null) {
            Logger.error(strings[5], strings[40]);
            return false;
        }
        applyGender(user);
        String userName = user.getUserName();
        String appKey = user.getAppKey();
        // With the existence switch off this short-circuits to false, and the user takes the
        // insert path.
        boolean exists = FeatureSwitch.isEnabled(strings[39]) && exists(DbHelper.rawQuery(new StringBuilder().append(strings[38]).append(SelectionBuilder.buildEquals(new String[]{strings[3], strings[22]})).toString(), new String[]{userName, appKey}));
        if (exists) {
            // If the update switch is off, an existing user is neither updated nor inserted and
            // the method returns false.
            if (FeatureSwitch.isEnabled(strings[28]) && user != null) {
                ContentValues buildValues = buildValues(user, blacklist, noDisturb, full);
                saved = DbHelper.update(strings[0], buildValues, SelectionBuilder.buildEquals(new String[]{strings[3], strings[22]}), new String[]{user.getUserName(), user.getAppKey()});
                if (saved && updateConv) {
                    syncConversation(user, buildValues);
                }
            }
        } else {
            ContentValues buildValues = buildValues(user, true, true, true);
            long rowId = DbHelper.insert(strings[0], buildValues, 4);
            if (rowId > 0L) {
                syncConversation(user, buildValues);
            }
            if (rowId > 0L) {
                saved = true;
            }
        }
        return saved;
    }

    /**
     * Resolves the user through UserInfoManager; a null result makes the other overload return
     * without doing anything.
     */
    private static void syncConversation(long userId, ContentValues userValues) {
        syncConversation(UserInfoManager.getInstance().getUserInfo(userId), userValues);
    }

    /**
     * Pushes a successful user write to other components: the single-chat conversation title and
     * avatar, the conversation's target info from the same values, the no-disturb state when that
     * column was written, and UserKeyCache's mapping from user name and app key to id. A non-empty
     * note name in the values wins the title; with neither nickname nor note name key present the
     * title is left alone.
     */
    private static void syncConversation(InternalUserInfo user, ContentValues userValues) {
        if (user == null) {
            return;
        }
        String userName = user.getUserName();
        String appKey = user.getAppKey();
        long userID = user.getUserID();
        String nickname = userValues.getAsString(strings[21]);
        String title = userValues.getAsString(strings[23]);
        boolean updateTitle = false;
        // Stored values read below reflect the row after this write, since every caller syncs only
        // after its update or insert succeeds. Example: values with nickname Amy and no note name
        // key, stored note name Boss, give no title update; with no stored note name the title
        // becomes Amy.
        if (TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(nickname)) {
                // a stored note name keeps precedence over the new nickname
                if (TextUtils.isEmpty(queryString(strings[2], new String[]{String.valueOf(userID)}, strings[23]))) {
                    Logger.debug(strings[5], strings[34]);
                    updateTitle = true;
                } else {
                    nickname = null;
                }
                title = nickname;
            } else if (title != null) {
                // note name was cleared, fall back to the stored nickname
                title = queryString(strings[2], new String[]{String.valueOf(userID)}, strings[21]);
                if (!TextUtils.isEmpty(title)) {
                    Logger.debug(strings[5], strings[32]);
                    updateTitle = true;
                } else {
                    // An empty stored nickname leaves the title unchanged rather than setting it
                    // to empty.
                    title = null;
                }
            } else {
                title = null;
            }
        } else {
            Logger.debug(strings[5], strings[33]);
            updateTitle = true;
        }
        if (updateTitle) {
            Logger.debug(strings[5], strings[30] + title);
            ConversationManager.getInstance().updateTitle(ConversationType.single, userName, appKey, title);
        }
        // The avatar comes from the user object's avatar file, not from the values, so it is sent
        // whenever that file is set.
        if (user.getAvatarFile() != null) {
            Logger.debug(strings[5], strings[31] + user.getAvatarFile());
            ConversationManager.getInstance().updateAvatar(ConversationType.single, userName, appKey, user.getAvatarFile().getAbsolutePath());
        }
        // Runs on every sync, whatever columns the values hold.
        ConversationManager.getInstance().updateTargetInfo(userName, appKey, userValues);
        // Only writes that included the no-disturb column, as buildValues does when noDisturb is
        // true, trigger a refresh.
        if (userValues.containsKey(strings[27])) {
            NoDisturbState.refresh();
        }
        // Caching happens last, after all conversation updates.
        UserKeyCache.put(userName, appKey, userID);
    }

    /**
     * Builds a user from the cursor's current row without moving it. Every column read here must
     * be in the projection, which is why getUser and getAllUsers query with a null projection; a
     * null cursor gives null.
     */
    private static InternalUserInfo readUser(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        String userName;
        InternalUserInfo user = new InternalUserInfo();
        user.setUserID(cursor.getLong(cursor.getColumnIndex(strings[2])));
        user.setUserName(cursor.getString(cursor.getColumnIndex(strings[3])));
        user.setNickname(cursor.getString(cursor.getColumnIndex(strings[21])));
        user.setNotename(cursor.getString(cursor.getColumnIndex(strings[23])));
        user.setNoteText(cursor.getString(cursor.getColumnIndex(strings[25])));
        user.setSignature(cursor.getString(cursor.getColumnIndex(strings[10])));
        user.setBirthdayText(cursor.getString(cursor.getColumnIndex(strings[17])));
        user.setRegion(cursor.getString(cursor.getColumnIndex(strings[13])));
        user.setAddress(cursor.getString(cursor.getColumnIndex(strings[15])));
        user.setStar(cursor.getInt(cursor.getColumnIndex(strings[20])));
        user.setBlacklist(cursor.getInt(cursor.getColumnIndex(strings[12])));
        user.setNoDisturb(cursor.getInt(cursor.getColumnIndex(strings[27])));
        String genderText = cursor.getString(cursor.getColumnIndex(strings[16]));
        // Only the stored value 1 counts as a friend; any other number reads as not a friend.
        user.setFriend(cursor.getInt(cursor.getColumnIndex(strings[11])) == 1);
        user.setExtrasJson(cursor.getString(cursor.getColumnIndex(strings[14])));
        // Gender text is set before applyGender, which derives the enum from it.
        user.setGenderText(genderText);
        applyGender(user);
        user.setAvatar(cursor.getString(cursor.getColumnIndex(strings[24])));
        user.setmTime(cursor.getInt(cursor.getColumnIndex(strings[19])));
        String storedAppKey = cursor.getString(cursor.getColumnIndex(strings[22]));
        if (TextUtils.isEmpty(storedAppKey)) {
            // rows without an app key belong to the default app key; persist it
            user.setAppKey(AppConfig.getAppKey());
            userName = user.getUserName();
            // The backfill update is started asynchronously and not awaited; it matches on user
            // name alone, so every row with that name receives the default app key, while the
            // returned user already carries it in memory.
            if (FeatureSwitch.isEnabled(strings[18])) {
                if (userName != null) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(strings[22], AppConfig.getAppKey());
                    DbHelper.updateAsync(strings[0], contentValues, SelectionBuilder.buildEquals(new String[]{strings[3]}), new String[]{userName});
                    return user;
                } else {
                    // Without a user name no row can be matched, so only a warning is logged and
                    // the default key lives in memory only.
                    Logger.warn(strings[5], strings[26]);
                }
            }
            AsyncResult.of(Boolean.FALSE);
        } else {
            user.setAppKey(storedAppKey);
        }
        return user;
    }
}
