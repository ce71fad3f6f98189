/*
 * Contract for the toast and loading calls a presenter's view offers, matching the base activity
 * and fragment methods.
 */
package com.brivotra.common.mvp;

public interface BaseMvpView {

    /** 弹出Toast */
    void showToast(int resourceId);

    void showToast(String text);

    void showToastLong(String text);

    void loading();

    void loading(boolean cancelable);

    void loading(String content);

    void closeLoading();
}
