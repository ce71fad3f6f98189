package cn.zensaro.biz.request;

import cn.zensaro.biz.request.command.PendingRequest;
import cn.zensaro.biz.request.command.Response;

/** Checks of received packets. */
public class PacketChecker {

    /** A packet with bytes but no response decoded from them is parsed again. */
    public static boolean needsReparse(InboundPacket packet) {
        return packet.getResponse() == null && packet.getData().hasRemaining();
    }

    /** Hands a response to the request that waits for it, if any. */
    public static void process(long requestId, Response response) {
        PendingRequest request = RequestDispatcher.pendingRequests.get(requestId);
        if (request != null) {
            request.onResponse(response);
        }
    }
}
