// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.jmrtc;

import com.google.protobuf.ByteString;

/** A real-time-call signal received from the IM server, its body left undecoded. */
public class JMRtcNotificationEvent {
    protected final ByteString data;

    public JMRtcNotificationEvent(ByteString data) {
        this.data = data;
    }
}
