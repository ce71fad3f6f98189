/*
 * Stand-in for CustomMessage of the JPush SDK (cn.jpush.android.api). Not the real library: a small
 * replacement written for this app. A pass-through (non-notification) push message.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String contentType;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', contentType='" + contentType + "', extra='" + extra + "'}";
    }
}
