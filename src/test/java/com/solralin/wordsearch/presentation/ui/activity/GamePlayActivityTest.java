/*
 * Robolectric tests that drive the game screen end to end the way the app does. The main menu is
 * built, its easy new-game button is clicked, and the intent it starts is opened as a
 * GamePlayActivity, or as a GamePlayOnTVActivity in television UI mode. Helpers tap grid cells,
 * read word labels and dialogs, and reach into the activity's fields for its game state,
 * repository and settings. Work posted to the main looper runs only when idle is called, so every
 * action is followed by idling. Every controller is kept so tearDown can destroy it, and the last
 * tests exercise GameLoader and the resource helper directly.
 */
package com.solralin.wordsearch.presentation.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.ToneGenerator;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import colorresources.ColorStateListResources;

import com.solralin.wordsearch.it.R;

import common.Preferences;
import gamedata.GameRepository;
import loader.GameLoader;
import loader.LoadCallback;
import model.BoardData;
import model.GameRound;
import model.Word;
import util.TimeFormatter;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class GamePlayActivityTest {
    /**
     * Intent extra key from which the game screen reads the round id when opened directly.
     */
    private static final String ROUND = "com.paperplanes.wordsearchsim.presentation.ui.activity.GamePlayActivity";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Holds menus and game screens alike, so tearDown destroys every activity a test started.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private ActivityController<? extends GamePlayOnTVActivity> controller;
    private GamePlayOnTVActivity game;

    /**
     * Idles before destroying so posted work finishes on live activities, and again after so work
     * posted during destruction runs before the next test.
     */
    @After
    public void tearDown() {
        idle();
        for (ActivityController<?> c : controllers) {
            c.destroy();
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the round that the main menu makes for a new easy game, as the menu opens it. */
    private void open(boolean tv) {
        // Television mode must be set before the menu is built, because the menu decides which
        // game class to start; the assertion below checks that choice.
        if (tv) {
            shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE))
                    .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        }
        ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup();
        controllers.add(menu);
        menu.get().findViewById(R.id.new_game_easy).performClick();
        idle();
        Intent intent = shadowOf(menu.get()).getNextStartedActivity();
        assertEquals((tv ? GamePlayOnTVActivity.class : GamePlayActivity.class).getName(), intent.getComponent().getClassName());
        open(intent);
    }

    /**
     * The class is chosen from the intent's component, so an intent taken from a running screen
     * reopens the same kind of screen; game and controller then point every helper at the newest
     * screen.
     */
    private void open(Intent intent) {
        controller = intent.getComponent().getClassName().equals(GamePlayActivity.class.getName())
                ? Robolectric.buildActivity(GamePlayActivity.class, intent) : Robolectric.buildActivity(GamePlayOnTVActivity.class, intent);
        controllers.add(controller.setup());
        idle();
        game = controller.get();
    }

    private List<Word> words() {
        return game.gameState.getWords();
    }

    /**
     * Grid children are in row-major order: on an 8-column board, row 2 column 3 is child 2 * 8 +
     * 3 = 19.
     */
    private View cell(int row, int col) {
        return game.mWordSearchGrid.getChildAt(row * game.gameState.getBoard().getColumns() + col);
    }

    /**
     * A word is selected by tapping its two end cells; reverse taps the last cell first, to check
     * that a word selected backwards still counts.
     */
    private void find(Word word, boolean reverse) {
        Word.Endpoints e = word.getEndpoints();
        (reverse ? cell(e.endRow, e.endCol) : cell(e.startRow, e.startCol)).performClick();
        (reverse ? cell(e.startRow, e.startCol) : cell(e.endRow, e.endCol)).performClick();
        idle();
    }

    private TextView label(int index) {
        return (TextView) game.mFlowLayout.getChildAt(index);
    }

    private void click(int id) {
        game.findViewById(id).performClick();
        idle();
    }

    private static SweetAlertDialog sweet() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        idle();
    }

    /**
     * Found words are drawn with the strike-through paint flag.
     */
    private static boolean struck(TextView view) {
        return (view.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    /**
     * Answers the activity's text-to-speech data check with success, then fires onInit on the
     * engine it created, so later speak calls are recorded by the shadow.
     */
    private TextToSpeech readyTts() {
        shadowOf(game).receiveResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA),
                TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    /**
     * The definition dialog is the latest dialog, and its web view's last URL shows which page a
     * lookup chose.
     */
    private String loadedUrl() {
        return shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * Opens in television mode and checks the screen against the game state: one grid child per
     * cell in row-major order, one label per word, the easy level name and a 0/n answered count.
     */
    @Test
    public void opensRoundWithGridWordsLevelAndTicking() {
        open(true);
        BoardData board = game.gameState.getBoard();
        assertEquals(board.getRows(), game.mWordSearchGrid.getRowCount());
        assertEquals(board.getRows() * board.getColumns(), game.mWordSearchGrid.getChildCount());
        assertEquals(String.valueOf(board.getCells().get(7).getLetter()), ((TextView) game.mWordSearchGrid.getChildAt(7)).getText());
        assertEquals(words().get(0).getText(), label(0).getText().toString());
        assertEquals(words().size(), game.mFlowLayout.getChildCount());
        assertEquals("Facile", game.mFinishedText.getText().toString());
        assertEquals("0/" + words().size(), game.mAnsweredTextCount.getText().toString());
        // Three seconds of looper time are three clock ticks, which format as 0:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0:03", game.mTextDuration.getText().toString());
        // A first open also shows the what's-new dialog.
        assertEquals(app.getString(R.string.whats_new), sweet().getTitleText());
    }

    /**
     * Reopening the same intent must restore a found word from the saved round, keeping its label
     * struck and the others plain.
     */
    @Test
    public void resumedRoundShowsFoundWordsStruckAndLinedAndWhatsNewOnlyOnce() {
        open(false);
        find(words().get(0), false);
        // Dialogs shown before reopening; an equal count afterwards proves the what's-new dialog
        // was not shown a second time.
        int dialogs = ShadowDialog.getShownDialogs().size();
        open(game.getIntent());
        assertTrue(words().get(0).isFound());
        assertTrue(struck(label(0)));
        assertFalse(struck(label(1)));
        assertEquals(2, game.mRlv.getChildCount());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /**
     * The small screen qualifier makes the layout check meaningful: after a find, the hint button
     * and word list must still be visible on a 400 by 780 dp screen.
     */
    @Test
    @Config(qualifiers = "w400dp-h780dp")
    public void findingAWordMarksStrikesLinesSoundsSpeaksAndSaves() {
        open(false);
        // Speech must be ready before the find so the spoken word can be checked.
        TextToSpeech tts = readyTts();
        Word word = words().get(1);
        // Selected backwards, from last cell to first.
        find(word, true);
        assertTrue(word.isFound());
        assertTrue(struck(label(1)));
        assertEquals(3, game.mRlv.getChildCount());
        // The line stays within the board: the word list and the buttons below it stay on the screen.
        assertTrue(game.mHintButton.getGlobalVisibleRect(new Rect()));
        assertTrue(label(0).getGlobalVisibleRect(new Rect()));
        // A found word plays the acknowledge tone and speaks the word in lower case.
        assertEquals(ToneGenerator.TONE_PROP_ACK, ShadowToneGenerator.getPlayedTones().get(0).type());
        assertEquals(word.getText().toLowerCase(), shadowOf(tts).getLastSpokenText());
        assertEquals("1/" + words().size(), game.mAnsweredTextCount.getText().toString());
        // The find is saved at once: the round read back from the repository already has word 1
        // found.
        assertTrue(game.gameRepo.getGameRound(game.settings2.getLastGameRoundId()).getWords().get(1).isFound());
        // A miss: two cells in a row spelling no word leave only the second one selected.
        cell(0, 0).performClick();
        cell(0, 1).performClick();
        // The miss ends the first selection and the second tap starts a new one, which is why only
        // (0,1) stays selected and the found count stays at 1.
        assertFalse(cell(0, 0).isSelected());
        assertTrue(cell(0, 1).isSelected());
        assertEquals(1, game.gameState.getWords().stream().filter(Word::isFound).count());
    }

    /**
     * Builds an 8x8 board by hand, so each of the eight directions holds a known word, then saves
     * the board and opens it by id.
     */
    @Test
    public void selectsWordsInFourDirectionsBothWays() {
        Preferences preferences = new Preferences(app);
        GameRepository repository = new GameRepository(app, preferences);
        char[] grid = new char[64];
        // Every other cell is Z, a letter none of the words uses, so no word can be read anywhere
        // but on its own line.
        Arrays.fill(grid, 'Z');
        // Each entry is start row, start column, row step and column step: {0, 6, 0, -1} writes D,
        // E, F at (0,6), (0,5), (0,4) and ends at (0,4).
        int[][] lines = {{0, 0, 0, 1}, {0, 6, 0, -1}, {2, 0, 1, 0}, {4, 2, -1, 0}, {5, 0, 1, 1}, {4, 6, -1, -1}, {5, 7, 1, -1}, {7, 3, -1, 1}};
        List<Word> placed = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            int[] l = lines[i];
            // Word i is three letters starting at 'A' + 3i: ABC, DEF and so on, up to VWX for i =
            // 7.
            String text = "" + (char) ('A' + 3 * i) + (char) ('B' + 3 * i) + (char) ('C' + 3 * i);
            for (int k = 0; k < 3; k++) {
                // Row-major index with 8 columns; the eight lines share no cell.
                grid[(l[0] + k * l[2]) * 8 + l[1] + k * l[3]] = text.charAt(k);
            }
            placed.add(new Word(text, 1, new Word.Endpoints(l[0], l[1], l[0] + 2 * l[2], l[1] + 2 * l[3], 1)));
        }
        GameRound round = new GameRound(new GameRound.Info(0, "Test", 0, 0), new BoardData(8, 8, new String(grid)), placed);
        // Saved before opening, so the screen loads the round from the repository by the id read
        // from its Info.
        repository.saveGameRound(round);
        open(new Intent(app, GamePlayActivity.class).putExtra(ROUND, round.getInfo().getId()));
        for (int i = 0; i < placed.size(); i++) {
            Word.Endpoints e = words().get(i).getEndpoints();
            cell(e.startRow, e.startCol).performClick();
            cell(e.endRow, e.endCol).performClick();
            idle();
            // The word's text is the failure message, naming the direction that failed.
            assertTrue(words().get(i).getText(), words().get(i).isFound());
        }
    }

    /**
     * The hint selects the first cell of the first unfound word and shows that word in the
     * selection text.
     */
    @Test
    public void hintSelectsFirstCellOfFirstUnfoundWord() {
        open(false);
        click(R.id.mHintButton);
        Word.Endpoints e = words().get(0).getEndpoints();
        assertTrue(cell(e.startRow, e.startCol).isSelected());
        assertEquals(words().get(0).getText(), game.mTextSelection.getText().toString());
        find(words().get(0), false);
        // Once word 0 is found, the media play/pause key acts as the hint and moves on to word 1.
        game.onKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertEquals(words().get(1).getText(), game.mTextSelection.getText().toString());
    }

    /**
     * The give-up dialog's cancel button is the one that confirms giving up. Afterwards the round
     * is finished, every label struck and the hint disabled.
     */
    @Test
    public void givingUpRevealsAllWordsWithoutCongratulations() {
        open(false);
        click(R.id.mGiveUpButton);
        SweetAlertDialog confirm = sweet();
        assertEquals(app.getString(R.string.need_help), confirm.getTitleText());
        press(confirm, cn.pedant.SweetAlert.R.id.cancel_button);
        assertTrue(game.gameState.isFinished());
        for (int i = 0; i < words().size(); i++) {
            assertTrue(struck(label(i)));
        }
        // The confirm dialog is still the latest one, so no congratulations dialog followed.
        assertSame(confirm, ShadowDialog.getLatestDialog());
        assertFalse(game.mHintButton.isEnabled());
    }

    /**
     * Five seconds pass before all words are found, so the congratulations text shows at least 5
     * seconds, formatted by TimeFormatter, along with the level name and score.
     */
    @Test
    public void findingTheLastWordFinishesWithCongratulationsAndNewGame() {
        open(false);
        int oldId = game.settings2.getLastGameRoundId();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (Word word : words()) {
            find(word, false);
        }
        SweetAlertDialog congrats = sweet();
        assertEquals(app.getString(R.string.congratulations), congrats.getTitleText());
        assertTrue(game.gameState.getElapsedSeconds() >= 5);
        assertEquals(app.getString(R.string.congrats, "Facile", game.gameState.getScore(),
                TimeFormatter.format(game.gameState.getElapsedSeconds())), congrats.getContentText());
        assertTrue(game.gameState.getScore() > 0);
        assertFalse(game.mGiveUpButton.isEnabled());
        // A last round id of -1 means no round is left to resume once this one is won.
        assertEquals(-1, game.settings2.getLastGameRoundId());
        // Confirming starts a new round with a larger id, unfinished and with give-up enabled
        // again.
        press(congrats, cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(game.settings2.getLastGameRoundId() > oldId);
        assertFalse(game.gameState.isFinished());
        assertTrue(game.mGiveUpButton.isEnabled());
    }

    /**
     * Finds every word before the mystery word so that it becomes the first unfound word, the one
     * the hint targets.
     */
    @Test
    public void lockMasksMysteryWordAndUnlockShowsItAfterConfirm() {
        open(false);
        int m = 0;
        while (!words().get(m).isMystery()) {
            find(words().get(m++), false);
        }
        Word mystery = words().get(m);
        // The mask is the first letter followed by " ?" for each remaining letter: for a
        // four-letter word starting with C, three NUL characters become "C ? ? ?".
        String masked = mystery.getText().charAt(0) + new String(new char[mystery.getText().length() - 1]).replace("\0", " ?");
        // Locking masks both the label and the hint text, turns the setting on and shows the
        // unlock button.
        click(R.id.mLockButton);
        assertEquals(masked, label(m).getText().toString());
        assertTrue(game.settings2.isMysteryEnabled());
        assertEquals(View.VISIBLE, game.mUnlockButton.getVisibility());
        click(R.id.mHintButton);
        assertEquals(masked, game.mTextSelection.getText().toString());
        // While the word is masked, tapping it opens the bundled mystery page instead of its
        // definition.
        label(m).performClick();
        assertEquals("file:///android_asset/mystery.html", loadedUrl());
        click(R.id.mUnlockButton);
        // Unlocking needs confirmation, again through the dialog's cancel button; then the full
        // word shows and the lock button returns.
        press(sweet(), cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals(mystery.getText(), label(m).getText().toString());
        assertFalse(game.settings2.isMysteryEnabled());
        assertEquals(View.VISIBLE, game.mLockButton.getVisibility());
    }

    /**
     * The first lookup writes the word's page under temp/it and loads it from the file. Tapping
     * the name speaks the word, and the web button loads a web search for it in Italian.
     */
    @Test
    public void definitionShowsCachedPageWebSearchSpeaksAndLimitsLookups() {
        open(false);
        TextToSpeech tts = readyTts();
        String text = words().get(0).getText();
        label(0).performClick();
        File page = new File(app.getExternalFilesDir("temp"), "it/" + text + ".html");
        assertTrue(page.exists());
        assertEquals("file:///" + page.getPath(), loadedUrl());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogNameView).performClick();
        assertEquals(text.toLowerCase(), shadowOf(tts).getLastSpokenText());
        dialog.findViewById(R.id.webButton).performClick();
        assertEquals("https://www.google.com/search?hl=it&q=" + text.toLowerCase(), loadedUrl());
        // Lookups two and three use labels 1 and 2; the fourth, label 3, is refused with the limit
        // of 3 in the message.
        label(1).performClick();
        label(2).performClick();
        label(3).performClick();
        assertEquals(app.getString(R.string.exceed_def_message, 3), sweet().getContentText());
    }

    /**
     * Category 4 is chosen before the menu is built, so the new round comes from that category.
     */
    @Test
    public void definitionGoesOnlineWithoutDictionaryAndSearchesCountries() {
        new Preferences(app).setSelectedCategory(4);
        ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup();
        controllers.add(menu);
        // Deleted after the menu's setup, so the lookup finds no dictionary file.
        new File(app.getExternalFilesDir("italian"), "dict.db").delete();
        menu.get().findViewById(R.id.new_game_easy).performClick();
        idle();
        open(shadowOf(menu.get()).getNextStartedActivity());
        // With no dictionary, category 4 goes to Wikipedia; after switching to category 0 and
        // reopening the same round, the word goes to Wiktionary.
        label(0).performClick();
        assertEquals("https://it.wikipedia.org/wiki/" + words().get(0).getText().toLowerCase(), loadedUrl());
        game.settings2.setSelectedCategory(0);
        open(game.getIntent());
        label(0).performClick();
        assertEquals("https://it.wiktionary.org/wiki/" + words().get(0).getText().toLowerCase(), loadedUrl());
    }

    /**
     * A new game from the game screen gets a new id, keeps the old difficulty, has 7 rows and
     * caches the first word's page.
     */
    @Test
    public void newGameFromGameScreenConfirmsLoadsCachesAndKeepsFreeLimit() throws InterruptedException {
        open(false);
        GameRound.Info old = game.gameRepo.getGameRound(game.settings2.getLastGameRoundId()).getInfo();
        click(R.id.mNewGameButton);
        press(sweet(), cn.pedant.SweetAlert.R.id.cancel_button);
        int id = game.settings2.getLastGameRoundId();
        assertNotEquals(old.getId(), id);
        assertEquals(old.getDifficulty(), game.gameState.getLevelIndex());
        assertEquals(7, game.mWordSearchGrid.getRowCount());
        File page = new File(app.getExternalFilesDir("temp"), "it/" + words().get(0).getText() + ".html");
        // Idling the looper does not wait for the page, so the test polls up to 200 × 10 ms = 2
        // seconds.
        for (int i = 0; i < 200 && !page.exists(); i++) {
            Thread.sleep(10);
        }
        assertTrue(page.exists());
        // Two games are played so far, the menu's and this one. With a limit of 3, the next new
        // game is allowed and the one after is refused, leaving the count at 3.
        assertEquals(2, game.settings2.getPlayedGameCount());
        click(R.id.mNewGameButton);
        press(sweet(), cn.pedant.SweetAlert.R.id.cancel_button);
        click(R.id.mNewGameButton);
        press(sweet(), cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals(app.getString(R.string.exceed_message, 3), sweet().getContentText());
        assertEquals(3, game.settings2.getPlayedGameCount());
    }

    /**
     * The menu key toggles the dark grid background on and back off.
     */
    @Test
    public void menuKeyTogglesDarkBackgroundClockFollowsStopStartAndBackStopsSpeech() {
        open(false);
        game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(game.settings2.isDarkBackground());
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimaryDarkBlue), ((ColorDrawable) game.mWordSearchGrid.getBackground()).getColor());
        game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(game.settings2.isDarkBackground());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Stopping after 2 seconds saves a duration of 2, and the 3 seconds idled while stopped do
        // not count; one more second after restarting gives 2 + 1 = 3, shown as 0:03.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, game.gameRepo.getGameRound(game.settings2.getLastGameRoundId()).getInfo().getDuration());
        controller.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0:03", game.mTextDuration.getText().toString());
        TextToSpeech tts = readyTts();
        // Leaving the screen stops any speech in progress.
        game.onBackPressed();
        assertTrue(shadowOf(tts).isStopped());
    }

    /**
     * Runs the loader directly on 40 requests for 9-row, 8-column boards built from the first
     * category's word list. load calls the listener synchronously, so every assertion inside it
     * runs before the final check.
     */
    @Test
    public void loaderLaysEveryWordInAStraightLineInAllEightDirections() {
        GameRepository repository = new GameRepository(app, new Preferences(app));
        String list = app.getResources().getStringArray(R.array.game_category_word_list)[0];
        Set<String> directions = new HashSet<>();
        for (int n = 0; n < 40; n++) {
            repository.getQueue().add(new GameLoader.GameRequest(9, 8, "R", 1, list));
        }
        repository.getLoader().load(repository.getQueue(), new LoadCallback.Listener<GameLoader.GameResult>() {
            @Override
            public void onLoaded(GameLoader.GameResult result) {
                GameRound round = repository.getGameRound(result.request.getLevel().getId());
                // Each round has 8 words, one per column, and exactly one mystery word.
                assertEquals(8, round.getWords().size());
                assertEquals(1, round.getWords().stream().filter(Word::isMystery).count());
                for (Word word : round.getWords()) {
                    Word.Endpoints e = word.getEndpoints();
                    // Endpoints (1,6) to (4,3) give steps 1 and -1 and a length of max(3, 3) + 1 =
                    // 4; the line must be straight or an exact diagonal.
                    int dr = Integer.signum(e.endRow - e.startRow);
                    int dc = Integer.signum(e.endCol - e.startCol);
                    int length = Math.max(Math.abs(e.endRow - e.startRow), Math.abs(e.endCol - e.startCol)) + 1;
                    assertTrue(dr == 0 || dc == 0 || Math.abs(e.endRow - e.startRow) == Math.abs(e.endCol - e.startCol));
                    StringBuilder read = new StringBuilder();
                    for (int k = 0; k < length; k++) {
                        // Reads the cells along the line with row stride 8 and compares them with
                        // the word's text.
                        read.append(round.getBoard().getCells().get((e.startRow + k * dr) * 8 + e.startCol + k * dc).getLetter());
                    }
                    assertEquals(word.getText(), read.toString());
                    directions.add(dr + "," + dc);
                }
            }
        });
        // Across 40 rounds of 8 words, all eight signum pairs must have occurred.
        assertEquals(8, directions.size());
    }

    /**
     * The resource helper must return the app's own gray colour and its letter cell drawable.
     */
    @Test
    public void colorStateListResourcesReturnAppResources() {
        assertEquals(ContextCompat.getColor(app, R.color.gray),
                ColorStateListResources.getColorStateList(app, R.color.gray).getDefaultColor());
        assertNotNull(ColorStateListResources.getDrawable(app, R.drawable.letter_cell));
    }
}
