/*
 * Shows a centered dialog built from R.layout.dialog_custom, whose two buttons forward to an
 * UpdateCallBack. Call setUpdateCallBack before a button is tapped.
 */
package com.talretix.ankao.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.talretix.ankao.R;

/**
 * 提示对话框：所选科目暂未开放
 */
public class CustomDialog extends Dialog {
    /**
     * If this is null when a button is tapped, the click handler throws NullPointerException.
     */
    private UpdateCallBack updateCallBack;

    public CustomDialog(Context context) {
        super(context);
    }

    public void setUpdateCallBack(UpdateCallBack updateCallBack) {
        this.updateCallBack = updateCallBack;
    }

    /**
     * Each call sets the content view and shows the dialog; the buttons only forward to the
     * callback and do not dismiss it.
     */
    public void cursorDialog() {
        setContentView(R.layout.dialog_custom);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> updateCallBack.leftClick());
        findViewById(R.id.tv_sure).setOnClickListener(v -> updateCallBack.rightClick());
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // The dialog fills the screen width, and its height wraps the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        show();
    }

    public interface UpdateCallBack {
        void leftClick();

        void rightClick();
    }
}
