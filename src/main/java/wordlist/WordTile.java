/*
 * Adapts a Word for the word list, keeping its place in the list. Text, found and mystery state
 * are read from the Word on every call, so the tile never holds a stale copy.
 */
package wordlist;

import model.Word;

/**
 * A word as the word list shows it. Its colour is read from the word each time, so a found
 * word's marking colour shows as it is now.
 */
public class WordTile {
    private final int index;
    private final Word word;

    public WordTile(int index, Word word) {
        this.index = index;
        this.word = word;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return word.getText();
    }

    public Word getWord() {
        return word;
    }

    public boolean isFound() {
        return word.isFound();
    }

    public boolean isMystery() {
        return word.isMystery();
    }

    public int getColor() {
        // The colour comes from the Endpoints, not Word.getColor, so changes to the public
        // Endpoints colour show here.
        return word.getEndpoints().color;
    }

    public Style getStyle() {
        return new Style();
    }

    /**
     * Inner class tied to its tile; getColor reads the tile's current colour on each call.
     */
    public class Style {
        public int getColor() {
            return WordTile.this.getColor();
        }
    }
}
