// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;

/** Callback of a request whose result carries a value of type T. */
public abstract class RequestCallback<T> extends BasicCallback {
}
