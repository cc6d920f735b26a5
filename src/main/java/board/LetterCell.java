/*
 * Wraps one board character, set once in the constructor and only ever read back.
 */
package board;

/**
 * One letter of the board.
 */
public class LetterCell {
    private final char letter;

    public LetterCell(char letter) {
        this.letter = letter;
    }

    public char getLetter() {
        return letter;
    }
}
