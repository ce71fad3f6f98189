/*
 * Base activity offering short and long toasts and one reusable loading dialog held in
 * progressLoading. Every loading overload goes through the five-argument loading, closeLoading
 * hides the dialog, and onDestroy dismisses it so it does not outlive the activity.
 */
package com.brivotra.common.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.brivotra.common.R;
import com.brivotra.common.utils.ToastUtils;
import com.brivotra.common.view.MyLoading;

public class ComBaseActivity extends AppCompatActivity {

    /** loading */
    protected MyLoading progressLoading = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips this when loading was never called.
        if (progressLoading != null) {
            progressLoading.dismiss();
        }
    }

    /** 弹出Toast */
    public void showToast(int resourceId) {
        ToastUtils.showToast(this, resourceId, Toast.LENGTH_SHORT);
    }

    public void showToast(String text) {
        ToastUtils.showToast(this, text, Toast.LENGTH_SHORT);
    }

    public void showToastLong(String text) {
        ToastUtils.showToast(this, text, Toast.LENGTH_LONG);
    }

    public void loading() {
        this.loading(null, null, false, true, null);
    }

    public void loading(boolean cancelable) {
        // One flag drives both touch-outside and back-key cancelling: loading(true) lets either
        // close the dialog, loading(false) neither.
        this.loading(null, null, cancelable, cancelable, null);
    }

    public void loading(String content) {
        this.loading(null, content, false, true, null);
    }

    public void loading(String title, String content, boolean outsideCancelable, boolean deviceCancelable, DialogInterface.OnCancelListener onCancelListener) {
        if (progressLoading == null) {
            progressLoading = new MyLoading(this);
        }

        if (!TextUtils.isEmpty(title)) {
            progressLoading.setTitle(title);
        }

        // Null or empty content falls back to the str_loading_content resource, so loading() shows
        // that default text.
        if (TextUtils.isEmpty(content)) {
            content = getString(R.string.str_loading_content);
        }

        progressLoading.setMessage(content);
        progressLoading.setCanceledOnTouchOutside(outsideCancelable);
        progressLoading.setCancelable(deviceCancelable);
        // The cancel listener is applied only when the back key can cancel the dialog.
        if (deviceCancelable) {
            progressLoading.setOnCancelListener(onCancelListener);
        }
        // BadTokenException, thrown when the activity window is no longer valid, is swallowed so
        // the call just shows nothing.
        try {
            progressLoading.show();
        } catch (WindowManager.BadTokenException e) {
            // 捕获错误，不处理
        }
    }

    public void closeLoading() {
        // A finishing activity returns early, leaving the dismissal to onDestroy.
        if (isFinishing()) {
            return;
        }

        if (progressLoading == null) {
            return;
        }
        try {
            if (progressLoading.isShowing()) {
                progressLoading.dismiss();
            }
        } catch (WindowManager.BadTokenException e) {
            // 捕获错误，不处理
        }
    }


    private boolean isLoading() {
        return progressLoading != null && progressLoading.isShowing();
    }

}
