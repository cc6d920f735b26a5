/*
 * Stores game rounds in one SQLite table, one row per round, with the word list packed as a JSON
 * string in a text column. New rounds come from GameLoader through a shared request queue.
 * Finished loads and list changes are reported to the attached MainMenuView, which must be set
 * before any method that reports. Settings are kept in step: a new round becomes the resume
 * target, and deleting that round clears it.
 */
package gamedata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solralin.wordsearch.it.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import common.Preferences;
import loader.GameLoader;
import loader.LoadCallback;
import model.BoardData;
import model.GameRound;
import model.Word;
import view.MainMenuView;

/**
 * Makes, saves and loads the game rounds, kept in SQLite with their found words and time.
 */
public class GameRepository {
    private static final String TABLE = "game_round";
    private final Context context;
    private final Preferences preferences;
    private final SQLiteOpenHelper dbHelper;
    /**
     * Shared with callers through getQueue; createNewGame adds a request to it before asking the
     * loader to load.
     */
    private final Queue<GameLoader.GameRequest> queue = new LinkedList<>();
    /**
     * Made during field initialisation, before context and preferences are assigned.
     */
    private final GameLoader loader = new GameLoader(this);
    private MainMenuView view;

    public GameRepository(Context context, Preferences preferences) {
        this.context = context;
        this.preferences = preferences;
        dbHelper = new SQLiteOpenHelper(context, "game_rounds.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT keeps ids rising and never reuses them, so sorting by _id orders
                // rounds by creation, and id 0 never appears, which saveGameRound takes to mean
                // unsaved.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                        + " difficulty INTEGER, duration INTEGER, rows INTEGER, cols INTEGER, letters TEXT, words TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public Queue<GameLoader.GameRequest> getQueue() {
        return queue;
    }

    public GameLoader getLoader() {
        return loader;
    }

    public void setView(MainMenuView view) {
        this.view = view;
    }

    /** Makes and saves a round, counts it as played and as the round to resume, then opens it. */
    public void createNewGame(int rows, int cols, int difficulty, String wordList) {
        // The view must already be set; it shows loading until the round arrives.
        view.setLoading(true);
        // The name uses the number before this game is counted: with 4 played, the name carries 5.
        queue.add(new GameLoader.GameRequest(rows, cols,
                context.getString(R.string.game_name, preferences.getGameNumber()), difficulty, wordList));
        loader.load(queue, new LoadCallback.Listener<GameLoader.GameResult>() {
            @Override
            public void onLoaded(GameLoader.GameResult result) {
                // Counted in the callback, after the round exists, so the next name moves on.
                preferences.startNextGame();
                // Makes the new round the one to resume.
                preferences.setLastGameRoundId(result.round.getInfo().getId());
                view.onGameRoundLoaded(result.round);
            }
        });
    }

    public void loadGameRounds() {
        List<GameRound.Info> rounds = new ArrayList<>();
        // try-with-resources closes the cursor even if a read fails. Columns are read by their
        // position in this projection, and the rows come newest first.
        try (Cursor cursor = dbHelper.getReadableDatabase().query(TABLE,
                new String[]{"_id", "name", "difficulty", "duration"}, null, null, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                rounds.add(new GameRound.Info(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3)));
            }
        }
        view.showGameRounds(rounds);
    }

    public void loadGameRound(GameRound.Info info) {
        view.onGameRoundLoaded(getGameRound(info.getId()));
    }

    public void deleteGameRound(GameRound.Info info) {
        // Deletes by id with a bound argument; a missing id deletes nothing, and the view is still
        // told.
        dbHelper.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(info.getId())});
        // Clears the resume target only if it was this round, so resume never points at a removed
        // row.
        if (preferences.getLastGameRoundId() == info.getId()) {
            preferences.resetProgress();
        }
        view.onGameRoundDeleted(info);
    }

    public void clearGameRounds() {
        // A null where clause removes every row.
        dbHelper.getWritableDatabase().delete(TABLE, null, null);
        preferences.resetProgress();
        view.onGameRoundsCleared();
    }

    public GameRound getGameRound(int id) {
        try (Cursor cursor = dbHelper.getReadableDatabase().query(TABLE,
                new String[]{"name", "difficulty", "duration", "rows", "cols", "letters", "words"},
                "_id = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            // No row for the id gives null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            List<Word> words = new ArrayList<>();
            // Column 6 is words in this projection; the keys read below must match those written
            // by saveGameRound.
            JSONArray array = new JSONArray(cursor.getString(6));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Word word = new Word(o.getString("text"), o.getInt("color"), new Word.Endpoints(o.getInt("startRow"),
                        o.getInt("startCol"), o.getInt("endRow"), o.getInt("endCol"), o.getInt("markColor")));
                word.setFound(o.getBoolean("found"));
                word.setMystery(o.getBoolean("mystery"));
                // revealed is stored as an int, not a flag.
                word.setRevealed(o.getInt("revealed"));
                words.add(word);
            }
            return new GameRound(new GameRound.Info(id, cursor.getString(0), cursor.getInt(1), cursor.getInt(2)),
                    new BoardData(cursor.getInt(3), cursor.getInt(4), cursor.getString(5)), words);
        } catch (JSONException e) {
            // Malformed stored JSON is rethrown unchecked, so callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    /** Inserts a new round, giving it its id, or updates a saved one. */
    public void saveGameRound(GameRound round) {
        JSONArray words = new JSONArray();
        // One JSON object per word, holding its text, colour, end cells, mark colour and flags.
        try {
            for (Word word : round.getWords()) {
                Word.Endpoints e = word.getEndpoints();
                words.put(new JSONObject().put("text", word.getText()).put("color", word.getColor())
                        .put("startRow", e.startRow).put("startCol", e.startCol).put("endRow", e.endRow)
                        .put("endCol", e.endCol).put("markColor", e.color).put("found", word.isFound())
                        .put("mystery", word.isMystery()).put("revealed", word.getRevealed()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        GameRound.Info info = round.getInfo();
        ContentValues values = new ContentValues();
        values.put("name", info.getName());
        values.put("difficulty", info.getDifficulty());
        values.put("duration", info.getDuration());
        values.put("rows", round.getBoard().getRows());
        values.put("cols", round.getBoard().getColumns());
        values.put("letters", round.getBoard().getLetters());
        values.put("words", words.toString());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Id 0 marks a round never stored; the row id from insert becomes its id, so later saves
        // update the same row. If the insert fails it returns -1, and that is stored as the id.
        if (info.getId() == 0) {
            info.setId((int) db.insert(TABLE, null, values));
        } else {
            // The update rewrites every column, including the words JSON.
            db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(info.getId())});
        }
    }
}
