// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.event;

/** A transparent command sent by a user to a single user, a group or the sender's own devices. */
public class CommandNotificationEvent {

    public enum Type {
        single(1), group(2), self(3);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        /** The type with the given wire value, null if none. */
        public static Type get(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    protected final long senderUid;
    protected final long targetId;
    protected final Type type;
    protected final String message;

    public CommandNotificationEvent(long senderUid, long targetId, Type type, String message) {
        this.senderUid = senderUid;
        this.targetId = targetId;
        this.type = type;
        this.message = message;
    }
}
