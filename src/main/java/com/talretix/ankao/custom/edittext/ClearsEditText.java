/*
 * A text field whose right-hand icon empties the input. Setup happens in RightImageEditText's init
 * hook, which runs from the parent constructor. The hook registers a 24dp icon that stays hidden
 * until there is text, and a tap on the icon clears the field.
 */
package com.talretix.ankao.custom.edittext;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.talretix.ankao.R;
import com.talretix.ankao.utils.DensityUtil;

/**
 * 带清除Button的输入框
 */
public class ClearsEditText extends RightImageEditText {

    public ClearsEditText(Context context) {
        super(context);
    }

    public ClearsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the icon once text is non-empty and hides it when the text becomes empty,
                // including after a clear tap.
                updateRightDrawable(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setRightDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.login_delete), DensityUtil.dp2px( 24), DensityUtil.dp2px( 24));
        // With true, nothing is displayed yet. The focus handler later shows the icon only while
        // the field is focused and holds text.
        setWhenFocusAppear(true);
        setOnRightClickListener(new OnRightClickListener() {
            @Override
            public void onRightClick(RightImageEditText view) {
                // setText(null) empties the field, which fires onTextChanged with length 0 and
                // hides the icon.
                setText(null);
            }
        });
    }
}
