/*
 * A password field with an eye icon that is always visible and switches between masked and plain
 * text. Both icons are loaded and sized at 24dp in init, which RightImageEditText calls from its
 * constructor. The field starts masked with the unselected icon, and each tap on the icon flips
 * isVisible, swaps the icon and the transformation method, then redraws the icon.
 */
package com.talretix.ankao.custom.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import com.talretix.ankao.R;
import com.talretix.ankao.utils.DensityUtil;

/**
 * 密码输入框
 */
public class PasswordEditText extends RightImageEditText {

    /**
     * Both drawables are filled by init, which runs inside the parent constructor before this
     * class's field initializers. Adding an initializer here would overwrite what init stored.
     */
    private Drawable invisibleDrawable;
    private Drawable visibleDrawable;
    private boolean isVisible = false;

    public PasswordEditText(Context context) {
        super(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        visibleDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_password_selected);
        visibleDrawable.setBounds(0, 0,  DensityUtil.dp2px( 24),  DensityUtil.dp2px( 24));
        invisibleDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_password_unselected);
        invisibleDrawable.setBounds(0, 0,  DensityUtil.dp2px( 24),  DensityUtil.dp2px( 24));
        // This must come before setWhenFocusAppear(false), because that call displays the stored
        // rightDrawable at once.
        setRightDrawable(invisibleDrawable,  DensityUtil.dp2px( 24),  DensityUtil.dp2px( 24));
        setWhenFocusAppear(false);
        // Starts masked, matching the unselected icon and isVisible being false.
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        setOnRightClickListener(new OnRightClickListener() {
            @Override
            public void onRightClick(RightImageEditText view) {
                isVisible = !isVisible;

                if (isVisible) {
                    // The bounds were set in init, so the overload without a size is enough.
                    setRightDrawable(visibleDrawable);
                    setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    setRightDrawable(invisibleDrawable,  DensityUtil.dp2px( 24),  DensityUtil.dp2px( 24));
                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                }


                // setRightDrawable only stores the drawable, so this call is what puts the new
                // icon on screen.
                updateRightDrawable(true);
            }
        });
    }
}
