/*
 * Wraps a private SharedPreferences file with typed getters and setters for each setting, and each
 * read supplies its own default. Writes go through apply, which updates the in-memory values at
 * once and stores them to disk in the background, so a get right after a put sees the new value.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's settings and counters, kept in SharedPreferences.
 */
public class Preferences {
    private final SharedPreferences prefs;

    public Preferences(Context context) {
        // All instances open the same named file, so separately built Preferences objects share
        // their values.
        prefs = context.getSharedPreferences("word_search_settings", Context.MODE_PRIVATE);
    }

    /**
     * The overloads pick the typed call from the default's type; reading a key stored with another
     * type throws ClassCastException.
     */
    private boolean get(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    private int get(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Each put opens and applies its own editor, so two puts are two separate writes.
     */
    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean isFullscreen() {
        // On when never set.
        return get("fullscreen", true);
    }

    public int getOpenCount() {
        return get("open_count", 0);
    }

    public void incrementOpenCount() {
        // Read, then write; on the first run 0 becomes 1.
        put("open_count", getOpenCount() + 1);
    }

    public int getSelectedCategory() {
        return get("selected_category", 0);
    }

    public void setSelectedCategory(int category) {
        put("selected_category", category);
    }

    /** The round to resume, or -1 when there is none. */
    public int getLastGameRoundId() {
        return get("last_game_round_id", -1);
    }

    public void setLastGameRoundId(int roundId) {
        put("last_game_round_id", roundId);
    }

    public void resetProgress() {
        // Clears only the resume target; the played count and the other settings stay.
        setLastGameRoundId(-1);
    }

    public int getLastDifficulty() {
        return get("last_difficulty", 0);
    }

    public void setLastDifficulty(int difficulty) {
        put("last_difficulty", difficulty);
    }

    public int getPlayedGameCount() {
        return get("played_game_count", 0);
    }

    public int getGameNumber() {
        // The number of the game about to be made: with 4 played it is 5, and it stays 5 until
        // startNextGame raises the count.
        return getPlayedGameCount() + 1;
    }

    public void startNextGame() {
        // Called once a new round exists, which moves getGameNumber on to the next number.
        put("played_game_count", getPlayedGameCount() + 1);
    }

    public boolean isGridEnabled() {
        return get("grid_enabled", true);
    }

    public void setGridEnabled(boolean enabled) {
        put("grid_enabled", enabled);
    }

    public boolean isMysteryEnabled() {
        // Off unless turned on.
        return get("mystery_enabled", false);
    }

    public void setMysteryEnabled(boolean enabled) {
        put("mystery_enabled", enabled);
    }

    public boolean isSoundEnabled() {
        return get("sound_enabled", true);
    }

    public void setSoundEnabled(boolean enabled) {
        put("sound_enabled", enabled);
    }

    public boolean isVoiceEnabled() {
        return get("voice_enabled", true);
    }

    public void setVoiceEnabled(boolean enabled) {
        put("voice_enabled", enabled);
    }

    public boolean isExploreDialogShown() {
        return get("explore_dialog_shown", false);
    }

    public void setExploreDialogShown(boolean shown) {
        put("explore_dialog_shown", shown);
    }

    public boolean isTtsInfoShown() {
        return get("tts_info_shown", false);
    }

    public void setTtsInfoShown(boolean shown) {
        put("tts_info_shown", shown);
    }

    public int getLastVersionCode() {
        return get("last_version_code", 0);
    }

    public void setLastVersionCode(int versionCode) {
        put("last_version_code", versionCode);
    }

    /** Shows the "what's new" dialog again after an update. */
    public void onAppUpdated() {
        // Only clears the seen flag; isWhatsNewSeen then reads false until setWhatsNewSeen(true)
        // is called.
        setWhatsNewSeen(false);
    }

    public boolean isWhatsNewSeen() {
        return get("whats_new_seen", false);
    }

    public void setWhatsNewSeen(boolean seen) {
        put("whats_new_seen", seen);
    }

    public boolean isDarkBackground() {
        return get("dark_background", false);
    }

    public void setDarkBackground(boolean dark) {
        put("dark_background", dark);
    }

    public boolean isGrayscaleMode() {
        return get("grayscale_mode", false);
    }

    /** The colour a found word is marked with; 0 keeps the word's own colour. */
    public int getHighlightColor() {
        return get("highlight_color", 0);
    }
}
