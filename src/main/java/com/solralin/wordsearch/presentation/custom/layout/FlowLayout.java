/*
 * Wraps its visible children into rows. Measuring and layout share one pass, arrange, so the
 * height reported in onMeasure matches where onLayout places the children.
 */
package com.solralin.wordsearch.presentation.custom.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children left to right, wrapping them into rows.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the whole width it is given, and the height its rows need. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children are measured first because arrange reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, resolveSize(arrange(width - getPaddingLeft() - getPaddingRight(), false),
                heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs the same pass as measuring, now placing the children; the width is the laid-out
        // width minus padding.
        arrange(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** Places the children in rows no wider than maxWidth and returns the height they take. */
    private int arrange(int maxWidth, boolean layout) {
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Gone children take no room and never start a new row.
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps only when the row already holds something, so a child wider than maxWidth gets
            // its own row instead of leaving an empty one; e.g. widths 60, 50 and 30 in 100 give
            // rows [60] and [50, 30].
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // Adds the last row's height, since rows are only summed when a wrap happens.
        return y + rowHeight + getPaddingBottom();
    }
}
