// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.model;

/** A chat room. */
public class ChatRoomInfo {
}
