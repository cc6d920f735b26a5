/*
 * Holds the round in play, loaded by id from the repository, and drives the screen through one
 * GameListener. markWord changes word state and saves at once. A main-thread timer adds a second
 * to the stored duration while the round is unlocked and unfinished, and pause stops the timer and
 * saves. attach must come before setLevel, which expects a stored round with that id.
 */
package gamedata;

import android.os.Handler;
import android.os.Looper;

import com.solralin.wordsearch.presentation.custom.StreakView;

import java.util.List;

import contract.GameListener;
import model.BoardData;
import model.GameRound;
import model.Word;
import tiles.TileBuilder;

/**
 * The round being played: its words, progress and clock. It saves each change and tells the
 * attached screen.
 */
public class GameState {
    private final GameRepository repository;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every second whatever the state, so ticking stops only when pause removes it;
     * locked or finished rounds just do not count.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (round != null && !locked && !isFinished()) {
                // The elapsed time lives in the round's info, so it is saved with the round and
                // resumes from there.
                round.getInfo().setDuration(getElapsedSeconds() + 1);
                listener.onTimeChanged(getElapsedSeconds());
            }
            handler.postDelayed(this, 1000);
        }
    };
    private GameListener listener;
    private GameRound round;
    private boolean running;
    private boolean locked;

    public GameState(GameRepository repository) {
        this.repository = repository;
    }

    public void attach(GameListener listener) {
        this.listener = listener;
    }

    public void setLevel(int roundId) {
        // Loading covers the whole setup, and the screen gets the board, words, start, progress
        // and time in that order.
        listener.onLoadingChanged(true);
        round = repository.getGameRound(roundId);
        // A newly loaded round always starts unlocked.
        locked = false;
        listener.onBoardReady(round.getBoard());
        listener.onWordsChanged(new TileBuilder().build(round.getWords()));
        listener.onGameStarted();
        listener.onProgressChanged(getFoundCount(), round.getWords().size());
        listener.onTimeChanged(getElapsedSeconds());
        listener.onLoadingChanged(false);
    }

    public List<Word> getWords() {
        return round.getWords();
    }

    /** Marks the word found and saves it; once all words are found the puzzle is complete. */
    public void markWord(String text, StreakView.Streak streak, int highlightColor, boolean forced) {
        if (locked) {
            return;
        }
        List<Word> words = round.getWords();
        for (int i = 0; i < words.size(); i++) {
            Word word = words.get(i);
            // Only an unfound word with exactly the same text matches, so duplicate words are
            // marked one at a time.
            if (!word.isFound() && word.getText().equals(text)) {
                word.setFound(true);
                // A highlight colour of 0 keeps the streak's colour.
                word.getEndpoints().color = highlightColor != 0 ? highlightColor : streak.color;
                round.getBoard().addStreak(streak);
                // Saved before the listener hears of it.
                repository.saveGameRound(round);
                listener.onWordChecked(true, i, forced);
                listener.onProgressChanged(getFoundCount(), words.size());
                if (isFinished()) {
                    // forced is passed on as isSolved, unchanged.
                    listener.onPuzzleComplete(forced);
                }
                return;
            }
        }
        // No match, including a word already found, is reported with index -1.
        listener.onWordChecked(false, -1, forced);
    }

    private int getFoundCount() {
        int found = 0;
        for (Word word : round.getWords()) {
            if (word.isFound()) {
                found++;
            }
        }
        return found;
    }

    public int getLevelIndex() {
        return round.getInfo().getDifficulty();
    }

    /** Ten points a letter of each found word, times the level. */
    public int getScore() {
        int score = 0;
        for (Word word : round.getWords()) {
            if (word.isFound()) {
                // E.g. a 4-letter word at level index 1 scores 4 * 10 * 2 = 80.
                score += word.getText().length() * 10 * (getLevelIndex() + 1);
            }
        }
        return score;
    }

    public int getElapsedSeconds() {
        return round.getInfo().getDuration();
    }

    public boolean isFinished() {
        // A round with no words counts as finished at once.
        return round != null && getFoundCount() == round.getWords().size();
    }

    public BoardData getBoard() {
        return round.getBoard();
    }

    public void resume() {
        // The flag stops a second post, which would make the clock count twice each second.
        if (!running) {
            running = true;
            handler.postDelayed(ticker, 1000);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(ticker);
        if (round != null) {
            // Saves the current time and progress whenever the screen pauses.
            repository.saveGameRound(round);
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
