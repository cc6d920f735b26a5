/*
 * Builds a focusable, centred board letter with padding and a state-driven background, so both
 * D-pad focus and the activated flag can change how the cell looks.
 */
package com.solralin.wordsearch.presentation.custom.tv.model;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.solralin.wordsearch.it.R;

/**
 * A letter cell of the board, in the given typeface style and colour. Its background tells a
 * selected cell and a cell of a found word apart.
 */
public class TvTextViewCompat extends AppCompatTextView {

    public TvTextViewCompat(Context context, int style, int color) {
        super(context);
        // Keeps the current typeface family and applies only the given style.
        setTypeface(getTypeface(), style);
        setTextColor(color);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        setGravity(Gravity.CENTER);
        // Five density-independent pixels on every side, cut down to whole pixels.
        int padding = (int) (5 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setFocusable(true);
        setBackgroundResource(R.drawable.letter_cell);
    }

    /** Marks the cell as part of a found word. */
    public void setmIsUsed(boolean used) {
        // Uses the view's activated state, so the background can react through the view's drawable
        // state.
        setActivated(used);
    }
}
