/*
 * Centered gray message that is visible only while it has text. It starts hidden, and setEmptyText
 * decides its visibility on each call.
 */
package com.talretix.ankao.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talretix.ankao.R;

/**
 * 空数据提示：有提示文字时显示，文字为空时隐藏
 */
public class EmptyLayout extends FrameLayout {
    private final TextView tvEmpty;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvEmpty = new TextView(context);
        tvEmpty.setTextColor(getResources().getColor(R.color.text_gray));
        // The plain setTextSize overload reads the value as sp, so 15 scales with the user's font
        // setting.
        tvEmpty.setTextSize(15);
        addView(tvEmpty, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void setEmptyText(String text) {
        tvEmpty.setText(text);
        // Both null and an empty string hide the whole layout; any other text shows it.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
