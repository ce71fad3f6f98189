/*
 * Draws a solid-color divider after each RecyclerView item. getItemOffsets reserves dividerHeight
 * pixels below each item, or to its right. onDraw paints a rectangle into exactly that gap for
 * every attached child, so the two methods must agree on orientation and size.
 */
package com.brivotra.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 列表项之间的分割线
 */
public class RecylerViewDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Compared with LinearLayoutManager.HORIZONTAL, which means a horizontal line under each item;
     * any other value gives a vertical line to each item's right.
     */
    private final int orientation;
    /**
     * Thickness in pixels, used both for the reserved gap and for the drawn rectangle.
     */
    private final int dividerHeight;

    /**
     * @param orientation 分割线方向：HORIZONTAL 为行与行之间的横线
     */
    public RecylerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /** 1像素浅灰色横线 */
    public static RecylerViewDivider getDivider(Context context) {
        // A 1 px horizontal line in opaque light gray.
        return new RecylerViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, 0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Every item, the last one included, gets the gap, so the list also ends with a
            // divider.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so the drawing cost follows the visible items, not
        // the adapter size.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // The rectangle runs between the parent's left and right padding and covers the
                // gap from child.getBottom() down by dividerHeight.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + dividerHeight, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + dividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
