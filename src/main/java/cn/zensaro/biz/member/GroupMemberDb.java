/*
 * Stores each group's member records in its own SQLite table, named by a fixed prefix plus the
 * group id. Every public method first derives that name with getTableName and checks tableExists,
 * and returns false, 0 or null when the table is absent. Several reads, and updateMembers, are
 * also gated by FeatureSwitch flags. Ownership change and bulk save run inside
 * DbHelper.runInTransaction, and addOrUpdateMembers creates the table on the first non-empty save.
 * The read helpers turn cursors into GroupMember objects and close the cursor on every path.
 */
package cn.zensaro.biz.member;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.zensaro.common.log.Logger;
import cn.zensaro.biz.model.GroupMember;
import cn.zensaro.biz.util.FeatureSwitch;
import cn.zensaro.biz.util.SelectionBuilder;
import cn.zensaro.biz.storage.schema.SqlFactory;
import cn.zensaro.data.sql.TransactionContext;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.GroupMemberInfo;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class GroupMemberDb
{
	//异或密钥
	private static final int[] xorKey = new int[] {24, 55, 23, 17, 20};

	/**
	 * 解码后的字符串表
	 */
	private static final String[] strings = decode(new String[]
			{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""},
			xorKey);

	/**
	 * 逐字符与 key[index % key.length] 异或，解码字符串表
	 */
	private static String[] decode(final String[] encoded, final int[] key)
	{
		// Runs during static initialization. xorKey must stay declared above strings, because
		// static fields initialize in textual order and a null key would throw here.
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] chars = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				// The key repeats along the string: with a five-entry key, character 7 is XORed
				// with key[2].
				chars[j] = (char) (chars[j] ^ key[j % key.length]);
			}
			decoded[i] = new String(chars).intern();
		}
		return decoded;
	}

	public static String getTableName(final long groupId)
	{
		// The decimal group id is appended to the prefix, so group 1001 gives the prefix followed
		// by "1001", and each group gets a distinct table.
		return new StringBuilder(strings[20]).append(groupId).toString();
	}

	public static boolean clearMembers(final long groupId)
	{
		String tableName=getTableName(groupId);
		if(tableExists(tableName)){
			// A null where clause deletes every row but keeps the table, so later calls still find
			// it.
			return DbHelper.delete(tableName, null, null);
		} else {
			Logger.debug(strings[2], strings[12]);
			return false;
		}
	}

	public static boolean deleteMembers(final long groupId, final Collection<Long> idList)
	{
		String tableName=getTableName(groupId);
		if(tableExists(tableName)) {
			// Matches the column that toContentValues fills with the uid, so only the listed
			// members are removed.
			return DbHelper.delete(tableName, SelectionBuilder.buildIn(strings[6], idList), null);
		} else {
			Logger.debug(strings[2], strings[30]);
			return false;
		}
	}

	public static long getOwnerId(long groupId){
		// A disabled flag returns 0, the same value as a missing table or no owner row.
		if(!(FeatureSwitch.isEnabled(strings[28]))){
			return 0;
		}
		String tableName=getTableName(groupId);
		if(!tableExists(tableName)) {
			Logger.warn(strings[2], strings[27]);
			return 0;
		}
		String selectOwnerUidSql = new StringBuilder(strings[24]).append(tableName).append(strings[26]).toString();
		// The owner type value is bound as the only argument, and readFirstUid returns the first
		// matching uid or 0.
		Cursor cursor = DbHelper.rawQuery(selectOwnerUidSql, new String[]{String.valueOf(GroupMemberInfo.Type.group_owner.getValue())});
		return readFirstUid(cursor);
	}

	public static boolean changeOwner(final long groupId, final long oldOwnerUid, final long newOwnerUid)
	{
		// Promotes the new owner first and demotes the old one only if the promotion succeeded and
		// oldOwnerUid is positive. Passing 0 skips the demotion. If both uids are equal, the
		// second update turns that member back into group_member.
		Boolean result = DbHelper.runInTransaction(new DbHelper.Transaction()
		{
			// Shadows the outer table, so every strings index inside this class refers to this
			// four-entry table.
			private static final String[] strings = decode(new String[]{"", "", "", ""}, new int[]{49, 53, 61, 63, 76});

			@Override
			public final Object execInTransaction(final TransactionContext ctx)
					throws JMessageException
			{
				String tableName=getTableName(groupId);
				boolean ret=false;
				if(tableExists(tableName)) {
					ContentValues cv = new ContentValues();
					cv.put(strings[1], GroupMemberInfo.Type.group_owner.getValue());
					ret = DbHelper.update(tableName, cv, strings[3], new String[]{String.valueOf(newOwnerUid)});
					if (ret == true && oldOwnerUid > 0) {
						// Clearing the values means the second update writes only the type column
						// again.
						cv.clear();
						cv.put(strings[1], GroupMemberInfo.Type.group_member.getValue());
						ret = DbHelper.update(tableName, cv, strings[3], new String[]{String.valueOf(oldOwnerUid)});
					}
				} else {
					Logger.debug(strings[2], strings[0]);
				}
				return ret;
			}
		});
		// A null result from the transaction is reported as false.
		return result == null? false: result;
	}

	public static boolean addOrUpdateMembers(final long groupId, final Collection<GroupMember> members)
	{
		Boolean result = DbHelper.runInTransaction(new DbHelper.Transaction()
		{
			// Shadows the outer table, so strings[0] and strings[1] below refer to this two-entry
			// table.
			private static final String[] strings = decode(new String[]{"", ""}, new int[]{12, 114, 125, 117, 126});

			private Boolean saveMembers() throws JMessageException {
				if (members == null) {
					// A null collection yields null, which the caller turns into false.
					return null;
				}
				String tableName=getTableName(groupId);
				if (!tableExists(tableName)) {
					// The table is created only when there is something to write. An empty
					// collection with no table skips the loop and returns true without creating
					// it.
					if (!members.isEmpty()) {
						String sql = SqlFactory.createTableSql(tableName);
						DbHelper.execSQL(sql);
					}
				}

				for (GroupMember member : members) {
					ContentValues cv = toContentValues(member);
					// One existence query per member decides between insert and update by uid.
					boolean isExist = memberExists(member.getUid(), tableName);
					if (!isExist) {
						long ret = DbHelper.insert(tableName, cv, SQLiteDatabase.CONFLICT_IGNORE);
						// With CONFLICT_IGNORE, an ignored or failed insert returns a value of 0
						// or less. The throw ends the loop, so members after this one are not
						// written by it.
						if (ret <= 0) {
							throw new JMessageException(strings[0]);
						}
					} else {
						boolean ret = DbHelper.update(tableName, cv, SelectionBuilder.buildEquals(new String[]{strings[1]}), new String[]{String.valueOf(member.getUid())});
						if (!ret) {
							throw new JMessageException(strings[0]);
						}
					}
				}
				return Boolean.valueOf(true);
			}

			@Override
			public final Object execInTransaction(final TransactionContext ctx)
					throws JMessageException
			{
				return saveMembers();
			}
		});
		return result == null? false: result;
	}


	/**
	 *return true: 录在本地群名片表存在 ；false: 不存在
	 */
	private static boolean memberExists(long uid, String tableName)
	{
		// Fetches a single column for rows whose uid column equals uid. Any row at all counts as
		// present.
		Cursor cursor = DbHelper.query(tableName, new String[]{strings[29]}, SelectionBuilder.buildEquals(new String[]{strings[6]}), new String[]{String.valueOf(uid)}, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			return true;
		} else {
			if(cursor != null){
				cursor.close();
			}
		}
		return false;
	}

	public static boolean updateMembers(final long groupId, final Collection<Long> list, final ContentValues cv)
	{
		// A null or empty list is rejected and logged as an error before the feature flag is
		// checked.
		if (list == null || list.isEmpty()) {
			Logger.error(strings[2], strings[15]);
			return false;
		}

		if(!(FeatureSwitch.isEnabled(strings[14]))){
			return false;
		}
		String tableName=getTableName(groupId);
		if (!tableExists(tableName)) {
			Logger.warn(strings[2], strings[13]);
			return false;
		}

		// No bind arguments are passed, so the selection from buildIn must carry the ids itself.
		// cv is applied to every listed uid.
		return DbHelper.update(tableName, cv,
				SelectionBuilder.buildIn(strings[6], list),
				null);
	}

	public static ContentValues toContentValues(GroupMember member)
	{
		ContentValues cv = new ContentValues();
		cv.put(strings[6], member.getUid());
		cv.put(strings[9], member.getMemberType());
		// readMember reads this back as an integer and treats only 1 as true.
		cv.put(strings[10], member.isKeepSilence());
		cv.put(strings[7], member.getNickName());
		cv.put(strings[11], member.getExtraValue());

		return cv;
	}

	public static boolean updateNickName(final long groupId, final long userId, final String nickName)
	{
		// Unlike the reads, this path has no feature-flag check and writes only the nickname
		// column.
		String tableName=getTableName(groupId);
		if (!tableExists(tableName)) {
			Logger.warn(strings[2], strings[8]);
			return false;
		}

		ContentValues cv = new ContentValues();
		cv.put(strings[7], nickName);
		return DbHelper.update(tableName, cv,
				SelectionBuilder.buildEquals(new String[]{strings[6]}), new String[]{String.valueOf(userId)});
	}

	/**
	 * 判断群名片表是否存在
	 * @return false: 群名片表不存在 ；true: 群名片表存在
	 */
	private static boolean tableExists(final String tableName)
	{
		// An empty name returns false without running a query.
		if (TextUtils.isEmpty(tableName)) {
			return false;
		}

		Cursor cursor = DbHelper.rawQuery(
				new StringBuilder(strings[5])
						.append(tableName)
						.append("").toString(), null);
		// Any returned row means the table exists.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			return true;
		}

		if (cursor != null) {
			cursor.close();
		}
		return false;
	}

	/**
	 * 获取群成员列表
	 */
	public static Map<Long, GroupMember> getMembers(final long groupId)
	{
		// A disabled flag and a missing table both give null, while an existing empty table gives
		// an empty map.
		if(!(FeatureSwitch.isEnabled(strings[3]))){
			return null;
		}
		String tableName=getTableName(groupId);
		if(!tableExists(tableName)) {
			Logger.warn(strings[2], strings[4]);
			return null;
		}
		// Selects every column with no filter, so readMember can find all the columns it reads.
		return readMembers(groupId, DbHelper.query(tableName, null, null, null, null, null));
	}

	/**
	 * 获取群成员UID列表
	 */
	public static Set<Long> getMemberUids(final long groupId)
	{
		if(!(FeatureSwitch.isEnabled(strings[23]))){
			return null;
		}
		String tableName=getTableName(groupId);
		if(!tableExists(tableName)) {
			Logger.warn(strings[2], strings[25]);
			return null;
		}
		// No where clause, so the set receives every row's uid in cursor order, with duplicates
		// dropped.
		String selectMembers = new StringBuilder(strings[24]).append(tableName).toString();
		Cursor cursor = DbHelper.rawQuery(selectMembers, null);
		return readUids(cursor);
	}

	/**
	 * 获取一个群成员
	 */
	public static GroupMember getMember(final long groupId, final long userId)
	{
		if(!(FeatureSwitch.isEnabled(strings[18]))){
			return null;
		}
		String tableName=getTableName(groupId);
		if (!tableExists(tableName)) {
			Logger.warn(strings[2], strings[17]);
			return null;
		}
		// userId is bound as the only argument. The result is null when no row matches.
		return readFirstMember(groupId,
				DbHelper.rawQuery(strings[19] +
								tableName + strings[16],
						new String[]{String.valueOf(userId)}));
	}

	private static Map<Long, GroupMember> readMembers(final long groupId, final Cursor cursor)
	{
		// Keyed by uid in cursor order. A later row with the same uid replaces the earlier one.
		Map<Long, GroupMember> result = new LinkedHashMap<>();
		if (cursor != null && cursor.getCount() > 0) {
			try {
				while (cursor.moveToNext()) {
					GroupMember info = readMember(groupId, cursor);
					result.put(info.getUid(), info);
				}
			} finally {
				cursor.close();
			}
		} else {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	private static GroupMember readFirstMember(final long groupId, final Cursor cursor)
	{
		GroupMember info = null;
		if (cursor != null && cursor.getCount() > 0) {
			try {
				// Only the first row is read, even if the query returns more.
				if (cursor.moveToNext()) {
					info = readMember(groupId, cursor);
				}
			} finally {
				cursor.close();
			}
		} else {
			if (cursor != null) {
				cursor.close();
			}
		}
		return info;
	}

	/**
	 * 读取第一条记录的UID
	 */
	private static long readFirstUid(final Cursor cursor)
	{
		// 0 is returned for a null or empty cursor, as well as for a cursor with no first row.
		long result = 0;
		if (cursor != null && cursor.getCount() > 0) {
			try {
				if (cursor.moveToNext()) {
					result = cursor.getLong(cursor.getColumnIndex(strings[6]));
				}
			} finally {
				cursor.close();
			}
		} else {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 读取群成员UID列表
	 */
	private static Set<Long> readUids(final Cursor cursor)
	{
		Set<Long> result = new LinkedHashSet<>();
		if (cursor != null && cursor.getCount() > 0) {
			try {
				while (cursor.moveToNext()) {
					long uid = cursor.getLong(cursor.getColumnIndex(strings[6]));
					result.add(uid);
				}
			} finally {
				cursor.close();
			}
		} else {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 读取群成员
	 */
	private static GroupMember readMember(final long groupId, final Cursor cursor)
	{
		GroupMember info = null;
		if (cursor == null) {
			return info;
		}
		// The cursor must already be positioned on a row. The uid and extra value go to the
		// constructor, and the other fields are set afterwards.
		long uid = cursor.getLong(cursor.getColumnIndex(strings[6]));
		long extraValue = cursor.getLong(cursor.getColumnIndex(strings[11]));
		info = new GroupMember(uid, extraValue);
		int memberType = cursor.getInt(cursor.getColumnIndex(strings[9]));
		boolean memberKeepSilence = cursor.getInt(cursor.getColumnIndex(strings[10])) == 1;
		String memberNickName = cursor.getString(cursor.getColumnIndex(strings[7]));

		info.setMemberType(memberType);
		info.setKeepSilence(memberKeepSilence);
		info.setNickName(memberNickName);
		// The group id comes from the argument, not from the row.
		info.setGroupId(groupId);
		return info;
	}

	/**
	 * 查询结果的成员类型是否大于0
	 */
	public static boolean hasManagerRole(final long groupId)
	{
		String tableName=getTableName(groupId);
		if (tableExists(tableName)) {
			// Reads only the first row of an unfiltered query. The value in strings[1] counts as a
			// manager role when it is above zero.
			Cursor cursor = DbHelper.rawQuery(strings[0] + tableName, null);
			if (cursor != null && cursor.getCount() > 0) {
				try {
					if (cursor.moveToNext()) {
						// Returning inside try still runs finally, so the cursor is closed.
						return cursor.getInt(cursor.getColumnIndex(strings[1])) > 0;
					}
				} finally {
					cursor.close();
				}
			} else {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return false;
	}

	public static boolean isNormalMember(final long groupId)
	{
		String tableName=getTableName(groupId);
		if(tableExists(tableName)) {
			// Same query as hasManagerRole with strings[21] appended. Here a value of exactly 0
			// means a normal member.
			String selectSql = strings[0] +
					tableName +
					strings[21];
			Cursor cursor = DbHelper.rawQuery(selectSql, null);
			if (cursor != null && cursor.getCount() > 0) {
				try {
					if (cursor.moveToNext()) {
						return cursor.getInt(cursor.getColumnIndex(strings[1])) == 0;
					}
				} finally {
					cursor.close();
				}
			} else {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		// False also covers a missing table or an empty result, so false does not prove a manager
		// role.
		return false;
	}

	public static void dropTable(long groupId) {
		String tableName=getTableName(groupId);
		// Does nothing when the table is already absent.
		if(tableExists(tableName)) {
            DbHelper.execSQL(strings[22] + tableName);
		}
	}
}
