/*
 * Wraps each Word in a WordTile whose index is the word's position in the given list, keeping the
 * list's order.
 */
package tiles;

import java.util.ArrayList;
import java.util.List;

import model.Word;
import wordlist.WordTile;

public class TileBuilder {
    /** One tile a word, indexed by the word's place in the list. */
    public List<WordTile> build(List<Word> words) {
        List<WordTile> tiles = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            tiles.add(new WordTile(i, words.get(i)));
        }
        return tiles;
    }
}
