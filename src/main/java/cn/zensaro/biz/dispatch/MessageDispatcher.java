/*
 * Routes inbound protocol packets to handlers by their response command code. It also releases
 * pending requests and handles taps on message notifications. dispatch turns the raw bytes into a
 * packet through parse, parses them a second time if PacketChecker asks for it, then switches on
 * the command. Some codes go to singleton handlers or the event bus, message batches go through
 * handleMessages, and unmatched codes complete a PendingRequest found under the same rid in
 * RequestDispatcher.pendingRequests. The static handledIds list is shared state that lets repeated
 * message ids be skipped, and notification clicks run on a background executor before posting an
 * event or starting the app through launchApp.
 */
package cn.zensaro.biz.dispatch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.handler.Cmd40Handler;
import cn.zensaro.biz.handler.Cmd60Handler;
import cn.zensaro.biz.handler.Cmd63Handler;
import cn.zensaro.biz.model.InternalConversation;
import cn.zensaro.biz.notification.MessageNotifier;
import cn.zensaro.biz.request.InboundPacket;
import cn.zensaro.biz.request.PacketChecker;
import cn.zensaro.biz.request.RequestDispatcher;
import cn.zensaro.biz.request.command.PendingRequest;
import cn.zensaro.biz.request.command.Response;
import cn.zensaro.biz.request.proto.ChatRoomProto;
import cn.zensaro.biz.request.proto.ConversationProto;
import cn.zensaro.biz.request.proto.MessageProto;
import cn.zensaro.biz.request.proto.PacketProto;
import cn.zensaro.biz.util.AsyncLoader;
import cn.zensaro.biz.util.FeatureSwitch;
import cn.zensaro.common.event.EventBus;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.concurrent.BackgroundExecutor;
import com.google.protobuf.ByteString;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ChatRoomNotificationEvent;
import cn.jpush.im.android.api.event.CommandNotificationEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.jmrtc.JMRtcNotificationEvent;
import cn.jpush.im.android.api.model.Message;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessageDispatcher
{
  // Obfuscated literals, decoded once when the class loads
  private static final String[] STRINGS = {
    decode(""), decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode("")
  };
  /**
   * Ids of messages already handed to MessageNotifier by handleMessages. The wrapper synchronizes
   * single calls only, and nothing in this class removes entries.
   */
  public static List<Long> handledIds = Collections.synchronizedList(new ArrayList<Long>());

  // XOR-decodes an obfuscated literal, cycling through five mask values
  private static String decode(String encoded, int mask0, int mask1, int mask2, int mask3, int mask4)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int mask;
      // The mask is chosen by character position modulo 5: for example, index 7 gives 7 % 5 = 2,
      // so mask2 applies, while indexes 4, 9 and 14 fall to the default branch and use mask4.
      switch (i % 5)
      {
      case 0:
        mask = mask0;
        break;
      case 1:
        mask = mask1;
        break;
      case 2:
        mask = mask2;
        break;
      case 3:
        mask = mask3;
        break;
      default:
        mask = mask4;
        break;
      }
      // XOR is its own inverse, so applying the same five masks a second time gives back the input
      // characters.
      chars[i] = (char) (chars[i] ^ mask);
    }
    // intern returns the pooled instance, so equal results share one String object.
    return new String(chars).intern();
  }

  private static String decode(String encoded)
  {
    // The default mask set behind every STRINGS entry; changing any value changes all of them.
    return decode(encoded, 82, 90, 46, 85, 61);
  }

  private static String decodeClickText(String encoded)
  {
    // A separate mask set, used only for the click handler's clickStrings.
    return decode(encoded, 39, 52, 90, 69, 97);
  }

  // Parses an incoming packet and routes its response by command code
  public static void dispatch(int format, long rid, byte[] data)
  {
    // parse returns null for a null array or for any format other than 100.
    InboundPacket packet = parse(format, rid, data);
    Logger.trace(STRINGS[13], STRINGS[22]);
    boolean reparse;
    if (packet == null)
    {
      Logger.error(STRINGS[13], STRINGS[24]);
      reparse = false;
    }
    else
    {
      // needsReparse is asked only about a non-null packet. When it returns true, the same bytes
      // are wrapped again into a fresh InboundPacket that replaces the first.
      reparse = PacketChecker.needsReparse(packet);
    }
    if (reparse)
      packet = parse(format, rid, data);
    if (packet == null)
    {
      Logger.debug(STRINGS[1], STRINGS[26] + packet);
      return;
    }
    Response response = packet.getResponse();
    if (response == null)
    {
      Logger.alert(STRINGS[1], STRINGS[19]);
      return;
    }
    Logger.debug(STRINGS[1], STRINGS[25] + response.toString());
    int command = response.getCommand();
    Logger.info(STRINGS[1], STRINGS[17] + command);
    // Command 1 always passes this gate. Every other command returns here when the STRINGS[15]
    // switch is off; for example, command 58 with that switch disabled posts no
    // CommandNotificationEvent.
    if ((command != 1) && (!FeatureSwitch.isEnabled(STRINGS[15])))
      return;
    switch (command)
    {
    case 13:
    {
      MessageProto.EventNotification notification = (MessageProto.EventNotification)response.getBody();
      // A status of 1 makes the raw bytes be parsed again and the fresh response passed to
      // PacketChecker.process with the rid. The notification itself reaches
      // EventNotificationHandler whatever its status.
      if (1 == notification.getStatus())
      {
        InboundPacket reparsed = parse(format, rid, data);
        if (reparsed != null)
        {
          Response reparsedResponse = reparsed.getResponse();
          Logger.trace(STRINGS[13], STRINGS[21]);
          if (reparsedResponse == null)
            Logger.error(STRINGS[13], STRINGS[14]);
          else
            PacketChecker.process(rid, reparsedResponse);
        }
      }
      EventNotificationHandler.getInstance().handle(notification);
      return;
    }

    case 14:
      handleMessages(response);
      return;

    // Command 39 is only logged.
    case 39:
      Logger.debug(STRINGS[1], STRINGS[23]);
      return;

    case 40:
      Cmd40Handler.getInstance().handle(response);
      return;

    case 48:
    {
      // Chat room messages need a second switch, STRINGS[5], which also gates command 14 in
      // handleMessages.
      if (!FeatureSwitch.isEnabled(STRINGS[5]))
      {
        Logger.alert(STRINGS[1], STRINGS[4]);
        return;
      }
      ChatRoomProto.ChatMessage chatMessage = (ChatRoomProto.ChatMessage)response.getBody();
      Logger.notice(STRINGS[1], STRINGS[7] + chatMessage.getMsgId());
      MessageNotifier.getInstance().scheduleMessage(chatMessage);
      return;
    }

    case 54:
    {
      if (!FeatureSwitch.isEnabled(STRINGS[28]))
      {
        Logger.alert(STRINGS[1], STRINGS[4]);
        return;
      }
      ChatRoomProto.Notification notification = (ChatRoomProto.Notification)response.getBody();
      int eventType = notification.getEventType();
      ChatRoomNotificationEvent.Type type = null;
      // Only event types 130 to 133, 135 and 136 map to a type. Any other value, 134 included, is
      // logged and leaves type null, and the event below is still built and posted with that null
      // type.
      switch (eventType)
      {
      case 130:
        type = ChatRoomNotificationEvent.Type.add_chatroom_admin;
        break;
      case 131:
        type = ChatRoomNotificationEvent.Type.del_chatroom_admin;
        break;
      case 132:
        type = ChatRoomNotificationEvent.Type.add_chatroom_blacklist;
        break;
      case 133:
        type = ChatRoomNotificationEvent.Type.del_chatroom_blacklist;
        break;
      case 135:
        type = ChatRoomNotificationEvent.Type.add_chatroom_silence;
        break;
      case 136:
        type = ChatRoomNotificationEvent.Type.del_chatroom_silence;
        break;
      default:
        Logger.critical(STRINGS[1], STRINGS[18]);
        break;
      }
      ChatRoomNotificationEvent chatRoomNotificationEvent = new ChatRoomNotificationEvent(notification.getRoomId(), type, notification.getEventId(), notification.getOperatorUid(), notification.getTargetUids(), notification.getCreateTime());
      EventBus.getInstance().post(chatRoomNotificationEvent);
      return;
    }

    case 58:
    {
      MessageProto.Command commandBody = (MessageProto.Command)response.getBody();
      long senderUid = commandBody.getSenderUid();
      long targetId = commandBody.getTargetId();
      int commandType = commandBody.getCommandType();
      String content = commandBody.getContent().toStringUtf8();
      // The content bytes are read as UTF-8 text, and the numeric command type is mapped through
      // CommandNotificationEvent.Type.get.
      CommandNotificationEvent commandNotificationEvent = new CommandNotificationEvent(senderUid, targetId, CommandNotificationEvent.Type.get(commandType), content);
      EventBus.getInstance().post(commandNotificationEvent);
      return;
    }

    case 60:
      Cmd60Handler.getInstance().handle(response);
      return;

    case 63:
      Cmd63Handler.getInstance().handle(response);
      return;

    case 68:
    {
      ConversationProto.ConversationEvent conversationEvent = (ConversationProto.ConversationEvent)response.getBody();
      long conversationId = conversationEvent.getConversationId();
      // Type 3 loads the conversation asynchronously and leaves the event to
      // ConversationEventCallback. Type 4 applies the payload only to a conversation
      // ConversationManager already holds, and other types are dropped.
      if (3 == conversationEvent.getEventType())
      {
        AsyncLoader.load(conversationId, new ConversationEventCallback(conversationId, conversationEvent));
        return;
      }
      if (4 == conversationEvent.getEventType())
      {
        InternalConversation conversation = ConversationManager.getInstance().getConversationById(conversationId);
        if (conversation != null)
          conversation.applyPayload(conversationEvent.getPayload());
      }
      return;
    }

    case 1000:
    {
      Logger.debug(STRINGS[1], STRINGS[20] + rid + STRINGS[27] + response);
      // A request waiting on this rid takes the response. With none waiting, the body is posted as
      // a JMRtcNotificationEvent instead.
      PendingRequest pendingRequest = RequestDispatcher.pendingRequests.get(rid);
      if (pendingRequest == null)
      {
        EventBus.getInstance().post(new JMRtcNotificationEvent((ByteString)response.getBody()));
        return;
      }
      pendingRequest.onResponse(response);
      return;
    }

    default:
    {
      // Any other command, 1 included, is treated as a reply to the PendingRequest registered
      // under the same rid. A reply with no waiting request is only logged.
      PendingRequest pendingRequest = RequestDispatcher.pendingRequests.get(rid);
      if (pendingRequest == null)
      {
        Logger.debug(STRINGS[1], STRINGS[16]);
        return;
      }
      pendingRequest.onResponse(response);
      return;
    }
    }
  }

  // Skips each message that was already handled
  private static void handleMessages(Response response)
  {
    // The STRINGS[5] switch also guards command 48.
    if (!FeatureSwitch.isEnabled(STRINGS[5]))
    {
      Logger.alert(STRINGS[1], STRINGS[4]);
      return;
    }
    MessageProto.MessageBatch batch = (MessageProto.MessageBatch)response.getBody();
    PacketProto.Head head = response.getHead();
    // count stays 0 unless the head's badge has at least one entry; then the badge count goes with
    // every message of the batch to the notifier.
    int count = 0;
    Logger.debug(STRINGS[1], STRINGS[6] + head.getBadge().getEntryCount());
    if (head.getBadge().getEntryCount() > 0)
      count = head.getBadge().getCount();
    for (MessageProto.ReceivedMessage message : batch.getMessagesList())
    {
      Logger.notice(STRINGS[1], STRINGS[7] + message.getMsgId());
      // An id already in handledIds is skipped, so a batch redelivered with the same ids schedules
      // each message once. The contains check and the add are two separate calls on the shared
      // list.
      if (handledIds.contains(message.getMsgId()))
      {
        Logger.debug(STRINGS[1], STRINGS[3] + message.getMsgId());
        continue;
      }
      handledIds.add(Long.valueOf(message.getMsgId()));
      MessageNotifier.getInstance().scheduleLoadMessage(message, count);
    }
  }

  /**
   * Only format 100 is accepted: the bytes are wrapped, without copying, in a ByteBuffer together
   * with the rid. Null data or any other format logs and yields null.
   */
  private static InboundPacket parse(int format, long rid, byte[] data)
  {
    if (data == null)
    {
      Logger.alert(STRINGS[1], STRINGS[12]);
      return null;
    }
    InboundPacket packet;
    if (format != 100)
    {
      Logger.info(STRINGS[13], STRINGS[11]);
      packet = null;
    }
    else
    {
      packet = new InboundPacket(rid, ByteBuffer.wrap(data));
    }
    if (packet != null)
    {
      Logger.debug(STRINGS[1], STRINGS[9] + packet.toString());
      return packet;
    }
    Logger.alert(STRINGS[1], STRINGS[10]);
    return null;
  }

  /**
   * Finds the request waiting on rid and releases it synchronously; a missing request is only
   * logged.
   */
  public static void release(long rid)
  {
    PendingRequest pendingRequest = RequestDispatcher.pendingRequests.get(rid);
    if (pendingRequest == null)
    {
      Logger.debug(STRINGS[1], STRINGS[8]);
      return;
    }
    pendingRequest.release();
  }

  /**
   * Same lookup as release, but calls releaseAsync on the request found.
   */
  public static void releaseAsync(long rid)
  {
    PendingRequest pendingRequest = RequestDispatcher.pendingRequests.get(rid);
    if (pendingRequest == null)
    {
      Logger.debug(STRINGS[1], STRINGS[8]);
      return;
    }
    pendingRequest.releaseAsync();
  }

  public static void handleNotificationClick(final Context context, final Intent intent)
  {
    // The work runs on BackgroundExecutor, so this method returns before the conversation lookup,
    // and context and intent are captured for the task.
    BackgroundExecutor.submit(new Callable()
    {
        // Built with the click mask set each time a task object is created.
        private final String[] clickStrings = {
          decodeClickText(""), decodeClickText(""), decodeClickText(""), decodeClickText(""),
          decodeClickText(""), decodeClickText(""), decodeClickText(""), decodeClickText("")
        };

        @Override
        public final Object call()
                throws Exception
        {
            String targetId = intent.getStringExtra(clickStrings[3]);
            String appKey = intent.getStringExtra(clickStrings[5]);
            String conversationType = intent.getStringExtra(clickStrings[1]);
            // A missing message id extra yields -1.
            long msgId = intent.getLongExtra(clickStrings[7], -1L);
            // ConversationType.valueOf throws when the extra is absent or names no constant, which
            // ends the task before any unread reset.
            InternalConversation conversation = ConversationManager.getInstance().getConversation(ConversationType.valueOf(conversationType), targetId, appKey);
            if (conversation != null)
            {
                // The unread count is reset before either branch, so a click clears it even when
                // the app is only launched.
                conversation.resetUnreadCount();
                // With a NotificationClickEvent subscriber the click is delivered as an event;
                // otherwise the launch intent of this app's own package is started.
                if (EventBus.getInstance().hasSubscriber(NotificationClickEvent.class))
                {
                    // Falls back to the latest message when getMessage gives null for msgId, for
                    // instance when it is -1.
                    Message message = conversation.getMessage(msgId);
                    if (message == null)
                        message = conversation.getLatestMessage();
                    NotificationClickEvent notificationClickEvent = new NotificationClickEvent(0, clickStrings[6], message);
                    EventBus.getInstance().post(notificationClickEvent);
                }
                else
                {
                    Logger.info(clickStrings[2], clickStrings[4]);
                    // getLaunchIntentForPackage returns null for a package with no launcher
                    // activity, and launchApp handles that case.
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    launchApp(context, launchIntent);
                }
            }
            else
            {
                Logger.warn(clickStrings[2], clickStrings[0]);
            }
            return null;
        }
    });
  }

  static void launchApp(Context context, Intent launchIntent)
  {
    try
    {
      // A null launch intent is logged at the end of the try block instead of being started.
      if (launchIntent != null)
      {
        // NEW_TASK is needed to start an activity from a non-Activity context. CLEAR_TOP finishes
        // activities above an existing instance so it comes to the front.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(launchIntent);
        return;
      }
      Logger.critical(STRINGS[1], STRINGS[2]);
    }
    catch (ActivityNotFoundException e)
    {
      // A launch intent whose activity cannot be resolved is logged rather than thrown back to the
      // background task.
      Logger.critical(STRINGS[1], STRINGS[0]);
    }
  }
}
