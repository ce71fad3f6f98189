/*
 * Wraps one received message and a count as a Callable that hands them to the notifier's
 * fetchChatMessage with notification always requested, and returns null.
 */
package cn.zensaro.biz.notification;

import cn.zensaro.biz.request.proto.MessageProto;

import java.util.concurrent.Callable;

final class ReceivedMessageLoader
  implements Callable<Object>
{
  final MessageNotifier notifier;
  final MessageProto.ReceivedMessage message;
  final boolean showNotify;
  final int count;

  ReceivedMessageLoader(MessageNotifier notifier, MessageProto.ReceivedMessage message, int count)
  {
    this.notifier = notifier;
    this.message = message;
    // Fixed to true; the constructor offers no way to turn notification off.
    this.showNotify = true;
    this.count = count;
  }
  
  @Override
  public final Object call()
    throws Exception
  {
    notifier.fetchChatMessage(this.message, this.showNotify, this.count);
    return null;
  }
}
