// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api;

/**
 * Entry point of the IM SDK.
 */
public class JMessageClient {
    /** Version this SDK stand-in reports to the IM server at login. */
    private static final String SDK_VERSION = "1.0.0";

    public static String getSdkVersionString() {
        return SDK_VERSION;
    }
}
