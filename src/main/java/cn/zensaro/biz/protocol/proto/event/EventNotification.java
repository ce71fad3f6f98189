package cn.zensaro.biz.protocol.proto.event;

import java.util.List;

import com.google.protobuf.ByteString;

/** An event of the IM protocol (contact, group, approval events ...). */
public class EventNotification {
    // Fields are filled by the decoder of the IM wire format, which is not part of this tree.
    private long eventId;
    private int eventType;
    private int extra;
    private long ctime;
    private long fromUid;
    private long gid;
    private long fromGid;
    private List<Long> toUidList;
    private ByteString desc;
    private int returnCode;

    public long getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public int getExtra() {
        return extra;
    }

    public long getCtime() {
        return ctime;
    }

    public long getFromUid() {
        return fromUid;
    }

    public long getGid() {
        return gid;
    }

    public long getFromGid() {
        return fromGid;
    }

    public List<Long> getToUidList() {
        return toUidList;
    }

    public ByteString getDesc() {
        return desc;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
