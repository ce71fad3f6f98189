/*
 * Turns SDK calls into request objects and feeds them to TaskQueue, keeping most of them in the
 * shared pendingRequests map under their request id so a later response can be matched. Nearly
 * every queue method follows the same path: it reads the current uid from UserSession and reports
 * code 871300 through the callback when the uid is 0; otherwise it builds the request, attaches
 * the callback, registers the request and enqueues it. Outgoing chat messages go through
 * dispatchMessage, which strips local file paths from a clone before serializing it. A Handler on
 * the main looper drives a repeating heartbeat that sends the sync keys. resetSession and
 * clearQueues tear session state down, and a uid of 0 means no user is signed in.
 */
package cn.zensaro.biz.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.zensaro.biz.SdkContext;
import cn.zensaro.biz.UserSession;
import cn.zensaro.biz.cache.LocalCache;
import cn.zensaro.biz.httptask.task.AbstractTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.GetTokenTask;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.manager.FriendManager;
import cn.zensaro.biz.manager.GroupManager;
import cn.zensaro.biz.manager.UserInfoManager;
import cn.zensaro.biz.media.MediaTasks;
import cn.zensaro.biz.media.model.MediaInfo;
import cn.zensaro.biz.model.InternalMessage;
import cn.zensaro.biz.model.MessageOperation;
import cn.zensaro.biz.notification.MessageNotifier;
import cn.zensaro.base.event.EventDispatcher;
import cn.zensaro.biz.dispatch.MessageDispatcher;
import cn.zensaro.biz.request.task.AddFriendRequest;
import cn.zensaro.biz.request.task.AdminListRequest;
import cn.zensaro.biz.request.task.ApprovalRequest;
import cn.zensaro.biz.request.task.BaseRequest;
import cn.zensaro.biz.request.task.BlockRequest;
import cn.zensaro.biz.request.task.BooleanRequest;
import cn.zensaro.biz.request.task.ByteStringRequest;
import cn.zensaro.biz.request.task.ChatRoomMessageSendRequest;
import cn.zensaro.biz.request.task.ChatRoomRequest;
import cn.zensaro.biz.request.task.CollectionRequest;
import cn.zensaro.biz.request.task.ConversationRequest;
import cn.zensaro.biz.request.task.CreateGroupRequest;
import cn.zensaro.biz.request.task.DefaultTypeRequest;
import cn.zensaro.biz.request.task.DelFriendRequest;
import cn.zensaro.biz.request.task.DeleteRequest;
import cn.zensaro.biz.request.task.ExitRequest;
import cn.zensaro.biz.request.task.FileRequest;
import cn.zensaro.biz.request.task.FlagListRequest;
import cn.zensaro.biz.request.task.GroupCreateRequest;
import cn.zensaro.biz.request.task.GroupMembersRequest;
import cn.zensaro.biz.request.task.GroupMessageSendRequest;
import cn.zensaro.biz.request.task.HeartbeatRequest;
import cn.zensaro.biz.request.task.IndexedFlagRequest;
import cn.zensaro.biz.request.task.IndexedRequest;
import cn.zensaro.biz.request.task.IndexedStringRequest;
import cn.zensaro.biz.request.task.IntRequest;
import cn.zensaro.biz.request.task.IntStringRequest;
import cn.zensaro.biz.request.task.ListAddRequest;
import cn.zensaro.biz.request.task.ListBlockRequest;
import cn.zensaro.biz.request.task.ListDelRequest;
import cn.zensaro.biz.request.task.ListExitRequest;
import cn.zensaro.biz.request.task.ListRemoveRequest;
import cn.zensaro.biz.request.task.ListRequest;
import cn.zensaro.biz.request.task.ListUnblockRequest;
import cn.zensaro.biz.request.task.LoginRequest;
import cn.zensaro.biz.request.task.LongCallbackRequest;
import cn.zensaro.biz.request.task.LongPairCallbackRequest;
import cn.zensaro.biz.request.task.LongPairRequest;
import cn.zensaro.biz.request.task.LongPairReverseRequest;
import cn.zensaro.biz.request.task.MemberAddRequest;
import cn.zensaro.biz.request.task.MessageOperationRequest;
import cn.zensaro.biz.request.task.MessageSendRequest;
import cn.zensaro.biz.request.task.NameRequest;
import cn.zensaro.biz.request.task.PairNotifyRequest;
import cn.zensaro.biz.request.task.PairRequest;
import cn.zensaro.biz.request.task.PrimaryTypeRequest;
import cn.zensaro.biz.request.task.ProfileRequest;
import cn.zensaro.biz.request.task.RemoveListRequest;
import cn.zensaro.biz.request.task.SecondaryListRequest;
import cn.zensaro.biz.request.task.SimpleRequest;
import cn.zensaro.biz.request.task.SingleMessageSendRequest;
import cn.zensaro.biz.request.task.SortedListRequest;
import cn.zensaro.biz.request.task.StringFlagRequest;
import cn.zensaro.biz.request.task.StringParamRequest;
import cn.zensaro.biz.request.task.TextRequest;
import cn.zensaro.biz.request.task.TripleRequest;
import cn.zensaro.biz.request.task.TwoStringRequest;
import cn.zensaro.biz.request.task.UnblockRequest;
import cn.zensaro.biz.request.task.UpdateRequest;
import cn.zensaro.biz.request.task.UserListRequest;
import cn.zensaro.biz.service.ReportService;
import cn.zensaro.biz.service.SyncService;
import cn.zensaro.biz.util.CommonUtils;
import cn.zensaro.biz.util.HashUtils;
import cn.zensaro.biz.util.SessionCache;
import cn.zensaro.biz.util.SessionState;
import cn.zensaro.biz.work.WorkExecutor;
import cn.zensaro.biz.work.WorkManager;
import cn.zensaro.common.callback.ResponseHandler;
import cn.zensaro.common.concurrent.BackgroundExecutor;
import cn.zensaro.common.log.Logger;
import cn.zensaro.data.sql.TransactionContext;
import com.google.protobuf.ByteString;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Every member is static and there are no instance fields, so all callers, on any thread, share
 * pendingRequests and the single heartbeatHandler.
 */
