/*
 * Bundles a round's Info, board and word list. The board and words are fixed at construction,
 * while Info keeps an id and a play time that can be set after the round exists, for example when
 * the round is saved or played.
 */
package model;

import java.util.List;

/**
 * A saved round: its board, its words and what the history list shows of it.
 */
public class GameRound {
    private final Info info;
    private final BoardData board;
    private final List<Word> words;

    public GameRound(Info info, BoardData board, List<Word> words) {
        this.info = info;
        this.board = board;
        this.words = words;
    }

    public Info getInfo() {
        return info;
    }

    public BoardData getBoard() {
        return board;
    }

    public List<Word> getWords() {
        return words;
    }

    /**
     * Summary of a round. The name and difficulty are fixed, while the id and duration can be
     * changed through their setters.
     */
    public static class Info {
        private int id;
        private final String name;
        private final int difficulty;
        private int duration;

        public Info(int id, String name, int difficulty, int duration) {
            this.id = id;
            this.name = name;
            this.difficulty = difficulty;
            this.duration = duration;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public int getDifficulty() {
            return difficulty;
        }

        /** Seconds played. */
        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
