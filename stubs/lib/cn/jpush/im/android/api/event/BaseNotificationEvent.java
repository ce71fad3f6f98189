// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.event;

import java.util.List;

/** Fields shared by the group notification events, filled through a Builder. */
public abstract class BaseNotificationEvent {
    protected long cTime;
    protected String desc;
    protected long eventId;
    protected int eventType;
    protected int extra;
    protected long gid;
    protected long fromUid;
    protected List<Long> toUidList;
    protected long fromGid;
    protected int returnCode;

    public abstract static class Builder {
        private long cTime;
        private String desc;
        private long eventId;
        private int eventType;
        private int extra;
        private long gid;
        private long fromUid;
        private List<Long> toUidList;
        private long fromGid;
        private int returnCode;

        public Builder setcTime(long cTime) {
            this.cTime = cTime;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setEventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setEventType(int eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setExtra(int extra) {
            this.extra = extra;
            return this;
        }

        public Builder setGid(long gid) {
            this.gid = gid;
            return this;
        }

        public Builder setFromUid(long fromUid) {
            this.fromUid = fromUid;
            return this;
        }

        public Builder setToUidList(List<Long> toUidList) {
            this.toUidList = toUidList;
            return this;
        }

        public Builder setFromGid(long fromGid) {
            this.fromGid = fromGid;
            return this;
        }

        public Builder setReturnCode(int returnCode) {
            this.returnCode = returnCode;
            return this;
        }

        /** Copies the fields set so far into the event. */
        protected <E extends BaseNotificationEvent> E fill(E event) {
            event.cTime = cTime;
            event.desc = desc;
            event.eventId = eventId;
            event.eventType = eventType;
            event.extra = extra;
            event.gid = gid;
            event.fromUid = fromUid;
            event.toUidList = toUidList;
            event.fromGid = fromGid;
            event.returnCode = returnCode;
            return event;
        }
    }
}
