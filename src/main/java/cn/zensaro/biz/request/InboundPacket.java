package cn.zensaro.biz.request;

import java.nio.ByteBuffer;

import cn.zensaro.biz.request.command.Response;

/**
 * A packet received from the IM server, with the response decoded from it. The decoder of the
 * IM wire format is not part of this tree, so no packet here carries a decoded response.
 */
public class InboundPacket {
    private final long requestId;
    private final ByteBuffer data;
    private Response response;

    public InboundPacket(long requestId, ByteBuffer data) {
        this.requestId = requestId;
        this.data = data;
    }

    ByteBuffer getData() {
        return data;
    }

    public Response getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "InboundPacket{rid=" + requestId + ", bytes=" + data.remaining() + '}';
    }
}
