// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.api;

/**
 * Result callback of an IM call: gotResult(code, message), code 0 meaning success.
 */
public abstract class BasicCallback {
    private boolean isRunInUIThread = true;

    public BasicCallback() {
    }

    /** @param isRunInUIThread whether the result is delivered on the main thread */
    public BasicCallback(boolean isRunInUIThread) {
        this.isRunInUIThread = isRunInUIThread;
    }

    public boolean isRunInUIThread() {
        return isRunInUIThread;
    }

    public abstract void gotResult(int responseCode, String responseMessage);
}
