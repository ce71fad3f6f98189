package cn.zensaro.biz.request.command;

import cn.zensaro.biz.request.proto.PacketProto;

/** A decoded packet from the IM server: command, head and body message. */
public class Response {
    // Fields are filled by the decoder of the IM wire format, which is not part of this tree.
    private int command;
    private PacketProto.Head head;
    private Object body;

    public int getCommand() {
        return command;
    }

    public PacketProto.Head getHead() {
        return head;
    }

    public Object getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "Response{command=" + command + ", body=" + body + '}';
    }
}
