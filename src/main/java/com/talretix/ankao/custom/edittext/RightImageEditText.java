/*
 * An EditText that shows an optional icon in its right compound-drawable slot and reports taps on
 * it. Subclasses set the icon and listener in init, which every constructor calls. The icon is
 * shown either always or only while the field is focused and non-empty, depending on
 * setWhenFocusAppear. onTouchEvent checks each finger lift against the icon's area before handing
 * the event on.
 */
package com.talretix.ankao.custom.edittext;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带右侧图片点击事件
 */
public class RightImageEditText extends AppCompatEditText {
    private Drawable rightDrawable;
    private boolean mIsWhenFocusAppear;
    protected OnRightClickListener mOnRightClickListener;

    public RightImageEditText(Context context) {
        super(context);
        // init runs here during construction, before any subclass field initializers.
        init();
    }

    public RightImageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RightImageEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {

    }

    /**
     * Replaces only the right slot and keeps the left, top and bottom drawables. Passing false
     * hides the icon but keeps it stored for later.
     */
    public void updateRightDrawable(boolean showRightDrawable) {
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                showRightDrawable ? rightDrawable : null,
                getCompoundDrawables()[3]);
    }

    /**
     * Stores and sizes the icon without showing it. updateRightDrawable(true) or a focus or text
     * handler has to display it.
     */
    public void setRightDrawable(Drawable rightDrawable, int width, int height) {
        this.rightDrawable = rightDrawable;
        rightDrawable.setBounds(0, 0, width, height);
    }

    public void setRightDrawable(Drawable rightDrawable){
        this.rightDrawable = rightDrawable;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (mIsWhenFocusAppear) {
            // In focus mode the icon appears only when the field is focused and has text, so
            // leaving the field hides it.
            updateRightDrawable(focused && getText().length() > 0);
        }
    }

    public void setWhenFocusAppear(boolean whenFocusAppear) {
        this.mIsWhenFocusAppear = whenFocusAppear;
        if (!whenFocusAppear) {
            // Turning focus mode off shows the icon at once, and onFocusChanged then leaves it in
            // place.
            updateRightDrawable(true);
        }
    }

    public boolean isWhenFocusAppear() {
        return mIsWhenFocusAppear;
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.mOnRightClickListener = onRightClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit zone runs from the edge of the total right padding to the plain right
                // padding, which covers the icon plus its drawable padding. For example, width
                // 300, paddingRight 10 and a 24 px icon with no drawable padding give
                // totalPaddingRight 34, so a lift with x between 266 and 290 counts as a tap on
                // the icon.
                if (event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < (getWidth() - getPaddingRight())) {
                    if (mOnRightClickListener != null) {
                        mOnRightClickListener.onRightClick(this);
                    }
                }
            }
        }
        // The event is still passed to EditText, so a tap on the icon is also handled as an
        // ordinary touch.
        return super.onTouchEvent(event);
    }

    public interface OnRightClickListener {
        void onRightClick(RightImageEditText view);
    }
}