public final class RequestDispatcher {

	/**
	 * Table of log texts and result messages, built once in the static initializer. Indices are
	 * hard-coded across the class: index 3 is the first argument of every Logger call, and index 5
	 * is the message sent with code 871300. Entries must never be reordered.
	 */
	private static final String[] decodedStrings;

	/**
	 * Maps a request id to a request that was handed to TaskQueue. A ConcurrentHashMap is used
	 * because entries are added from caller threads and from the background executor in
	 * loginAsync. Reusing a request id overwrites the older entry, and resetSession empties the
	 * map.
	 */
	public static Map<Long, BaseRequest> pendingRequests;

	/**
	 * Bound to the main looper, so heartbeat messages are delivered there whichever thread posts
	 * them. Only what == 1 is acted on.
	 */
	private static Handler heartbeatHandler;

	static {
		String[] encodedStrings = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "" };
		// Each result lands at the same index as its source, so the table keeps the source order.
		// intern() makes equal strings share one instance.
		String[] strings = new String[encodedStrings.length];
		for (int entry = 0; entry < encodedStrings.length; entry++) {
			char[] chars = encodedStrings[entry].toCharArray();
			int index = 0;
			// each character is XOR-ed with a key picked by its position modulo 5
			do {
				int position = index % 5;
				chars[index] = (char) (chars[index] ^ (position != 0 ? position != 1 ? position != 2 ? position != 3 ? 29 : 107 : 52 : 10 : 104));
				index++;
			} while (index < chars.length);
			strings[entry] = new String(chars).intern();
		}
		decodedStrings = strings;
		// The map and the handler are created in this static block, so both exist before any
		// static method of the class can run.
		pendingRequests = new ConcurrentHashMap<Long, BaseRequest>();
		// Looper.getMainLooper() is available in any Android process, so creating the handler here
		// does not depend on which thread first touches the class.
		heartbeatHandler = new HeartbeatHandler(Looper.getMainLooper());
	}

	/**
	 * Runs the periodic heartbeat. Each what == 1 message sends one HeartbeatRequest from a
	 * background thread and then posts the next message 300000 ms (five minutes) later. A single
	 * pending message therefore keeps the cycle going until it is removed.
	 */
	private static final class HeartbeatHandler extends Handler {
		/**
		 * This nested class has its own two-entry table, separate from the outer class's, and it
		 * is used only for the debug line below.
		 */
		private static final String[] decodedStrings;

		static {
			String[] encodedStrings = { "", "" };
			String[] strings = new String[encodedStrings.length];
			for (int entry = 0; entry < encodedStrings.length; entry++) {
				char[] chars = encodedStrings[entry].toCharArray();
				int index = 0;
				// each character is XOR-ed with a key picked by its position modulo 5
				do {
					int position = index % 5;
					chars[index] = (char) (chars[index] ^ (position != 0 ? position != 1 ? position != 2 ? position != 3 ? 40 : 74 : 68 : 127 : 50));
					index++;
				} while (index < chars.length);
				strings[entry] = new String(chars).intern();
			}
			decodedStrings = strings;
		}

		HeartbeatHandler(Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(android.os.Message message) {
			// scheduleHeartbeat, restartHeartbeat and stopServices all use the same what value 1
			// to post, replace or cancel the beat.
			if (message.what == 1) {
				Logger.debug(decodedStrings[0], decodedStrings[1]);
				// The sync-key reads and the enqueue run on the background executor, not on the
				// main thread that delivered the message.
				BackgroundExecutor.submit(new Callable<Object>() {
					@Override
					public final Object call() throws Exception {
						// The keys are read for the uid current at the moment the beat fires, so
						// after a login change the next beat reflects the new user.
						long uid = UserSession.getUid();
						long syncKey = UserSession.getSyncKey(uid);
						long eventKey = UserSession.getSyncEventKey(uid);
						long receiptKey = UserSession.getSyncReceiptKey(uid);
						int syncType = UserSession.getSyncType();
						// sendQuadTask neither registers the request nor attaches a callback. A
						// fresh request id is drawn for every beat.
						RequestDispatcher.sendQuadTask(syncKey, eventKey, receiptKey, syncType, CommonUtils.nextRequestId());
						// Reposting from inside the task ties the next beat to the end of this
						// one. A message delivered at time t leads to a send, and the next message
						// is posted at about t plus the background-thread delay plus 300000 ms.
						// Posting to a Handler from another thread is allowed.
						RequestDispatcher.HeartbeatHandler.this.sendEmptyMessageDelayed(1, 300000L);
						return null;
					}
				});
			}
			// Every message, including what == 1, is passed on to the base Handler.
			super.handleMessage(message);
		}
	}

	/**
	 * Sends with null MessageSendingOptions. See dispatchMessage for the possible result codes.
	 */
	public static SendResult sendMessage(long targetId, Message message,
			long requestId, ResponseHandler handler) {
		return dispatchMessage(targetId, null, message, requestId,
				handler);
	}

	/**
	 * Same behaviour as sendMessageOptionsFirst; only the parameter order differs. Both forward
	 * the options unchanged.
	 */
	public static SendResult sendMessageWithOptions(long targetId,
			Message message,
			MessageSendingOptions options,
			long requestId, ResponseHandler handler) {
		return dispatchMessage(targetId, options, message, requestId,
				handler);
	}

	/**
	 * Options-before-message form of sendMessageWithOptions.
	 */
	public static SendResult sendMessageOptionsFirst(long targetId,
			MessageSendingOptions options,
			Message message, long requestId, ResponseHandler handler) {
		return dispatchMessage(targetId, options, message, requestId,
				handler);
	}

	/**
	 * Returns a SendResult synchronously, while the actual send happens later through TaskQueue
	 * with the caller's handler. There are three outcomes: code 871300 when the uid is 0, code
	 * 871318 when the serialized copy lacks the text at decodedStrings[6], and code 0 once a
	 * request for the message's target type has been registered and enqueued. The message must be
	 * an InternalMessage, because it is cast before cloning.
	 */
	private static SendResult dispatchMessage(long targetId, MessageSendingOptions options,
			Message message, long requestId, ResponseHandler handler) {
		SendResult result = new SendResult();
		long uid = UserSession.getUid();
		SendResult codedResult;
		String msg;
		if (uid == 0L) {
			Logger.debug(decodedStrings[3], decodedStrings[4] + uid);
			codedResult = result.setCode(871300);
			msg = decodedStrings[5];
		} else {
			// Works on a clone so that clearing local paths below leaves the caller's message
			// untouched. The request constructors still receive that original message as their
			// last argument.
			InternalMessage copy = (InternalMessage) ((InternalMessage) message).clone();
			MessageSendRequest request = null;
			// local file paths are not sent to the server
			switch (copy.getContentType()) {
			// Images lose both the thumbnail and the full-size local path. Voice and file content
			// each carry a single local path.
			case image: {
				ImageContent content = (ImageContent) copy.getContent();
				content.setLocalThumbnailPath(null);
				content.setLocalPath(null);
				break;
			}
			case voice:
				((VoiceContent) copy.getContent()).setLocalPath(null);
				break;
			case file:
				((FileContent) copy.getContent()).setLocalPath(null);
				break;
			default:
				break;
			}
			// Compound content clears its own local data through its own method. This check runs
			// for every content type, after the switch has handled the simple ones.
			if (copy.getContent() instanceof CompoundContent)
				((CompoundContent) copy.getContent())
						.clearLocalInfosWhenSend();
			String serialized;
			if (copy != null) {
				Logger.verbose(decodedStrings[2], decodedStrings[9] + copy.toString());
				// Serialization runs only after the local paths are removed, so the serialized
				// text carries none of them. The two verbose logs show the copy before and after
				// serialization.
				serialized = copy.serialize();
				Logger.verbose(decodedStrings[2], decodedStrings[0] + serialized);
			} else {
				serialized = null;
			}

			Logger.debug(decodedStrings[3], decodedStrings[8] + serialized.length());
			// If the required text is absent, nothing is registered or enqueued and code 871318 is
			// returned.
			if (!serialized.contains(decodedStrings[6])) {
				codedResult = result.setCode(871318);
				msg = decodedStrings[7];
			} else {
				// The target type is read from the original message. Single and group requests
				// take the options and get requestId before uid. The chat room request takes no
				// options and gets uid before requestId.
				ConversationType targetType = message.getTargetType();
				switch (targetType) {
				case single:
					request = new SingleMessageSendRequest(targetId, serialized, requestId, uid, options, message);
					break;
				case group:
					request = new GroupMessageSendRequest(targetId, serialized, requestId, uid, options, message);
					break;
				case chatroom:
					request = new ChatRoomMessageSendRequest(targetId, serialized, uid, requestId, message);
					break;
				default:
					break;
				}
				// Registration comes before enqueueing, so the entry already exists by the time
				// TaskQueue can run the request.
				pendingRequests.put(Long.valueOf(requestId), request);
				TaskQueue.enqueue(request, handler);
				// Code 0 only means the request was queued. The outcome of the send is left to the
				// handler given to TaskQueue.
				codedResult = result.setCode(0);
				msg = decodedStrings[1];
			}
		}
		// Both setters return the same SendResult, so codedResult and result are one object.
		return codedResult.setMessage(msg);
	}

	/**
	 * Resets every per-session cache, manager and service, clears the pending requests, then
	 * blanks the credentials and sets the uid to 0. From then on every queue method treats the
	 * caller as signed out.
	 */
	public static void resetSession() {
		LocalCache.clear();
		MessageNotifier.getInstance().stop();
		MessageDispatcher.handledIds.clear();
		ConversationManager.getInstance().reset();
		GroupManager.getInstance().reset();
		SessionState.reset();
		UserInfoManager.getInstance().reset();
		// stopServices acts only while the uid is non-zero, so it must run before setUid(0L)
		// below. If it ran later, the heartbeat and the sync and report services would keep
		// running.
		stopServices();
		GetTokenTask.resetFlag();
		FriendManager.getInstance().reset();
		EventDispatcher.getInstance().clear();
		GetGroupMembersTask.clearGidCache();
		SessionCache.getInstance().clear();
		WorkManager.getInstance().reset();
		// Responses that arrive after this point can no longer be matched against this map.
		pendingRequests.clear();
		UserSession.setUsername("");
		UserSession.setPassword("");
		UserSession.setToken("");
		// A uid of 0 makes later queue calls fail fast with 871300. It also turns
		// scheduleHeartbeat, restartHeartbeat and stopServices into no-ops.
		UserSession.setUid(0L);
	}

	/**
	 * A type of 1 selects PrimaryTypeRequest, and any other value, including 0 or a negative
	 * number, selects DefaultTypeRequest. Both get the same arguments and callback handling.
	 */
	public static void queueTask(int type, long requestId,
			BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[61]);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			BaseRequest request;
			// Both request classes are assigned to a BaseRequest, so the registration and enqueue
			// below are shared.
			if (type == 1)
				request = new PrimaryTypeRequest(requestId, uid);
			else
				request = new DefaultTypeRequest(requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Wraps a target id and an int index in an IndexedRequest. Apart from the uid check, neither
	 * value is validated here.
	 */
	public static void queueIndexedTask(long targetId, int index,
			long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[11] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			IndexedRequest request = new IndexedRequest(targetId, index, requestId,
					uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Adds a self-target check. A targetId equal to the signed-in uid is refused with code 871317
	 * before any request is built. For example, with uid 5 and targetId 5 the callback gets 871317
	 * and nothing is queued.
	 */
	public static void queueIndexedStringTask(long targetId, int index,
			String text, long requestId,
			BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[28]);
			CommonUtils.invokeCallback(callback, code, msg);
		} else if (targetId == uid) {
			code = 871317;
			msg = decodedStrings[15];
			Logger.debug(decodedStrings[3], decodedStrings[27] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			IndexedStringRequest request = new IndexedStringRequest(
					targetId, index, text, requestId,
					uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Same uid gate as queueIndexedTask, with a boolean added to the request.
	 */
	public static void queueFlaggedTask(long targetId, int index,
			boolean flag, long requestId,
			BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[37] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			IndexedFlagRequest request = new IndexedFlagRequest(targetId, index, flag,
					requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Fire-and-forget: there is no uid check, no callback and no pendingRequests entry. It is
	 * enqueued even when the uid is 0, and in that case the request carries 0 as its uid.
	 */
	public static void sendLongPair(long firstId, long secondId) {
		LongPairRequest request = new LongPairRequest(firstId,
				secondId, UserSession.getUid());

		TaskQueue.enqueue(request, null);
	}

	/**
	 * Called by the heartbeat handler. Like sendLongPair, it skips both the uid check and
	 * registration, and passes the current uid, which may be 0, into the request.
	 */
	public static void sendQuadTask(long syncKey, long eventKey,
			long receiptKey, int syncType, long requestId) {
		HeartbeatRequest request = new HeartbeatRequest(syncKey, eventKey,
				receiptKey, syncType, requestId, UserSession.getUid());

		TaskQueue.enqueue(request, null);
	}

	/**
	 * Passes three long values, a type and a text into UpdateRequest in this order. Only the uid
	 * is checked.
	 */
	public static void queueUpdateTask(long targetId, long firstValue,
			long secondValue, long thirdValue, int type,
			String text, long requestId,
			BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[12] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			UpdateRequest request = new UpdateRequest(targetId, firstValue,
					secondValue, thirdValue, type, text,
					requestId, uid);

			request.setCallback(callback);
			Long key = Long.valueOf(requestId);
			pendingRequests.put(key, request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Builds a TripleRequest from targetId and secondId. The uid gate and registration match the
	 * other queue methods.
	 */
	public static void queueTripleTask(long targetId, long secondId,
			long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[25] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			TripleRequest request = new TripleRequest(targetId, secondId,
					requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Unlike most queue methods, the uid-0 branch here reports 871300 without logging anything.
	 */
	public static void queueMessageTask(long targetId, long requestId,
			MessageOperation operation, Message message,
			BasicCallback callback) {
		long uid = UserSession.getUid();
		if (uid == 0L) {
			int code = 871300;
			String msg = decodedStrings[5];
			CommonUtils
					.invokeCallback(callback, code, msg);
		} else {
			// The message must be an InternalMessage. Any other implementation fails this cast
			// with a ClassCastException before anything is queued.
			InternalMessage internalMessage = (InternalMessage) message;
			MessageOperationRequest request = new MessageOperationRequest(targetId, uid,
					requestId, operation, internalMessage);

			request.setCallback(callback);
			Long key = Long.valueOf(requestId);
			pendingRequests.put(key, request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Single-target form whose request takes requestId before uid. The failure path logs
	 * decodedStrings[44] with the uid.
	 */
	public static void queuePairTask(long targetId, long requestId,
			BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[44] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			PairRequest request = new PairRequest(targetId, requestId,
					uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Carries two ids and a text into StringParamRequest. Only the uid is validated.
	 */
	public static void queueStringTask(long targetId, long secondId,
			String text, long requestId,
			BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[38] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			StringParamRequest request = new StringParamRequest(targetId, secondId,
					text, requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * MemberAddRequest receives uid before requestId, the reverse of most requests here. Both are
	 * long values, so swapping them would still compile.
	 */
	public static void queueMemberAddTask(long targetId, long secondId,
			Collection<Long> members, long requestId,
			BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[14] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			MemberAddRequest request = new MemberAddRequest(targetId,
					secondId, members, uid, requestId);

			request.setCallback(callback);
			Long key = Long.valueOf(requestId);
			pendingRequests.put(key, request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Single name change routed through NameRequest. The name is passed as given, without checks.
	 */
	public static void queueNameTask(long targetId, String name,
			long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[20] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			NameRequest request = new NameRequest(targetId, name, requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * The three texts are passed to TextRequest in the same order they are received.
	 */
	public static void queueTextTask(long targetId, String firstText,
									 String secondText, String thirdText, long requestId,
			BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[21] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			TextRequest request = new TextRequest(targetId, firstText, secondText, thirdText, requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Text plus boolean form, gated, registered and enqueued like the others.
	 */
	public static void queueFlagTask(long targetId, String text, boolean flag,
			long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[29] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			StringFlagRequest request = new StringFlagRequest(targetId, text, flag, requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * CollectionRequest also takes uid before requestId. The ids collection is forwarded as given.
	 */
	public static void queueCollectionTask(long targetId, Collection<Long> ids,
			long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[26] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			CollectionRequest request = new CollectionRequest(targetId, ids, uid, requestId);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * ListRequest keeps the usual requestId-before-uid order, unlike CollectionRequest just above.
	 */
	public static void queueListTask(long targetId, List<Long> ids,
			long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[66] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			ListRequest request = new ListRequest(targetId, ids, requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Sorts the caller's list in place before building the request, so the caller sees the
	 * reordered list afterwards. Because the sort happens only after the uid check, a null list
	 * throws from Collections.sort only when a user is signed in.
	 */
	public static void queueSortedListTask(long targetId, List<Long> ids, String text, 
			long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[13] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			// The order comes from CommonUtils.IdComparator, so the request always receives the
			// ids in that comparator's order, whatever order the caller used.
			Collections.sort(ids, new CommonUtils.IdComparator());
			SortedListRequest request = new SortedListRequest(targetId, ids, text, requestId, uid);
			request.setCallback(callback);
			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * FlagListRequest takes the flag before the ids, matching this method's parameter order.
	 */
	public static void queueBoolListTask(long targetId, boolean flag, 
			List<Long> ids, long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[68] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			FlagListRequest request = new FlagListRequest(targetId, flag, ids, requestId, uid);
			request.setCallback(callback);
			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Login runs on the background executor, so this method returns before anything is queued, and
	 * the callback is invoked from that thread. There is no uid check; resetSession inside sets
	 * the uid to 0 in any case.
	 */
	public static void loginAsync(final Context context, final String username, final String password,
			final long requestId, final BasicCallback callback) {
		BackgroundExecutor.submit(new Callable<Object>() {
			private static final String decodedStrings;

			static {
				char[] chars = "".toCharArray();
				int index = 0;
				// each character is XOR-ed with a key picked by its position modulo 5
				do {
					int position = index % 5;
					chars[index] = (char) (chars[index] ^ (position != 0 ? position != 1 ? position != 2 ? position != 3 ? 102 : 93 : 75 : 15 : 4));
					index++;
				} while (index < chars.length);
				decodedStrings = new String(chars).intern();
			}

			@Override
			public final Object call() throws Exception {
				// Logging in again with the current username reports code 0 at once, without
				// touching the session or queuing a request. Any other username first tears down
				// the previous session.
				if (username.equals(UserSession.getUsername())) {
					CommonUtils.invokeCallback(callback, 0, decodedStrings);
				} else {
					// Waiting background, work and HTTP tasks are dropped and media transfers are
					// cancelled before the reset, so work queued for the previous user does not
					// run after this point.
					RequestDispatcher.clearQueues();
					MediaTasks.cancelAll();
					RequestDispatcher.resetSession();
					// Only the digest from HashUtils.digest goes into the LoginRequest; the plain
					// password is not passed on.
					String passwordDigest = HashUtils.digest(password);

					// LoginRequest takes no uid. It carries the SDK version string from
					// JMessageClient instead.
					LoginRequest loginRequest = new LoginRequest(username, passwordDigest, JMessageClient.getSdkVersionString(), requestId);
					loginRequest.setCallback(callback);
					// Registration happens after resetSession has cleared the map, so this entry
					// survives the reset and the login response can be matched by requestId.
					RequestDispatcher.pendingRequests.put(Long.valueOf(requestId), loginRequest);
					TaskQueue.enqueue(loginRequest, null);
				}
				return null;
			}
		});
	}

	/**
	 * The uid is checked first, then a null mediaInfo is refused with 871320 and logged at error
	 * level. Note that callback comes before requestId in this signature.
	 */
	public static void queueFileTask(MediaInfo mediaInfo, BasicCallback callback, long requestId) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			CommonUtils.invokeCallback(callback, code, msg);
		} else if (mediaInfo == null) {
			code = 871320;
			msg = decodedStrings[48];
			Logger.error(decodedStrings[3], decodedStrings[47]);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			FileRequest request = new FileRequest(uid, mediaInfo, requestId);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Draws its own request id from CommonUtils.nextRequestId instead of taking one from the
	 * caller, so the caller has no id to look this request up by. Null data is refused with 871301
	 * only after the uid check.
	 */
	public static void queueByteStringTask(ByteString data, boolean flag,
										   final RequestCallback<ByteString> callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[36]);
			CommonUtils.invokeCallback(callback, code, msg);
		} else if (data == null) {
			code = 871301;
			msg = decodedStrings[34];
			Logger.severe(decodedStrings[3], decodedStrings[35]);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			long requestId = CommonUtils.nextRequestId();
			ByteStringRequest request = new ByteStringRequest(uid, requestId, flag, data);
			request.setCallback(callback);
			pendingRequests.put(Long.valueOf(requestId), request);
                TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * The callback is a RequestCallback of Conversation rather than a BasicCallback. Otherwise
	 * this is the standard gate, register and enqueue. ChatRoomRequest takes uid before requestId.
	 */
	public static void queueChatRoomTask(final ChatRoomInfo chatRoomInfo, final long requestId,
			final RequestCallback<Conversation> callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[42]);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			ChatRoomRequest request = new ChatRoomRequest(chatRoomInfo, uid, requestId);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Reports nothing to any caller. Failures are only logged, and the request is never registered
	 * or given a callback. A uid of 0 or an action of 0 stops it.
	 */
	public static void queueConversationTask(Conversation conversation, int action, long requestId) {
		long myUid = UserSession.getUid();
		if ((myUid == 0L) || (action == 0)) {
			Logger.error(decodedStrings[3], decodedStrings[57] + myUid + decodedStrings[55] + action);
			return;
		}
		long targetId;
		// The target info is cast according to the conversation type below: UserInfo for single,
		// GroupInfo for group.
		Object targetInfo = conversation.getTargetInfo();
		int conversationType = 0;
		// Maps the conversation to a numeric type and a target. Single gives 3 with the user id,
		// and group gives 4 with the group id. Chat rooms are skipped with a warning. Any other
		// type falls through with target 0 and type 0. For example, a group conversation on group
		// 1001 yields targetId 1001 and type 4.
		switch (conversation.getType()) {
		case single:
			targetId = ((UserInfo) targetInfo).getUserID();
			conversationType = 3;

			break;
		case group:
			targetId = ((GroupInfo) targetInfo).getGroupID();
			conversationType = 4;

			break;
		case chatroom:
			Logger.warn(decodedStrings[3], decodedStrings[56]);
			return;
		default:
			targetId = 0L;
			break;
		}

		 // Reached for single, group and the default branch; a chat room has already returned.
		 ConversationRequest request = new ConversationRequest(targetId, conversationType, action, requestId, myUid);
			TaskQueue.enqueue(request, null);
	}

	/**
	 * Enqueues the request first and then tears the session down: media is cancelled, executor
	 * queues are cleared, state is reset and SdkContext is released. The request is never
	 * registered, so no response is matched against it.
	 */
	public static void queueSimpleTask(String text, long requestId) {
		SimpleRequest request = new SimpleRequest(text, requestId, UserSession.getUid());
		TaskQueue.enqueue(request, null);
		MediaTasks.cancelAll();
		clearQueues();
		resetSession();
		SdkContext.release();
	}

	/**
	 * targetId comes third in this signature but first in the TwoStringRequest constructor.
	 */
	public static void queueTwoStringTask(String firstText, String secondText, long targetId,
			long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[53]);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			TwoStringRequest request = new TwoStringRequest(targetId, firstText, secondText, requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * level is a boxed Integer and is passed on as received.
	 */
	public static void queueCreateGroupTask(String name, String description, Integer level,
			int firstOption, int secondOption, String extra, long requestId,
			CreateGroupCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[52] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			// The constructor receives secondOption before firstOption, the reverse of this
			// method's parameter order.
			CreateGroupRequest request = new CreateGroupRequest(name, description, level, secondOption, firstOption, extra, requestId, uid);
			request.setCallback(callback);
			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * The whole events collection goes into one ApprovalRequest, whose constructor takes uid
	 * before requestId.
	 */
	public static void queueApprovalTask(Collection<GroupApprovalEvent> events, long requestId,
			BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[30] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			ApprovalRequest request = new ApprovalRequest(events, uid, requestId);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Refuses the list with 871317 when it contains the signed-in uid, before any request is
	 * built. For example, with uid 7 and ids [3, 7] nothing is queued. ids must be non-null,
	 * because contains is called on it. Both failure branches log the same text.
	 */
	public static void queueUserListTask(List<Long> ids, long requestId,
			BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[62] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else if (ids.contains(Long.valueOf(uid))) {
			code = 871317;
			msg = decodedStrings[15];
			Logger.debug(decodedStrings[3], decodedStrings[62] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			UserListRequest request = new UserListRequest(ids, requestId, uid);
			request.setCallback(callback);
			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}
	
	/**
	 * Starts the heartbeat 2000 ms out, but only when no beat is already pending and a user is
	 * signed in. Repeated calls therefore do not stack beats.
	 */
	public static void scheduleHeartbeat() {
		if ((!heartbeatHandler.hasMessages(1)) && (0L != UserSession.getUid())) {
			Logger.info(decodedStrings[3], decodedStrings[59]);
			heartbeatHandler.sendEmptyMessageDelayed(1, 2000L);
		}
	}

	/**
	 * IntRequest gets requestId before uid, like most requests here.
	 */
	public static void queueIntTask(long targetId, int value, long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[65] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			IntRequest request = new IntRequest(targetId, value, requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Same as queueIntTask, with a text passed after the int value.
	 */
	public static void queueIntStringTask(long targetId, int value, String text, long requestId,
			BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[24] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			IntStringRequest request = new IntStringRequest(targetId, value, text, requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Fire-and-forget like sendLongPair: no uid check, no callback and no registration.
	 */
	public static void sendLongPairReverse(long firstId, long secondId) {
		LongPairReverseRequest request = new LongPairReverseRequest(firstId, secondId, UserSession.getUid());

		TaskQueue.enqueue(request, null);
	}

	/**
	 * Single-target request registered with its callback. The failure path logs the uid.
	 */
	public static void queueLongCallbackTask(long targetId, long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[33] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			LongCallbackRequest request = new LongCallbackRequest(targetId, requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * GroupCreateRequest takes uid before requestId. The members collection is passed through as
	 * given.
	 */
	public static void queueGroupCreateTask(long targetId, long secondId, Collection<Long> members,
			long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[10] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			GroupCreateRequest request = new GroupCreateRequest(targetId, secondId, members, uid, requestId);
			request.setCallback(callback);
			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * GroupMembersRequest also takes uid before requestId.
	 */
	public static void queueGroupMembersTask(long targetId, Collection<Long> members,
			long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[64] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			GroupMembersRequest request = new GroupMembersRequest(targetId, members, uid, requestId);
			request.setCallback(callback);
			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * SecondaryListRequest keeps requestId before uid.
	 */
	public static void queueSecondaryListTask(long targetId, List<Long> ids, long requestId,
			BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[54] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			SecondaryListRequest request = new SecondaryListRequest(targetId, ids, requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Same self-inclusion rule as queueUserListTask: a list containing the signed-in uid gets
	 * 871317. ids must be non-null.
	 */
	public static void queueAdminListTask(List<Long> ids, 
			long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[31] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else if (ids.contains(Long.valueOf(uid))) {
			code = 871317;
			msg = decodedStrings[15];
			Logger.debug(decodedStrings[3], decodedStrings[31] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			AdminListRequest request = new AdminListRequest(ids, requestId, uid);
			request.setCallback(callback);
			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Returns false only when no user is signed in. True means the request was registered and
	 * enqueued, not that it succeeded. There is no callback, so this boolean is the only immediate
	 * feedback.
	 */
	public static boolean queueBooleanTask(String text, long requestId) {
		long uid = UserSession.getUid();
		if (uid == 0L) {
			return false;
		}
		BooleanRequest request = new BooleanRequest(text, requestId, uid);
		pendingRequests.put(Long.valueOf(requestId), request);

		TaskQueue.enqueue(request, null);
		return true;
	}

	/**
	 * Unlike scheduleHeartbeat, this always discards any pending beat and posts a new one 30000 ms
	 * out, moving the next beat rather than keeping an earlier one. It does nothing while the uid
	 * is 0.
	 */
	public static void restartHeartbeat() {
		if (0L != UserSession.getUid()) {
            heartbeatHandler.removeMessages(1);
            Logger.info(decodedStrings[3], decodedStrings[41]);
            heartbeatHandler.sendEmptyMessageDelayed(1, 30000L);
		}
	}

	/**
	 * Like sendLongPair: sent unconditionally, with no callback and no registration.
	 */
	public static void sendPairTask(long firstId, long secondId) {
		PairNotifyRequest request = new PairNotifyRequest(firstId, secondId,
				UserSession.getUid());

		TaskQueue.enqueue(request, null);
	}

	/**
	 * The uid-0 log line records targetId rather than the uid.
	 */
	public static void queueLongPairCallbackTask(long targetId, long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[32] + targetId);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			LongPairCallbackRequest request = new LongPairCallbackRequest(targetId, requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * RemoveListRequest keeps requestId before uid.
	 */
	public static void queueRemoveListTask(long targetId, List<Long> ids, long requestId,
			BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[23] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			RemoveListRequest request = new RemoveListRequest(targetId, ids, requestId, uid);
			request.setCallback(callback);
			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Does nothing while the uid is 0, which is why resetSession calls it before clearing the uid.
	 * When active, it cancels the pending heartbeat and stops SyncService and ReportService.
	 */
	public static void stopServices() {
		if (0L != UserSession.getUid()) {
            Logger.info(decodedStrings[3], decodedStrings[46]);
            heartbeatHandler.removeMessages(1);
            SyncService.getInstance().stop();
            ReportService.getInstance().stop();
		}
 	}

	/**
	 * The uid-0 log records targetId. Otherwise this is the standard register-and-enqueue path.
	 */
	public static void queueDeleteTask(long targetId, long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[58] + targetId);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			DeleteRequest request = new DeleteRequest(targetId, requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * ListRemoveRequest keeps requestId before uid.
	 */
	public static void queueListRemoveTask(long targetId, List<Long> ids,
			long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[63] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			ListRemoveRequest request = new ListRemoveRequest(targetId, ids, requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Single-target request; the uid-0 log records targetId.
	 */
	public static void queueExitTask(long targetId, long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[18] + targetId);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			ExitRequest request = new ExitRequest(targetId, requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * ListExitRequest keeps requestId before uid.
	 */
	public static void queueListExitTask(long targetId, List<Long> ids, long requestId,
			BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[67] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			ListExitRequest request = new ListExitRequest(targetId, ids, requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Drops tasks still waiting in the background, work and HTTP executors, and clears
	 * TransactionContext. Tasks that are already running keep going, because only the queues are
	 * cleared. Each executor must be a ThreadPoolExecutor, or the cast throws a
	 * ClassCastException.
	 */
	private static void clearQueues() {
        ((ThreadPoolExecutor) BackgroundExecutor.executor).getQueue().clear();
        TransactionContext.clear();
        ((ThreadPoolExecutor) WorkExecutor.executor).getQueue().clear();
        ((ThreadPoolExecutor) AbstractTask.httpTaskExecutor).getQueue().clear();
	}

	/**
	 * Single-target block request. Unlike queueUnblockTask, there is no self-target check here.
	 */
	public static void queueBlockTask(long targetId, long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[45] + targetId);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			BlockRequest request = new BlockRequest(targetId, requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * ListBlockRequest takes uid before requestId.
	 */
	public static void queueListBlockTask(long targetId, List<Long> ids, 
			long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[60] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			ListBlockRequest request = new ListBlockRequest(targetId, ids, uid, requestId);
			request.setCallback(callback);
			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Unblocking oneself is refused with 871317. The signed-in check comes first, so with uid 0
	 * the caller gets 871300 even when targetId is also 0.
	 */
	public static void queueUnblockTask(long targetId, long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[49] + targetId);
			CommonUtils.invokeCallback(callback, code, msg);
		} else if (uid == targetId) {
			code = 871317;
			msg = decodedStrings[15];
			Logger.debug(decodedStrings[3], decodedStrings[50] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			UnblockRequest request = new UnblockRequest(targetId, requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * ListUnblockRequest takes uid before requestId, like ListBlockRequest.
	 */
	public static void queueListUnblockTask(long targetId, List<Long> ids, long requestId,
			BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[43] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			ListUnblockRequest request = new ListUnblockRequest(targetId, ids, uid, requestId);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Adding oneself is refused with 871317 after the signed-in check. For example, with uid 9 and
	 * targetId 9 nothing is queued.
	 */
	public static void queueAddFriendTask(long targetId, long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[16] + targetId);
			CommonUtils.invokeCallback(callback, code, msg);
		} else if (uid == targetId) {
			code = 871317;
			msg = decodedStrings[15];
			Logger.debug(decodedStrings[3], decodedStrings[17] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			AddFriendRequest request = new AddFriendRequest(targetId, requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * ListAddRequest takes uid before requestId and has no self-inclusion check, unlike
	 * queueUserListTask.
	 */
	public static void queueListAddTask(long targetId, List<Long> ids, long requestId,
			BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[51] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			ListAddRequest request = new ListAddRequest(targetId, ids, uid, requestId);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Deleting oneself is refused with 871317. The uid-0 log line here carries no id.
	 */
	public static void queueDelFriendTask(long targetId, long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[40]);
			CommonUtils.invokeCallback(callback, code, msg);
		} else if (targetId == uid) {
			code = 871317;
			msg = decodedStrings[15];
			Logger.debug(decodedStrings[3], decodedStrings[39] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			DelFriendRequest request = new DelFriendRequest(targetId, requestId, uid);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * ListDelRequest takes uid before requestId.
	 */
	public static void queueListDelTask(long targetId, List<Long> ids,
			long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[22] + uid);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			ListDelRequest request = new ListDelRequest(targetId, ids, uid, requestId);
			request.setCallback(callback);

			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * ProfileRequest takes uid before requestId, and targetId may equal the signed-in uid.
	 */
	public static void queueProfileTask(long targetId, long requestId, BasicCallback callback) {
		long uid = UserSession.getUid();
		int code;
		String msg;
		if (uid == 0L) {
			code = 871300;
			msg = decodedStrings[5];
			Logger.debug(decodedStrings[3], decodedStrings[19]);
			CommonUtils.invokeCallback(callback, code, msg);
		} else {
			ProfileRequest request = new ProfileRequest(targetId, uid, requestId);
			request.setCallback(callback);
			pendingRequests.put(Long.valueOf(requestId), request);
			TaskQueue.enqueue(request, null);
		}
	}

	/**
	 * Synchronous outcome of dispatchMessage. Code 0 means the message was queued; any other code
	 * means it was rejected before queueing. The message field holds the matching text from the
	 * string table.
	 */
	public static final class SendResult {
		private int code;
		private String message;

		/**
		 * The setters return this so that dispatchMessage can chain setCode and setMessage on one
		 * object.
		 */
		public final SendResult setCode(int code) {
			this.code = code;
			return this;
		}

		public final SendResult setMessage(String message) {
			this.message = message;
			return this;
		}

		public final String getMessage() {
			return this.message;
		}

		public final int getCode() {
			return this.code;
		}
	}
}
