package cn.zensaro.biz.notification;

import cn.zensaro.biz.request.proto.MessageProto;

import java.util.concurrent.Callable;

final class ReceivedMessageLoader
  implements Callable<Object>
{
  final MessageNotifier notifier;
  final MessageProto.ReceivedMessage info;
  final boolean flag;
  final int count;

  ReceivedMessageLoader(MessageNotifier notifier, MessageProto.ReceivedMessage info, int count)
  {
    this.notifier = notifier;
    this.info = info;
    this.flag = true;
    this.count = count;
  }
  
  @Override
  public final Object call()
    throws Exception
  {
    notifier.fetchChatMessage(this.info, this.flag, this.count);
    return null;
  }
}
