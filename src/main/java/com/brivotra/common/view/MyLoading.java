/*
 * A progress dialog preset to the spinning, indeterminate style.
 */
package com.brivotra.common.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class MyLoading extends ProgressDialog {

    public MyLoading(Context context) {
        super(context);
        setProgressStyle(STYLE_SPINNER);
    }
}
