/*
 * Describes one hidden word. Its text, marking colour and Endpoints are fixed, while the found
 * flag, the mystery flag and the number of revealed letters change through setters during play.
 */
package model;

/**
 * A word hidden on the board, with where it lies and whether it has been found.
 */
public class Word {
    private final String text;
    /**
     * The loader gives the Word and its Endpoints the same colour value.
     */
    private final int color;
    private final Endpoints endpoints;
    /**
     * found, mystery and revealed start as false, false and 0 until they are set.
     */
    private boolean found;
    private boolean mystery;
    private int revealed;

    public Word(String text, int color, Endpoints endpoints) {
        this.text = text;
        this.color = color;
        this.endpoints = endpoints;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public Endpoints getEndpoints() {
        return endpoints;
    }

    public boolean isFound() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

    public boolean isMystery() {
        return mystery;
    }

    public void setMystery(boolean mystery) {
        this.mystery = mystery;
    }

    /** How many leading letters of the mystery word are shown. */
    public int getRevealed() {
        return revealed;
    }

    public void setRevealed(int revealed) {
        this.revealed = revealed;
    }

    /** First and last cell of the word, and the colour it is marked with once found. */
    public static class Endpoints {
        public int startRow;
        public int startCol;
        public int endRow;
        public int endCol;
        /**
         * Public and mutable, unlike the Word's own colour field.
         */
        public int color;

        public Endpoints(int startRow, int startCol, int endRow, int endCol, int color) {
            this.startRow = startRow;
            this.startCol = startCol;
            this.endRow = endRow;
            this.endCol = endCol;
            this.color = color;
        }
    }
}
