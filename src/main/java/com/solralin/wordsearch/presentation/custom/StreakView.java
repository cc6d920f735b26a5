/*
 * Static factory for Streak values, each an immutable start cell, end cell and colour that marks a
 * found word.
 */
package com.solralin.wordsearch.presentation.custom;

import util.GridPoint;

/**
 * Makes the streaks that mark a found word on the board.
 */
public final class StreakView {
    /**
     * Private, so the class is used only through its static factory.
     */
    private StreakView() {
    }

    public static Streak createStreak(GridPoint from, GridPoint to, int color) {
        return new Streak(from, to, color);
    }

    /** A line over the board from one cell to another. */
    public static class Streak {
        public final GridPoint start;
        public final GridPoint end;
        public final int color;

        Streak(GridPoint start, GridPoint end, int color) {
            this.start = start;
            this.end = end;
            this.color = color;
        }
    }
}
