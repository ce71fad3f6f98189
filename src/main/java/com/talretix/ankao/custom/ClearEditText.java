package com.talretix.ankao.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.talretix.ankao.custom.edittext.ClearsEditText;

/**
 * 带清除按钮的输入框(登录、注册、绑定手机号等)
 */
public class ClearEditText extends ClearsEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
