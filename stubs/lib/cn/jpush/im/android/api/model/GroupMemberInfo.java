// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.model;

/** A member of a group. */
public class GroupMemberInfo {

    /** Role of a member; a value above 0 is a managing role. */
    public enum Type {
        group_member(0), group_owner(1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
