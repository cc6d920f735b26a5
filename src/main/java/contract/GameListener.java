/*
 * Callbacks the game state makes as a round loads, changes and ends.
 */
package contract;

import java.util.List;

import model.BoardData;
import wordlist.WordTile;

/**
 * What the game state tells the game screen.
 */
public interface GameListener {
    void onLoadingChanged(boolean isLoading);

    void onBoardReady(BoardData data);

    void onGameStarted();

    void onWordsChanged(List<WordTile> words);

    /**
     * The index is the word's position in the round's list, or -1 when found is false; hintUsed
     * carries the caller's forced flag.
     */
    void onWordChecked(boolean found, int selectedWordIndex, boolean hintUsed);

    void onProgressChanged(int found, int total);

    void onTimeChanged(int elapsedSeconds);

    void onPuzzleComplete(boolean isSolved);

    void onGameFinished();
}
