/*
 * Turns queued round requests into saved rounds, one at a time. load polls each request, and build
 * shuffles the request's comma-separated word list and asks place to lay words on a row-major char
 * grid until there is one word per column. The remaining cells then get random filler letters, and
 * one placed word becomes the mystery word. Each round is saved through the repository before the
 * listener hears of it. The request is filled in with the round's Info and word texts, so the
 * caller can read both from the result.
 */
package loader;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.Random;

import gamedata.GameRepository;
import model.BoardData;
import model.GameRound;
import model.Word;

/**
 * Builds the rounds that are asked for: words of the category's list laid in straight lines, the
 * other cells filled with letters, one word the mystery word. Each round is saved.
 */
public class GameLoader {
    /** Row and column steps: row, column, both diagonals, each in both directions. */
    private static final int[][] DIRECTIONS = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}, {1, 1}, {-1, -1}, {1, -1}, {-1, 1}};
    /**
     * Filler letters are drawn uniformly from this string, one random index per empty cell.
     */
    private static final String FILLER = "ABCDEFGHILMNOPQRSTUVZ";
    private final GameRepository repository;
    private final Random random = new Random();

    public GameLoader(GameRepository repository) {
        this.repository = repository;
    }

    /**
     * Drains the queue on the calling thread, returning only when poll yields null; the listener
     * is called once per request, in queue order, before load returns.
     */
    public void load(Queue<GameRequest> queue, LoadCallback.Listener<GameResult> listener) {
        GameRequest request;
        while ((request = queue.poll()) != null) {
            GameRound round = build(request);
            repository.saveGameRound(round);
            // Set after saving, so the request holds the same Info object the repository was
            // given.
            request.level = round.getInfo();
            for (Word word : round.getWords()) {
                request.words.add(word.getText());
            }
            listener.onLoaded(new GameResult(request, round));
        }
    }

    /**
     * Returns a rows × cols round; at least one word must be placed, since Random.nextInt(0)
     * throws IllegalArgumentException when the mystery word is picked.
     */
    private GameRound build(GameRequest request) {
        char[] grid = new char[request.rows * request.cols];
        // Shuffling before the loop makes each round take a random subset of the list in a random
        // order.
        List<String> candidates = new ArrayList<>(Arrays.asList(request.wordList.split(",")));
        Collections.shuffle(candidates, random);
        List<Word> words = new ArrayList<>();
        // A round hides as many words as the board has columns.
        for (int i = 0; i < candidates.size() && words.size() < request.cols; i++) {
            // A word that finds no place within place's attempts is skipped and the loop moves on,
            // so fewer than cols words are placed only when the candidates run out.
            String text = candidates.get(i).trim();
            // Hues step 137.5 degrees per placed word (0, 137.5, 275, then 412.5 % 360 = 52.5), so
            // neighbouring words get far-apart colours at saturation 0.6 and value 0.85; skipped
            // candidates use up no hue.
            int color = Color.HSVToColor(new float[]{(words.size() * 137.5f) % 360, 0.6f, 0.85f});
            Word.Endpoints endpoints = place(grid, request.rows, request.cols, text, color);
            if (endpoints != null) {
                words.add(new Word(text, color, endpoints));
            }
        }
        // Filling must come after every word is placed, because place treats 0 as a free cell;
        // filling first would let words land only where a filler letter happened to match.
        for (int i = 0; i < grid.length; i++) {
            if (grid[i] == 0) {
                grid[i] = FILLER.charAt(random.nextInt(FILLER.length()));
            }
        }
        // A revealed count of 1 means the mystery word starts with its first letter shown.
        Word mystery = words.get(random.nextInt(words.size()));
        mystery.setMystery(true);
        mystery.setRevealed(1);
        // Id and duration start at 0; the letters string is the grid read row by row.
        return new GameRound(new GameRound.Info(0, request.name, request.difficulty, 0),
                new BoardData(request.rows, request.cols, new String(grid)), words);
    }

    /** Writes the word into a free or matching line of cells and returns where it lies, or null. */
    private Word.Endpoints place(char[] grid, int rows, int cols, String text, int color) {
        // last is the number of steps from first to last letter: a four-letter word has last = 3,
        // so start (2,5) with step {1,-1} ends at (5,2).
        int last = text.length() - 1;
        // Up to 100 random start cells and directions are tried; null tells build to skip the
        // word.
        for (int attempt = 0; attempt < 100; attempt++) {
            int[] step = DIRECTIONS[random.nextInt(DIRECTIONS.length)];
            int row = random.nextInt(rows);
            int col = random.nextInt(cols);
            int endRow = row + step[0] * last;
            int endCol = col + step[1] * last;
            // Only the end cell needs a bounds check: the line is straight, so if both ends are
            // inside the board, every cell between them is too.
            if (endRow < 0 || endRow >= rows || endCol < 0 || endCol >= cols) {
                continue;
            }
            boolean fits = true;
            // A cell fits when it is empty (0) or already holds the same letter, so words may
            // cross on a shared letter; the index is row * cols + col.
            for (int i = 0; i <= last && fits; i++) {
                char cell = grid[(row + step[0] * i) * cols + col + step[1] * i];
                fits = cell == 0 || cell == text.charAt(i);
            }
            // The grid is written only after the whole line has been checked, so a failed attempt
            // leaves it unchanged.
            if (fits) {
                for (int i = 0; i <= last; i++) {
                    grid[(row + step[0] * i) * cols + col + step[1] * i] = text.charAt(i);
                }
                return new Word.Endpoints(row, col, endRow, endCol, color);
            }
        }
        return null;
    }

    /**
     * Input for one round; level and words stay empty until load has handled the request.
     */
    public static class GameRequest {
        final int rows;
        final int cols;
        final String name;
        final int difficulty;
        final String wordList;
        /**
         * Written by load after the round is saved.
         */
        private GameRound.Info level;
        /**
         * load appends the placed words' texts here, in the order they were placed.
         */
        private final ArrayList<String> words = new ArrayList<>();

        public GameRequest(int rows, int cols, String name, int difficulty, String wordList) {
            this.rows = rows;
            this.cols = cols;
            this.name = name;
            this.difficulty = difficulty;
            this.wordList = wordList;
        }

        /** The saved round, once loaded. */
        public GameRound.Info getLevel() {
            return level;
        }

        /** The words placed, once loaded. */
        public ArrayList<String> getWords() {
            return words;
        }
    }

    /**
     * What the listener receives: the filled-in request together with the built round.
     */
    public static class GameResult {
        public final GameRequest request;
        public final GameRound round;

        GameResult(GameRequest request, GameRound round) {
            this.request = request;
            this.round = round;
        }
    }
}
