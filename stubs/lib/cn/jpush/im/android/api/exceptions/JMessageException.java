// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.exceptions;

public class JMessageException extends Exception {

    public JMessageException(String message) {
        super(message);
    }
}
