/*
 * A title bar built in code as a RelativeLayout holding three TextViews: a back arrow on the left,
 * a centered title and a menu on the right. The XML attributes showBack, titleText, menuText and
 * menuIcon set the initial content. addText creates each view with shared styling and hides side
 * views that have no text. Callers then change the title and attach back or menu click listeners.
 */
package com.brivotra.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotra.common.R;

/**
 * 标题栏：返回键、标题、右侧菜单（文字或图标）
 */
public class TitleBar extends RelativeLayout {

    /**
     * Created once in the constructor; the public setters only change their text and click
     * listeners.
     */
    private final TextView backView;
    private final TextView titleView;
    private final TextView menuView;

    public TitleBar(Context context) {
        this(context, null);
    }

    /**
     * With attrs null, the defaults apply: the back arrow is shown and there is no title or menu
     * text.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.title_bar_bg);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // The back control is a TextView showing an angle-bracket glyph; with showBack false it
        // gets empty text, which makes addText hide it.
        backView = addText(a.getBoolean(R.styleable.TitleBar_showBack, true) ? "〈" : "", RelativeLayout.ALIGN_PARENT_LEFT);
        // The centered title is never hidden, even with no text, because addText exempts
        // CENTER_IN_PARENT; its size is then raised from the shared 15 sp to 18 sp.
        titleView = addText(a.getString(R.styleable.TitleBar_titleText), RelativeLayout.CENTER_IN_PARENT);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        menuView = addText(a.getString(R.styleable.TitleBar_menuText), RelativeLayout.ALIGN_PARENT_RIGHT);
        Drawable menuIcon = a.getDrawable(R.styleable.TitleBar_menuIcon);
        if (menuIcon != null) {
            menuView.setCompoundDrawablesWithIntrinsicBounds(menuIcon, null, null, null);
        }
        // Returns the TypedArray to the framework, so it must not be read after this point.
        a.recycle();
    }

    /**
     * Views are added in call order, and a later view draws above an earlier one where they
     * overlap.
     */
    private TextView addText(String text, int rule) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        // 12 dp of horizontal padding converted to pixels, for example 36 px at density 3.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        // A side view with null or empty text is GONE, while the centered title is always VISIBLE.
        view.setVisibility(TextUtils.isEmpty(text) && rule != RelativeLayout.CENTER_IN_PARENT ? GONE : VISIBLE);
        // Content width at full bar height, so the CENTER gravity centers each text vertically.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        addView(view, params);
        return view;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setBackPressListener(OnBackPressListener listener) {
        // Replaces any earlier back listener; the lambda forwards the clicked view.
        backView.setOnClickListener(v -> listener.onBackClick(v));
    }

    public void setMenuPressListener(MenuPressedListener listener) {
        // The menu index is always 0, because there is a single menu view.
        menuView.setOnClickListener(v -> listener.onMenuPressed(v, 0));
    }

    public interface OnBackPressListener {
        void onBackClick(View view);
    }

    /** 右侧菜单点击，第二个参数为菜单序号 */
    public interface MenuPressedListener {
        void onMenuPressed(View view, int button);
    }

    /** 旧名称，同一个菜单点击 */
    public interface OnMenuPressListener extends MenuPressedListener {
        /**
         * Implementations of the older interface supply only this method; the default
         * onMenuPressed forwards to it, so they can still be passed to setMenuPressListener.
         */
        void OnMenuClick(View view, int button);

        @Override
        default void onMenuPressed(View view, int button) {
            OnMenuClick(view, button);
        }
    }
}
