/*
 * Stores and reads chat messages in per-conversation SQLite tables, with the table name passed to
 * every call. Most operations first run a lookup query on that table, and if it returns no rows
 * they only log a warning. Writes turn an InternalMessage into columns through toContentValues.
 * Reads turn each cursor row back into a message through buildMessage, then attach the caller's
 * target info and type. Some updates run synchronously through DbHelper.update; others are Task
 * chains that return before the row is written. Column names and SQL fragments come from the
 * class-level strings table, which is decoded at class load.
 */
package cn.zensaro.biz.member;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import cn.zensaro.core.config.AppConfig;
import cn.zensaro.biz.UserSession;
import cn.zensaro.biz.model.InternalMessage;
import cn.zensaro.biz.proto.command.receipt.ReceiptEntry;
import cn.zensaro.biz.proto.content.parser.MessageParser;
import cn.zensaro.biz.util.FeatureSwitch;
import cn.zensaro.biz.util.SelectionBuilder;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task;
import cn.zensaro.base.json.JsonUtil;
import cn.zensaro.data.sql.TransactionContext;
import com.google.gson.reflect.TypeToken;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessageDb {

	/**
	 * Returns true if the lookup query for the table returns at least one row.
	 */
	private static Boolean conversationExists(String tableName) {
		if (TextUtils.isEmpty(tableName)) {
			return false;
		}
		// The table name is concatenated into the SQL text, not bound as an argument, because
		// SQLite binds values but not identifiers; cursorHasRows closes the cursor whatever the
		// outcome.
		return cursorHasRows(DbHelper.rawQuery(strings[34]
				+ tableName + "", null));
	}

	/**
	 * Asynchronously checks whether the lookup query for the table returns at least one row.
	 */
	private static Task<Boolean> queryHasMessages(String tableName) {
		if (TextUtils.isEmpty(tableName)) {
			return Task.forResult(false);
		}
		// Runs the same query as conversationExists through rawQueryAsync; the continuation maps
		// the cursor to a Boolean so callers can chain on it.
		return DbHelper.rawQueryAsync(strings[34] + tableName
				+ "", null).continueWith(new Continuation() {
			@Override
			public Object then(Task task) throws Exception {
				return cursorHasRows((Cursor) task.getResult());
			}
		});
	}

	/**
	 * Helper method for conversationExists/queryHasMessages
	 */
	private static boolean cursorHasRows(Cursor cursor) {
		// A null cursor counts as no rows, and a non-null cursor is closed on both branches, so
		// callers never close it themselves.
		Boolean flag = false;
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				flag = true;
				cursor.close();
			} else {
				cursor.close();
			}
		}
		return flag;
	}

	public static void deleteConversation(final String tableName) {
		// The statement runs only when the lookup reports the table; otherwise a warning is logged
		// and the caller gets no failure signal.
		if (conversationExists(tableName)) {
			DbHelper.execSQL(strings[6] + tableName);
		} else {
			Logger.warn(strings[5], strings[7]);
		}
	}

	public static Boolean deleteAllMessages(String tableName) {
		if (conversationExists(tableName))
		{
			// A null where clause and null args remove every row but keep the table; the result is
			// DbHelper.delete's value, or false when the lookup found nothing.
			return DbHelper.delete(tableName, null, null);
		} else{
			Logger.warn(strings[5], strings[47]);
			return false;
		}
	}

	/**
	 * =============================================================================================
	 * save
	 * =============================================================================================
	 */
	public static Task<Boolean> saveMessages(final long uid,
								   final Collection<InternalMessage> messages, final String tableName) {
		// The whole batch runs as one DbHelper transaction block; the returned Task carries true,
		// a false from a guard, or the exception the block throws.
		return DbHelper.runInTransaction(new DbHelper.TransactionBlock() {
			// This block declares its own strings field, which shadows the class-level table, so
			// strings[n] inside indexes this four-entry table.
			private final String[] strings = decode(new String[] {
					"", "", "", "" }, 86, 127, 31, 104, 99);

			@Override
			public Object execInTransaction(TransactionContext transaction)
					throws JMessageException {

				if (!conversationExists(tableName)) {
					Logger.warn(strings[1], strings[2]);
					return false;
				}

				// Returns false without writing when the uid passed in differs from
				// UserSession.getUid(), so a batch built for one account is not written while
				// another is active.
				if (uid != UserSession.getUid()) {
					Logger.error(strings[1], strings[0]);
					return false;
				}

				for (InternalMessage message : messages) {
					ContentValues values = toContentValues(message);
					// Deduplicates by server message id: if that id is already stored at local id
					// 7, no insert happens and the message gets setId(7).
					int localMsgId = getLocalMessageId(message
							.getServerMessageId(), tableName);
					long ret = localMsgId;
					if (localMsgId == 0) {
						// With CONFLICT_IGNORE a rejected row does not raise an error, so any id
						// of 0 or less is treated as a failed insert and thrown, ending the whole
						// block.
						ret = DbHelper.insert(tableName, values,
								SQLiteDatabase.CONFLICT_IGNORE);
						if (ret <= 0) {
							throw new JMessageException(strings[3]);
						}
					}
					// Writes the row id back into the caller's message, narrowed from long to int.
					message.setId(
							(int) ret);
				}
				return true;
			}
		});
	}

	public static Long saveMessage(InternalMessage message,
								   String tableName) {
		ContentValues values = toContentValues(message);
		long ret = 0;
		if (conversationExists(tableName)) {
			int localMsgId;
			// Only a nonzero server id is looked up; a message with server id 0 always gets a new
			// row, so unsent messages don't collapse onto an earlier row that also holds 0.
			if (0L != message.getServerMessageId()
					&& (localMsgId = getLocalMessageId(message
					.getServerMessageId(), tableName)) != 0) {
				ret = localMsgId;
			} else {
				ret = DbHelper.insert(tableName, values,
						SQLiteDatabase.CONFLICT_IGNORE);
			}
			// The returned value is the existing or newly inserted local id, or 0 when the table
			// lookup fails, in which case setId is not called.
			message.setId((int) ret);
		} else {
			Logger.warn(strings[5], strings[40]);
		}
		return ret;
	}

	public static Task<List<MessageReceiptStatusChangeEvent.MessageReceiptMeta>> updateReceiptStatus(
			final String tableName,
			final Collection<ReceiptEntry> unreceiptInfo) {
		return DbHelper.runInTransaction(new DbHelper.TransactionBlock() {
			// This block's own seven-entry strings table shadows the class-level one, so the log
			// and column keys below index this table.
			private final String[] strings = decode(new String[] {
					"", "", "", "", "", "", "" }, 126, 3, 35, 115, 90);

			@Override
			public Object execInTransaction(TransactionContext transaction)
					throws JMessageException {
				// Every server id starts at 0, so an id with no stored row still maps to 0 after
				// loadUnreceiptCounts fills in the rest.
				Map<Long, Integer> serverIdMap = new HashMap<Long, Integer>();
				for (ReceiptEntry iq : unreceiptInfo) {
					serverIdMap.put(iq.getServerMsgId(), 0);
				}

				// get unreceiptCnt of all the msgs
				loadUnreceiptCounts(serverIdMap, tableName);

				// update unreceiptCnt
				List<MessageReceiptStatusChangeEvent.MessageReceiptMeta> msgsUpdated = new ArrayList<MessageReceiptStatusChangeEvent.MessageReceiptMeta>();
				ContentValues values = new ContentValues();
				for (ReceiptEntry iq : unreceiptInfo) {
					Logger.debug(strings[2],
							strings[6]
									+ iq.getServerMsgId()
									+ strings[0]
									+ iq.getUnreceiptMtime()
									+ strings[1]
									+ iq.getUnreceiptCount()
									+ strings[5]
									+ serverIdMap
									.get(iq.getServerMsgId()));
					// Only a strictly lower count is written, so counts only fall: stored 5 with
					// incoming 3 updates the row and reports it, while incoming 5 or 6 is skipped,
					// and an unstored id (0) is never updated by a non-negative count.
					if (iq.getUnreceiptCount() < serverIdMap.get(iq
							.getServerMsgId())) {
						// The same ContentValues is reused across iterations; both keys are
						// overwritten each time, so no value carries over from an earlier entry.
						values.put(strings[4], iq.getUnreceiptCount());
						values.put(strings[3], iq.getUnreceiptMtime());
						MessageDb.updateByServerId(tableName,
								iq.getServerMsgId(), values);
						msgsUpdated.add(new MessageReceiptStatusChangeEvent.MessageReceiptMeta(iq
								.getServerMsgId(), iq.getUnreceiptCount(), iq
								.getUnreceiptMtime()));
					}
				}
				// Only entries that were actually written are returned as receipt metadata.
				return msgsUpdated;
			}
		});
	}

	/**
	 * Replaces map values in place with the stored unreceipt counts of matching rows; keys with no
	 * row keep the value the caller put in.
	 */
	static void loadUnreceiptCounts(Map<Long, Integer> serverIdMap, String tableName) {
		Logger.debug(strings[5], strings[27]
				+ tableName + strings[28]
				+ serverIdMap);
		// An empty map returns here, before an IN selection is built from no keys.
		if (serverIdMap.isEmpty()) {
			return;
		}
		if (conversationExists(tableName)) {
			// Fetches the server-id column and the unreceipt-count column for every row whose
			// server id is among the map's keys.
			Cursor cursor = DbHelper.query(tableName, new String[] {
							strings[1],
							strings[10] }, SelectionBuilder.buildIn(strings[1], serverIdMap
							.keySet()), null, null,
					null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {

					try {
						while (cursor.moveToNext()) {
							// Each returned server id is one of the IN keys, so put replaces an
							// existing entry rather than adding a new one.
							serverIdMap
									.put(cursor.getLong(cursor
													.getColumnIndex(strings[1])),
											cursor.getInt(cursor
													.getColumnIndex(strings[10])));
						}
					} finally {
						cursor.close();
					}
				} else {
					cursor.close();
				}
			}
		}
		Logger.debug(strings[5], strings[29]
				+ serverIdMap);
	}

	/**
	 * =============================================================================================
	 * query
	 * =============================================================================================
	 */
	public static List<Long> getAllServerMessageIdsOfMessagesBefore(
			int messageIdAfter, String tableName) {
		List<Long> msgIds = new ArrayList<Long>();
		if (conversationExists(tableName)) {
			// The table name and messageIdAfter are concatenated into the SQL; the list stays
			// empty when the lookup fails or no row matches.
			Cursor cursor = DbHelper.rawQuery(strings[26]
					+ tableName + strings[24] + messageIdAfter,
					null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					try {
						while (cursor.moveToNext()) {
							msgIds.add(cursor.getLong(cursor
									.getColumnIndex(strings[8])));
						}
					} finally {
						cursor.close();
					}
				} else {
					cursor.close();
				}
			}
		}
		Logger.debug(
				strings[5], strings[25]
						+ messageIdAfter
						+ strings[23] + tableName + strings[22] + msgIds);
		return msgIds;
	}

	static public InternalMessage getMessageById(int messageID, Object user,
									ConversationType t, String tableName) {
		if (conversationExists(tableName)) {
			// Looks up a single row by the local-id column, ordered by strings[3];
			// readFirstMessage closes the cursor and returns null when nothing matches.
			Cursor cursor = DbHelper.query(tableName, null,
					SelectionBuilder.buildEquals(new String[]{strings[0]}),
					new String[]{String.valueOf(messageID)}, strings[3], null);
			return readFirstMessage(cursor, tableName, user, t);
		} else {
			Logger.warn(strings[5], strings[4]);
			return null;
		}
	}

	public static InternalMessage getMessageByServerId(long serverMsgId,
										  Object user, ConversationType t, String tableName) {
		if (conversationExists(tableName)) {
			// Same lookup as getMessageById but keyed by the server-id column, the column
			// toContentValues fills from getServerMessageId.
			Cursor cursor = DbHelper.query(tableName, null,
					SelectionBuilder.buildEquals(new String[]{strings[1]}),
					new String[]{String.valueOf(serverMsgId)}, strings[3], null);
			return readFirstMessage(cursor, tableName, user, t);
		} else {
			Logger.warn(strings[5], strings[4]);
			return null;
		}
	}

	public static InternalMessage getLastMessage(Object user, ConversationType t,
									String tableName) {
		if (conversationExists(tableName)) {
			// Rows are ordered by strings[45] and only the first is built; the result is null for
			// an empty table or one the lookup rejects.
			return firstMessageFromCursor(DbHelper.query(tableName, null, null,
					null, strings[45], ""), tableName, user, t);
		} else {
			Logger.warn(strings[5], strings[44]);
			return null;
		}
	}

	public static <T extends Message> List<T> loadAllMessages(
			ArrayList<T> msgs, Object user, ConversationType t,
			String tableName) {
		// Rows are appended to the caller's own list, which is also returned; if the lookup fails,
		// the list comes back unchanged.
		List<T> messages = msgs;
		if (conversationExists(tableName)) {
			Cursor cursor = DbHelper.query(tableName, null, null, null,
					strings[3], null);
			messages = readMessages(cursor, messages, tableName, user, t);
		} else {
			Logger.warn(strings[5], strings[33]);
		}
		return messages;
	}

	public static <T extends Message> List<T> loadMessagePage(
			ArrayList<T> messages, int startId, int pageSize, Object user,
			ConversationType t, String tableName) throws SQLiteException {
		// The two page methods differ only in the order fragment passed down: strings[46] here,
		// strings[9] in loadMessagePageAfter.
		return queryMessageRange(messages, strings[46],
				startId, pageSize, user, t, tableName);
	}

	public static <T extends Message> List<T> loadMessagePageAfter(
			ArrayList<T> messages, int startId, int pageSize, Object user,
			ConversationType t, String tableName) throws SQLiteException {
		return queryMessageRange(messages, strings[9],
				startId, pageSize, user, t, tableName);
	}

	private static <T extends Message> List<T> queryMessageRange(
			ArrayList<T> msgs, String order, int startId, int pageSize,
			Object user, ConversationType t, String tableName) {
		List<T> messages = msgs;
		if (conversationExists(tableName)) {
			// The table name, ordering, pageSize and startId are concatenated into the SQL text,
			// so both ints go in as literals rather than bound args.
			String sql = strings[37] + tableName
					+ strings[39] + order
					+ strings[36] + pageSize + strings[38] + startId;
			Cursor cursor = DbHelper.rawQuery(sql, null);
			messages = readMessages(cursor, messages, tableName, user, t);
		} else {
			Logger.warn(
					strings[5], strings[35]);
		}
		return messages;
	}

	private static int getLocalMessageId(long serverMessageId,
										  String tableName) {
		// Returns 0 when no row has this server id; saveMessages and saveMessage read 0 as "not
		// stored". This method does not check that the table exists, so its callers do that first.
		Cursor cursor = DbHelper.query(tableName,
				new String[]{strings[0]}, SelectionBuilder.buildEquals(
						new String[]{strings[1]}), new String[]{String.valueOf(serverMessageId)}, null,
				null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				// Only the first matching row is read, so if a server id occurs twice, the row the
				// query returns first wins.
				cursor.moveToNext();
				int rowId = cursor.getInt(cursor.getColumnIndex(strings[0]));
				cursor.close();
				return rowId;
			} else {
				cursor.close();
			}
		}
		return 0;
	}

	private static long getUnreceiptTime(long serverMessageId,
										  String tableName) {
		// Stays 0 when the lookup fails, the cursor is null or no row matches; updateUnreceiptInfo
		// compares against this value.
		long ret = 0;
		if (conversationExists(tableName)) {
			Cursor cursor = DbHelper.query(tableName,
					new String[]{strings[20]}, SelectionBuilder.buildEquals(
							new String[]{strings[1]}), new String[]{String.valueOf(serverMessageId)}, null,
					null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					try {
						if (cursor.moveToNext()) {
							ret = cursor.getLong(cursor.getColumnIndex(strings[20]));
						}
					} finally {
						cursor.close();
					}
				} else {
					cursor.close();
				}
			}
		}
		Logger.debug(strings[5], strings[42]
				+ serverMessageId + strings[41]
				+ ret);
		return ret;
	}

	/**
	 * =============================================================================================
	 * build Message
	 * =============================================================================================
	 */
	static private InternalMessage buildMessage(String tableName,
										  Cursor cursor) {
		// Expects a cursor already positioned on a row by one of the read helpers; a null cursor
		// yields null.
		if (cursor == null) {
			return null;
		}
		InternalMessage msg = null;
		String ctype = cursor.getString(cursor.getColumnIndex(strings[16]));
		long createTime = cursor.getLong(cursor
				.getColumnIndex(strings[8]));
		long serverMsgId = cursor.getLong(cursor
				.getColumnIndex(strings[1]));
		int localMsgId = cursor.getInt(cursor
				.getColumnIndex(strings[0]));
		// A type name that ContentType.valueOf does not recognise falls back to unknown instead of
		// throwing.
		ContentType cType = ContentType.unknown;
		try {
			cType = ContentType.valueOf(ctype);
		} catch (IllegalArgumentException ex) {
			cType = ContentType.unknown;
		}
		// An unknown type is rebuilt by MessageParser.createMessage from the raw-message and
		// direction columns instead of from the content JSON.
		if (cType == ContentType.unknown) {
			Logger.info(strings[5], strings[31]);
			msg = MessageParser.createMessage(
					cursor.getString(cursor.getColumnIndex(strings[13])),
					MessageDirect.valueOf(cursor.getString(cursor
							.getColumnIndex(strings[17]))),
					createTime, serverMsgId, 0,
					0l, null, false);
		} else {
			// For a known type, the content is parsed from the JSON column using that type, and
			// the stored type name is kept alongside it.
			msg = new InternalMessage();
			msg.setContent(MessageContent.fromJson(cursor.getString(cursor
					.getColumnIndex(strings[2])), cType));

			msg.setContentType(cType);
			msg.setContentTypeName(ctype);

			msg.setCreateTime(createTime);
			msg.setServerMessageId(serverMsgId);
		}

		// A null message from either branch ends the method here; prepare runs only on a built
		// message, before the remaining columns are copied in.
		if (msg == null) {
			return null;
		} else {
			msg.prepare();
		}
		// These columns are read back with the same keys toContentValues writes, so haveRead comes
		// back as the stored 1 or 0 and idList as the parsed JSON list.
		msg.setId(localMsgId);
		msg.setFromName(cursor.getString(cursor
				.getColumnIndex(strings[19])));
		msg.setFromID(cursor.getString(cursor
				.getColumnIndex(strings[18])));
		msg.setDirect(MessageDirect.valueOf(cursor.getString(cursor
				.getColumnIndex(strings[17]))));
		msg.setStatus(MessageStatus.valueOf(cursor.getString(cursor
				.getColumnIndex(strings[15]))));
		msg.setFlags(cursor.getInt(cursor
				.getColumnIndex(strings[11])));
		msg.setHaveRead(cursor.getInt(cursor
				.getColumnIndex(strings[12])));
		msg.setUnreceiptCnt(cursor.getInt(cursor
				.getColumnIndex(strings[10])));
		msg.setUnreceiptMtime(cursor.getLong(cursor
				.getColumnIndex(strings[20])));

		msg.setIdList(JsonUtil.jsonToBean(cursor.getString(cursor
				.getColumnIndex(strings[14])),
				new TypeToken<List<Long>>() {
				}));
		String appKey = cursor.getString(cursor.getColumnIndex(strings[21]));
		// An empty stored app key is replaced in memory by AppConfig.getAppKey(). When the switch
		// strings[32] is on, the row is also patched through queryHasMessages and AppKeyUpdater,
		// and buildMessage returns without waiting.
		if (TextUtils.isEmpty(appKey)) {
			msg.setFromAppKey(AppConfig.getAppKey());
			int id = msg.getId();

			if (!FeatureSwitch.isEnabled(strings[32])) {
				Task.forResult(false);
			} else {
				final ContentValues values = new ContentValues();
				values.put(strings[21], AppConfig.getAppKey());
				queryHasMessages(tableName).continueWithTask(
						new AppKeyUpdater(tableName, values, id));
			}
		} else {
			msg.setFromAppKey(appKey);
		}
		// If the stored type was unknown but MessageParser produced a known type, the new type and
		// content are written back so later reads take the JSON branch; both writes are
		// asynchronous.
		if (cType == ContentType.unknown
				&& msg.getContentType() != ContentType.unknown) {
			int id = msg.getId();
			ContentType toType = msg.getContentType();
			ContentValues values = new ContentValues();
			values.put(strings[16], toType.toString());
			updateLocalMessage(tableName, id, values);

			MessageDb.updateContent(tableName, msg.getId(),
					msg.getContent());
		}
		return msg;
	}

	private static Task<Boolean> updateLocalMessage(
			final String tableName, final int localId,
			final ContentValues values) {
		// Checks the table with queryHasMessages, then updates the row through updateAsync. If the
		// check fails, it logs a warning and resolves to false.
		return queryHasMessages(tableName).continueWithTask(
				new Continuation() {
					// This continuation's own three-entry strings table shadows the class-level
					// one, so the selection column below is taken from it.
					private final String[] strings = decode(new String[] {
							"", "", "" }, 24, 29, 22, 56, 7);

					@Override
					public Object then(Task task) throws Exception {
						if ((Boolean) task.getResult()) {
							return DbHelper.updateAsync(tableName, values,
									SelectionBuilder.buildEquals(new String[]{strings[2]}),
									new String[]{String.valueOf(localId)});
						} else {
							Logger.warn(strings[1], strings[0]);
							return Task
									.forResult(false);
						}
					}
				});
	}

	/**
	 * =============================================================================================
	 * common update msg interface
	 * =============================================================================================
	 */
	private static Boolean updateByLocalId(String tableName,
											int localId, ContentValues values) {
		// Synchronous counterpart of updateLocalMessage, keyed by the local-id column; returns
		// false when the lookup fails.
		if (conversationExists(tableName)) {
			return DbHelper.update(tableName, values, SelectionBuilder.buildEquals(
					new String[]{strings[0]}),
					new String[]{String.valueOf(localId)});
		} else {
			Logger.warn(strings[5], strings[43]);
		}
		return false;
	}
	private static Boolean updateByServerId(String tableName,
											 long serverId, ContentValues values) {
		if (conversationExists(tableName)) {
			// Keyed by the server-id column; used by updateReceiptStatus inside its transaction
			// block and by updateUnreceiptInfo.
			return DbHelper.update(tableName, values, SelectionBuilder.buildEquals(
					new String[]{strings[1]}),
					new String[]{String.valueOf(serverId)});
		} else {
			Logger.warn(strings[5], strings[43]);
		}
		return false;
	}


	public static boolean updateServerMessageId(String tableName,
												 int localId, Long serverMessageId) {
		ContentValues values = new ContentValues();
		values.put(strings[1], serverMessageId);
		return updateByLocalId(tableName, localId, values);
	}

	/**
	 * Writes the content JSON and its type name together so the two columns agree; updateContent
	 * below writes only the JSON.
	 */
	public static boolean updateContentAndType(String tableName, int localId,
										 MessageContent msgContent) {
		ContentValues values = new ContentValues();
		values.put(strings[2], msgContent.toJson());
		values.put(strings[16], String.valueOf(msgContent.getContentType()));
		return updateByLocalId(tableName, localId, values);
	}

	public static boolean updateCreateTime(String tableName, int localId,
											long createTime) {
		ContentValues values = new ContentValues();
		values.put(strings[8], createTime);
		return updateByLocalId(tableName, localId, values);
	}

	/**
	 * setMessageStatus blocks and returns the update result, while updateStatus writes the same
	 * column through the asynchronous path and returns a Task.
	 */
	public static boolean setMessageStatus(String tableName,
											int localId, MessageStatus status) {
		ContentValues values = new ContentValues();
		values.put(strings[15], status.toString());
		return updateByLocalId(tableName, localId, values);
	}

	public static Task<Boolean> updateStatus(String tableName, int localId,
										   MessageStatus status) {
		ContentValues values = new ContentValues();
		values.put(strings[15], status.toString());
		return updateLocalMessage(tableName, localId, values);
	}

	public static Task<Boolean> updateContent(String tableName, int localId,
										   MessageContent msgContent) {
		ContentValues values = new ContentValues();
		values.put(strings[2],
				msgContent.toJson());
		return updateLocalMessage(tableName, localId, values);
	}

	public static boolean updateUnreceiptInfo(String tableName, long serverMessageId,
											   int newUnreceiptCnt, long unreceiptMtime) {
		// Only a strictly newer time wins: with 100 stored, an incoming 100 returns false and an
		// incoming 101 writes both count and time. With no stored row the time reads 0, so any
		// positive time passes the check but the update matches no row.
		if (unreceiptMtime > getUnreceiptTime(serverMessageId,
				tableName)) {
			ContentValues values = new ContentValues();
			values.put(strings[10], newUnreceiptCnt);
			values.put(strings[20], unreceiptMtime);
			return updateByServerId(tableName, serverMessageId, values);
		} else {
			return false;
		}
	}

	/**
	 * =============================================================================================
	 * util methods for InternalMessage
	 * =============================================================================================
	 */
	private static InternalMessage attachMessageContext(
			String tableName, Cursor c, Object user, ConversationType t) {
		// Target info and type are not stored in the row, so they are stamped on after the message
		// is built.
		final InternalMessage msg = buildMessage(tableName, c);
		if (msg == null) {
			return null;
		}
		msg.setTargetInfo(user);
		msg.setTargetType(t);
		return msg;
	}

	private static InternalMessage readFirstMessage(
			Cursor cursor, String tableName, Object user, ConversationType t) {
		InternalMessage msg = null;
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				try {
					// moveToFirst positions the cursor on the first row, and the finally block
					// closes the cursor whether or not building throws.
					if (cursor.moveToFirst()) {
						msg = attachMessageContext(
								tableName, cursor, user, t);
					}
				} finally {
					cursor.close();
				}
			} else {
				cursor.close();
			}
		}
		return msg;
	}

	private static <T extends Message> List<T> readMessages(
			Cursor cursor, List<T> messages, String tableName, Object user,
			ConversationType t) {
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				try {
					// Iterates from before the first row with moveToNext; the cast to T is
					// unchecked, and a row that builds to null still adds a null element.
					while (cursor.moveToNext()) {
						final T msg = (T) attachMessageContext(tableName,
								cursor, user, t);
						messages.add(msg);
					}
				} finally {
					cursor.close();
				}
			} else {
				cursor.close();
			}
		}
		return messages;
	}

	private static InternalMessage firstMessageFromCursor(
			Cursor cursor, String tableName, Object user, ConversationType t) {
		InternalMessage msg = null;
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				try {
					// Same steps as readFirstMessage: build the first row if any, then close the
					// cursor on every path.
					if (cursor.moveToFirst()) {
						msg = attachMessageContext(tableName, cursor,
								user, t);
					}
				} finally {
					cursor.close();
				}
			} else {
				cursor.close();
			}
		}
		return msg;
	}

	public static Boolean deleteMessage(int localId, String tableName) {
		if (conversationExists(tableName)) {
			// Deletes only rows whose local-id column equals localId; returns false when the table
			// lookup fails.
			return DbHelper.delete(tableName, SelectionBuilder
					.buildEquals(new String[]{strings[0]}), new String[]{String.valueOf(localId)});
		} else {
			Logger.warn(strings[5], strings[30]);
			return false;
		}
	}

	static private ContentValues toContentValues(InternalMessage msg) {
		// Writes the same column keys buildMessage reads back; the local-id column strings[0] is
		// not among them.
		ContentValues values = new ContentValues();
		values.put(strings[19], msg.getFromName());
		values.put(strings[18], msg.getFromID());
		values.put(strings[17], msg.getDirect().toString());
		values.put(strings[14], JsonUtil.beanToJSONString(msg.getIdList()));
		String content;
		// Custom content is serialized through a cast to CustomContent; every other type uses its
		// MessageContent's toJson.
		if (ContentType.custom == msg.getContentType()) {
			content = ((CustomContent)msg.getContent()).toJson();
		} else {
			content = msg.getContent().toJson();
		}
		values.put(strings[2], content);
		values.put(strings[16], msg.getContentType().toString());
		values.put(strings[15], msg.getStatus().toString());
		values.put(strings[8], msg.getCreateTime());
		values.put(strings[21], msg.getFromAppKey());

		values.put(strings[1], msg.getServerMessageId());
		values.put(strings[13], msg.rawMessage);
		values.put(strings[11], msg.getFlags().intValue());
		// haveRead is stored as 1 or 0, matching the getInt read in buildMessage.
		values.put(strings[12], msg.haveRead() ? 1 : 0);
		values.put(strings[10], msg.getUnreceiptCnt());
		values.put(strings[20], msg.getUnreceiptMtime());
		return values;
	}


	/**
	 * Continuation chained after queryHasMessages in buildMessage; as a static nested class it has
	 * no strings field of its own, so strings[0] here is the class-level local-id column.
	 */
	static class AppKeyUpdater implements Continuation {
		final String tableName;
		final int id;
		final ContentValues values;

		public AppKeyUpdater(String tableName, ContentValues values, int id) {
			this.tableName = tableName;
			this.values = values;
			this.id = id;
		}

		@Override
		public Object then(Task task) throws Exception {
			// A true lookup result leads to an asynchronous update of the row with this id;
			// otherwise it returns a completed false Task without logging, unlike
			// updateLocalMessage.
			if ((Boolean) task.getResult()) {
				return DbHelper.updateAsync(tableName, values,
						SelectionBuilder.buildEquals(new String[]{strings[0]}),
						new String[]{String.valueOf(id)});
			} else {
				return Task
						.forResult(false);
			}
		}
	}

	/**
	 * Class-level table of column names and SQL fragments, decoded once at class initialisation
	 * with a five-value key; each index's meaning is fixed only by how the methods above use it.
	 */
	private static final String[] strings = decode(new String[] {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "" }, 80, 29, 117, 58, 48);

	/**
	 * XORs every character of each string with a key repeating every five characters.
	 */
	private static String[] decode(String[] encoded, int k0, int k1, int k2, int k3, int k4) {
		// Each character is XORed with the key value chosen by its position modulo 5: index 0 and
		// index 5 both use k0, and index 7 uses k2.
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int i = 0;
			do {
				int step = i % 5;
				chars[i] = (char) (chars[i] ^ (step == 0 ? k0 : step == 1 ? k1
						: step == 2 ? k2 : step == 3 ? k3 : k4));
				i++;
			} while (i < chars.length);
			// The result is interned, so equal decoded strings share one instance.
			decoded[index] = new String(chars).intern();
		}
		return decoded;
	}
}
