/*
 * A ViewPager whose swipe paging stays off until setSlide(true) is called. While slide is false,
 * both touch hooks return false without consulting ViewPager, so touches go to the children, and
 * setCurrentItem can still change pages.
 */
package com.brivotra.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可设置是否允许左右滑动的ViewPager（默认不可滑动）
 */
public class ViewPagerSlide extends ViewPager {
    /** 是否允许滑动 */
    private boolean slide = false;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits: with slide false, super is never called, so ViewPager never starts
        // tracking a drag.
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }
}
