/*
 * Fragment counterpart of the base activity, built on LazyFragment, with the same toast helpers
 * and one reusable loading dialog created with getActivity(). Each loading overload goes through
 * the five-argument loading, closeLoading and isLoading work on that dialog, and onDestroyView
 * dismisses it.
 */
package com.brivotra.common.base;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.brivotra.common.R;
import com.brivotra.common.utils.ToastUtils;
import com.brivotra.common.view.MyLoading;

public class ComBaseFragment extends LazyFragment {

    /** loading */
    protected MyLoading progressLoading = null;

    /** 弹出Toast */
    public void showToast(int resourceId) {
        ToastUtils.showToast(getActivity(), resourceId, Toast.LENGTH_SHORT);
    }

    public void showToast(String text) {
        ToastUtils.showToast(getActivity(), text, Toast.LENGTH_SHORT);
    }

    public void showToastLong(String text) {
        ToastUtils.showToast(getActivity(), text, Toast.LENGTH_LONG);
    }

    public void loading() {
        loading(null, null, false, true, null);
    }

    public void loading(boolean cancelable) {
        // Only the back key follows cancelable here; touch-outside cancelling is off for this
        // overload.
        loading(null, null, false, cancelable, null);
    }

    public void loading(String content) {
        loading(null, content, false, true, null);
    }

    public void loading(String title, String content, boolean canceledOnTouchOutside, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        if (progressLoading == null) {
            // getActivity() and getString below both need the fragment attached to an activity.
            progressLoading = new MyLoading(getActivity());
        }

        if (!TextUtils.isEmpty(title)) {
            progressLoading.setTitle(title);
        }

        // Null or empty content becomes the str_loading_content resource text.
        if (TextUtils.isEmpty(content)) {
            content = getString(R.string.str_loading_content);
        }
        progressLoading.setMessage(content);
        progressLoading.setCanceledOnTouchOutside(canceledOnTouchOutside);
        progressLoading.setCancelable(cancelable);
        if (cancelable) {
            progressLoading.setOnCancelListener(onCancelListener);
        }
        // BadTokenException from an invalid window token is swallowed, so nothing is shown.
        try {
            progressLoading.show();
        } catch (WindowManager.BadTokenException e) {
            //捕获错误，不处理
        }
    }


    public void closeLoading() {
        if (progressLoading == null) {
            return;
        }
        try {
            if (progressLoading.isShowing()) {
                progressLoading.dismiss();
            }
        } catch (WindowManager.BadTokenException e) {
            //捕获错误，不处理
        }
    }

    public boolean isLoading() {
        // True only once a loading call has created the dialog and it is showing.
        return progressLoading != null && progressLoading.isShowing();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ties the dialog to the view lifecycle so it does not stay up after the view is
        // destroyed.
        if (progressLoading != null) {
            progressLoading.dismiss();
        }
    }
}
