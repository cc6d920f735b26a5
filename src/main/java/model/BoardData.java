/*
 * Holds a board's letters as one row-major string, plus one LetterCell per character and a list of
 * streaks. addStreak fills the streak list and reset empties it; the letters and cells stay as
 * built.
 */
package model;

import com.solralin.wordsearch.presentation.custom.StreakView;

import java.util.ArrayList;
import java.util.List;

import board.LetterCell;

/**
 * The letters of a board, row by row, and the streaks drawn on it.
 */
public class BoardData {
    private final int rows;
    private final int columns;
    private final String letters;
    /**
     * Built in the constructor with one cell per character, so a cell's index is row * columns +
     * col when the string has rows × columns characters.
     */
    private final ArrayList<LetterCell> cells = new ArrayList<>();
    private final List<StreakView.Streak> streaks = new ArrayList<>();

    public BoardData(int rows, int columns, String letters) {
        this.rows = rows;
        this.columns = columns;
        this.letters = letters;
        for (char letter : letters.toCharArray()) {
            cells.add(new LetterCell(letter));
        }
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public String getLetters() {
        return letters;
    }

    public ArrayList<LetterCell> getCells() {
        return cells;
    }

    public void addStreak(StreakView.Streak streak) {
        streaks.add(streak);
    }

    /** Clears the streaks drawn on the board. */
    public void reset() {
        streaks.clear();
    }
}
