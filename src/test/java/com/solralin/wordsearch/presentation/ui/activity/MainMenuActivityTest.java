/*
 * Drives MainMenuActivity under Robolectric and checks what it shows, stores and launches. Tests
 * seed the "word_search_settings" preferences, the installer name or the billing flag before
 * start(), because the activity reads them when it is created. Each action goes through click(),
 * which runs the looper so posted work finishes. Results are read back from those preferences,
 * from the dialogs ShadowDialog records and from the next started intent. Every controller is kept
 * in `built` so end() can tear them all down, and spy() swaps the activity's billing client for
 * one that counts purchase calls.
 */
package com.solralin.wordsearch.presentation.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.res.Configuration;
import android.view.*;
import android.widget.*;
import androidx.core.view.GravityCompat;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.solralin.wordsearch.it.R;
import java.io.File;
import java.time.Duration;
import java.util.*;
import billing.*;
import model.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
    /**
     * Intent extra key for the round id in game-screen intents; readers pass -1 as the default, so
     * a missing extra shows up as -1.
     */
    private static final String ROUND = "com.paperplanes.wordsearchsim.presentation.ui.activity.GamePlayActivity";
    /**
     * Confirm button of SweetAlertDialog, pressed to take the main action of the latest sweet
     * dialog.
     */
    private static final int OK = cn.pedant.SweetAlert.R.id.confirm_button;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same file the activity keeps its settings in (mode 0 is MODE_PRIVATE), so tests can seed
     * values before start() and read back what the activity wrote.
     */
    private final SharedPreferences st = app.getSharedPreferences("word_search_settings", 0);
    /**
     * Holds every controller built in a test, including ones that a later start() or a category
     * screen replaces, so end() destroys them all.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();
    /**
     * Most recent main-menu controller; back() cycles only this one.
     */
    private ActivityController<MainMenuActivity> c;

    @After
    public void end() {
        // Runs pending posted tasks while the activities are still alive, then destroys them and
        // flushes whatever the destroy calls posted.
        idle();
        for (ActivityController<?> b : built) b.destroy();
        idle();
    }

    private MainMenuActivity start() {
        // setup() takes the activity through create, start, postCreate, resume and visible; the
        // assignment inside add() keeps c and the list in step.
        built.add(c = Robolectric.buildActivity(MainMenuActivity.class).setup());
        // Moves the looper clock 100 ms on, so delayed posts from startup run too, not only the
        // tasks already due.
        frames();
        return c.get();
    }

    private void back() {
        // Simulates leaving the menu and returning, so onRestart/onResume re-run and the state
        // they refresh can be checked.
        c.pause().stop().restart().start().resume();
        idle();
    }

    private static void idle() { shadowOf(getMainLooper()).idle(); }

    private static void frames() { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); }

    private static void click(View v) {
        // performClick() returns true only when a click listener is attached, so this also checks
        // that the view is wired.
        assertTrue(v.performClick());
        idle();
    }

    private static void click(Activity a, int id) { click(a.findViewById(id)); }

    /**
     * Returns the first view in the window whose text matches the string resource; if none
     * matches, get(0) throws and the test fails.
     */
    private static View text(Activity a, int res) {
        ArrayList<View> out = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, a.getString(res), View.FIND_VIEWS_WITH_TEXT);
        return out.get(0);
    }

    private static Dialog dlg() { return ShadowDialog.getLatestDialog(); }

    private static AlertDialog alert() { return ShadowAlertDialog.getLatestAlertDialog(); }

    private static String title(AlertDialog d) { return shadowOf(d).getTitle().toString(); }

    /**
     * Casts the latest dialog, so it throws ClassCastException when that dialog is not a
     * SweetAlertDialog.
     */
    private static String sweet() { return ((SweetAlertDialog) dlg()).getTitleText(); }

    /**
     * Counts every dialog shown in the test so far, dismissed ones included, so differences
     * between calls give the number of new dialogs.
     */
    private static int shown() { return ShadowDialog.getShownDialogs().size(); }

    /**
     * getNextStartedActivity() removes the intent it returns, so each started activity is seen
     * once, and a later call gives null unless another was started.
     */
    private static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }

    private void set(String key, Object v) {
        // Picks putInt for an Integer and casts anything else to Boolean; commit() writes
        // synchronously, so the value is in place before the next start().
        SharedPreferences.Editor e = st.edit();
        (v instanceof Integer ? e.putInt(key, (Integer) v) : e.putBoolean(key, (Boolean) v)).commit();
    }

    /**
     * The -9 default tells an unset key apart from a stored 0.
     */
    private int num(String key) { return st.getInt(key, -9); }

    private boolean on(String key) { return st.getBoolean(key, false); }

    private void buy() {
        // Stores true under the product id in the file BillingUtils.isPurchaseAvailable reads,
        // which makes it return false, so the app treats the product as bought.
        app.getSharedPreferences("ANASOLUTE_BILLING", 0).edit().putBoolean(BillingUtils.getProductId(app), true).commit();
    }

    private void store(String installer) {
        // The installer decides the billing route: AppUtils.usesAlternativeBilling is true for any
        // non-null installer other than com.android.vending; null makes it false.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), installer);
    }

    /**
     * Order is sound, voice, mystery, grid, matching the key and switch arrays in
     * settingsToggleFromButtonsAndDrawer.
     */
    private static List<Boolean> toggles(MainMenuActivity a) {
        return Arrays.asList(a.mAudioOnOffButton.isSelected(), a.mVoiceOnOffButton.isSelected(),
                a.mMysteryOnOffButton.isSelected(), a.mGridOnOffButton.isSelected());
    }

    private static int icon(Activity a) {
        // Resource id the R.id.bmb_icon image was loaded from, so the category icon can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) a.findViewById(R.id.bmb_icon)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The drawer animates through computeScroll(); 40 frames of 16 ms (640 ms) each run the looper
     * and step the scroll, so the drawer settles before isDrawerOpen() is read.
     */
    private static boolean drawer(MainMenuActivity a) {
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            a.mDrawerLayout.computeScroll();
        }
        return a.mDrawerLayout.isDrawerOpen(GravityCompat.START);
    }

    /**
     * Checks the intent targets the expected screen, loads the round by its id extra, and checks
     * that each word appears in the comma-separated list at index cat of game_category_word_list;
     * returns the round for further checks.
     */
    private static GameRound round(MainMenuActivity a, Intent in, Class<?> screen, int cat) {
        assertEquals(screen.getName(), in.getComponent().getClassName());
        GameRound r = a.gameController.getGameRound(in.getIntExtra(ROUND, -1));
        List<String> list = Arrays.asList(a.getResources().getStringArray(R.array.game_category_word_list)[cat].split(","));
        for (Word w : r.getWords()) assertTrue(list.contains(w.getText()));
        return r;
    }

    /**
     * Must run after start(), because it replaces whichever client the activity created:
     * subscriptionClient on the alternative-billing route, billingClient otherwise. The subclass
     * counts purchase() in n[0] before delegating, and the one-element array lets the caller see
     * later increments.
     */
    private static int[] spy(MainMenuActivity a) {
        int[] n = {0};
        if (a.subscriptionClient != null) {
            a.subscriptionClient = new AltBillingManager(a, Collections.singletonList("p"), a.createBillingListener()) {
                @Override
                public void purchase(String sku) { n[0]++; super.purchase(sku); }
            };
        } else {
            a.billingClient = new BillingManager(a, "p", a.createBillingListener()) {
                @Override
                public void purchase(Activity x, String type, String sku) { n[0]++; super.purchase(x, type, sku); }
            };
        }
        return n;
    }

    @Test
    public void startShowsStoredSettingsAndPromptsOffTv() {
        set("sound_enabled", false);
        set("mystery_enabled", true);
        set("selected_category", 3);
        // Seeds the rate-dialog session count; here the second start() adds one dialog, which is
        // an AlertDialog.
        app.getSharedPreferences("rate_app_dialog", 0).edit().putInt("sessions", 2).commit();
        MainMenuActivity a = start();
        assertNull(next(a));
        // The spinner selects languages, not categories; position 4 is this build's own language,
        // the same position it returns to in otherLanguageOpensItsStorePage.
        assertEquals(4, ((Spinner) a.findViewById(R.id.gameCardTypeSelector)).getSelectedItemPosition());
        ShadowLegacyTypeface tf = Shadow.extract(a.mEasyButton.getTypeface());
        assertEquals("planer_bold_webfont.ttf", tf.getFontDescription().getFamilyName());
        assertEquals(R.drawable.category_3, icon(a));
        // Sound is off as seeded and mystery on as seeded; voice and grid read true without being
        // seeded.
        assertEquals(Arrays.asList(false, true, true, true), toggles(a));
        assertFalse(((Checkable) a.findViewById(R.id.enable_sound_switch)).isChecked());
        assertTrue(((Checkable) a.findViewById(R.id.mystery_word_switch)).isChecked());
        assertTrue(new File(a.getExternalFilesDir("italian"), "dict.db").length() > 0);
        // The first Analytics line logged; the Analytics class logs the event name and its
        // properties under the tag "Analytics".
        assertEquals("OnStartSession {\"flavor\":\"italian\",\"store\":\"release\"}", ShadowLog.getLogsForTag("Analytics").get(0).msg);
        // Off TV, the first start shows the TTS info sweet dialog, and confirming it opens the
        // system TTS settings.
        assertEquals(a.getString(R.string.tts_info_title), sweet());
        assertEquals(1, shown());
        click(dlg().findViewById(OK));
        assertEquals("com.android.settings.TTS_SETTINGS", next(a).getAction());
        // The second start adds one dialog, an AlertDialog, for two in total.
        start();
        assertEquals(2, shown());
        assertNotNull(alert());
        set("tts_info_shown", false);
        shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        // With tts_info_shown cleared but the UI mode set to television, the count stays at 2, so
        // no dialog is shown on TV.
        start();
        assertEquals(2, shown());
    }

    @Test
    public void newGameAtEachDifficultyOpensItsRound() {
        set("selected_category", 2);
        MainMenuActivity a = start();
        // Column counts per difficulty: on a phone a round has dims[i] columns and dims[i] + 1
        // rows, e.g. dims[0] = 8 gives a 9×8 board.
        int[] dims = a.getResources().getIntArray(R.array.game_round_dimension_values);
        int[] ids = {R.id.new_game_easy, R.id.new_game_medium, R.id.new_game_hard, R.id.new_game_expert};
        for (int i = 0; i < 4; i++) {
            set("played_game_count", 0);
            click(a, ids[i]);
            GameRound r = round(a, next(a), GamePlayActivity.class, 2);
            assertEquals(Arrays.asList(i, dims[i] + 1, dims[i]),
                    Arrays.asList(r.getInfo().getDifficulty(), r.getBoard().getRows(), r.getBoard().getColumns()));
        }
        shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        // A tall 360×780 dp screen together with TV mode sends medium to GamePlayOnTVActivity, and
        // the board has dims[1] + 2 rows there.
        RuntimeEnvironment.setQualifiers("w360dp-h780dp");
        a = start();
        click(a, R.id.new_game_medium);
        assertEquals(dims[1] + 2, round(a, next(a), GamePlayOnTVActivity.class, 2).getBoard().getRows());
    }

    @Test
    public void exceedDialogOffersBuyMoreAndCancel() {
        set("played_game_count", 3);
        MainMenuActivity a = start();
        int[] bought = spy(a);
        // Confirm, neutral and cancel in turn; each must close the dialog, and over the three only
        // one purchase call and an explore_more alert result.
        for (int b : new int[]{OK, cn.pedant.SweetAlert.R.id.neutral_button, cn.pedant.SweetAlert.R.id.cancel_button}) {
            click(a, R.id.new_game_hard);
            assertEquals(a.getString(R.string.exceed_count), sweet());
            Dialog d = dlg();
            click(d.findViewById(b));
            // One second of looper time lets the dismissal finish before isShowing() is checked.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(d.isShowing());
        }
        assertEquals(1, bought[0]);
        assertEquals(a.getString(R.string.explore_more), title(alert()));
        assertNull(next(a));
    }

    @Test
    public void resumeShowsAndOpensRoundInProgress() {
        MainMenuActivity a = start();
        click(a, R.id.new_game_easy);
        // After back(), a round in progress shows the resume button and hides the explore button.
        int id = next(a).getIntExtra(ROUND, -1);
        back();
        assertEquals(View.VISIBLE, a.mResumeButton.getVisibility());
        assertEquals(View.GONE, a.mExploreButton.getVisibility());
        click(a.mResumeButton);
        // The round reopened is the same one, with the default category 0.
        assertEquals(id, round(a, next(a), GamePlayActivity.class, 0).getInfo().getId());
    }

    @Test
    public void categoryFromBoomMenuAndCategoryList() {
        MainMenuActivity a = start();
        click(a, R.id.bmb);
        // The boom menu opens a list of nine categories; picking item 5 both swaps the icon and
        // stores 5.
        assertEquals(9, alert().getListView().getAdapter().getCount());
        shadowOf(alert()).clickOnItem(5);
        assertEquals(R.drawable.category_5, icon(a));
        assertEquals(5, num("selected_category"));
        click(text(a, R.string.categories));
        Intent in = next(a);
        // Robolectric does not launch the started activity, so the category screen is built by
        // hand from the intent the menu sent.
        ActivityController<CategoryListActivity> list = Robolectric.buildActivity(CategoryListActivity.class, in).setup();
        built.add(list);
        ((ListView) ((ViewGroup) list.get().findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 7, 7);
        // Picking item 7 stores the category and finishes the list screen.
        assertTrue(list.get().isFinishing());
        assertEquals(7, num("selected_category"));
        // Delivers the result back to the menu; the next round must then draw its words from
        // category 7.
        shadowOf(a).receiveResult(in, Activity.RESULT_OK, null);
        click(a, R.id.new_game_easy);
        round(a, next(a), GamePlayActivity.class, 7);
    }

    @Test
    public void historyListsOpensDeletesAndClears() {
        MainMenuActivity a = start();
        click(a, R.id.new_game_easy);
        int first = next(a).getIntExtra(ROUND, -1);
        click(a, R.id.new_game_medium);
        int second = next(a).getIntExtra(ROUND, -1);
        back();
        click(text(a, R.string.history));
        Dialog d = dlg();
        ListView list = d.findViewById(R.id.historyListView);
        // Two rounds are listed, and position 1 opens the first one started, so the newer round
        // sits at position 0.
        assertEquals(2, list.getCount());
        list.performItemClick(null, 1, 1);
        assertEquals(first, next(a).getIntExtra(ROUND, -1));
        // getView() builds a fresh row for position 1, and its delete button works through the
        // listener set there. Deleting the first round keeps the resume button, because the second
        // round remains.
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.delete_button));
        assertEquals(1, list.getCount());
        assertNull(a.gameController.getGameRound(first));
        assertEquals(View.VISIBLE, a.mResumeButton.getVisibility());
        // Clear all removes the last round, which hides resume.
        click(d.findViewById(R.id.clearAllButton));
        assertEquals(0, list.getCount());
        assertNull(a.gameController.getGameRound(second));
        assertEquals(View.GONE, a.mResumeButton.getVisibility());
    }

    @Test
    public void settingsToggleFromButtonsAndDrawer() {
        MainMenuActivity a = start();
        String[] keys = {"sound_enabled", "voice_enabled", "mystery_enabled", "grid_enabled"};
        View[] buttons = {a.mAudioOnOffButton, a.mVoiceOnOffButton, a.mMysteryOnOffButton, a.mGridOnOffButton};
        // Each click flips one button, and the stored key must follow the selected state.
        for (int i = 0; i < 4; i++) {
            click(buttons[i]);
            assertEquals(toggles(a).get(i), on(keys[i]));
        }
        // Flipping each setting once gives false, false, true, false, so the unseeded defaults are
        // true, true, false, true.
        assertEquals(Arrays.asList(false, false, true, false), toggles(a));
        // On a new activity the drawer switches show the stored values, and every switch click
        // writes its key at once.
        a = start();
        int[] switches = {R.id.enable_sound_switch, R.id.enable_voice_switch, R.id.mystery_word_switch, R.id.show_grid_switch};
        for (int i = 0; i < 4; i++) {
            Checkable s = a.findViewById(switches[i]);
            assertEquals(s.isChecked(), on(keys[i]));
            ((View) s).performClick();
            assertEquals(s.isChecked(), on(keys[i]));
        }
        back();
        // back() re-reads the flipped-back values on resume, so the buttons return to the
        // defaults.
        assertEquals(Arrays.asList(true, true, false, true), toggles(a));
    }

    @Test
    public void drawerOpensAndItsItemsAct() {
        MainMenuActivity a = start();
        int[] bought = spy(a);
        int[] items = {R.id.menu_go_pro, R.id.menu_view_history, R.id.menu_break, R.id.menu_privacy_policy};
        List<Object> acted = new ArrayList<>();
        // Opens the drawer alternately from the menu button and the tips text; every item closes
        // it. The results, in order: go pro calls purchase once, history opens the history dialog,
        // break shows the explore_more alert, and privacy policy shows an alert titled app_name.
        for (int i = 0; i < 4; i++) {
            click(i % 2 == 0 ? a.findViewById(R.id.menu_button) : text(a, R.string.tips));
            assertTrue(drawer(a));
            click(a, items[i]);
            assertFalse(drawer(a));
            acted.add(i == 0 ? bought[0] : i == 1 ? dlg().findViewById(R.id.historyListView) != null : title(alert()));
        }
        assertEquals(Arrays.asList(1, true, a.getString(R.string.explore_more), a.getString(R.string.app_name)), acted);
    }

    @Test
    public void purchaseStartsBillingAndStoredPurchaseHidesGoPro() {
        set("played_game_count", 3);
        MainMenuActivity a = start();
        int[] bought = spy(a);
        assertEquals(View.VISIBLE, a.goProButtonTV.getVisibility());
        click(a.goProButtonTV);
        click(a, R.id.new_game_easy);
        click(dlg().findViewById(OK));
        click(text(a, R.string.about));
        click(alert().getButton(AlertDialog.BUTTON_NEUTRAL));
        assertEquals(3, bought[0]);
        // The billing client answers every purchase with onPurchasesUpdated(3, null) and no
        // purchase, so the limit still holds.
        click(a, R.id.new_game_easy);
        assertEquals(a.getString(R.string.exceed_count), sweet());
        // On the alternative-billing route the ad icon is hidden, and go pro still calls purchase
        // once.
        store("com.amazon.venezia");
        a = start();
        bought = spy(a);
        assertEquals(View.GONE, a.findViewById(R.id.ad_icon).getVisibility());
        click(a.goProButtonTV);
        assertEquals(1, bought[0]);
        // With the purchase flag stored, a fresh start hides both go-pro entries.
        buy();
        a = start();
        assertEquals(View.GONE, a.findViewById(R.id.menu_go_pro).getVisibility());
        assertEquals(View.GONE, a.goProButtonTV.getVisibility());
    }

    @Test
    public void aboutFromMenuKey() {
        MainMenuActivity a = start();
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertTrue(alert().isShowing());
        assertEquals(a.getString(R.string.app_name), title(alert()));
        // The about message is filled with 1 and the developer name.
        assertEquals(a.getString(R.string.about_message, 1, "Nav Wonders"), shadowOf(alert()).getMessage().toString());
    }

    @Test
    public void otherLanguageOpensItsStorePage() {
        MainMenuActivity a = start();
        Spinner s = a.findViewById(R.id.gameCardTypeSelector);
        s.setSelection(1);
        // Spinner selection callbacks are posted, so time must pass before the store intent
        // appears; the selection then goes back to position 4.
        frames();
        assertEquals("market://details?id=com.solralin.wordsearch.de", next(a).getDataString());
        assertEquals(4, s.getSelectedItemPosition());
    }

    @Test
    public void explorePromoAfterThirdGameOnceAndMoreApps() {
        set("played_game_count", 1);
        MainMenuActivity a = start();
        int before = shown();
        Intent in = null;
        List<Integer> promos = new ArrayList<>();
        // The count starts at 1 and two games bring it to 3. The last entry, 0, re-delivers the
        // last game's result without a new game. The cumulative counts 0, 1, 1 show that the promo
        // appears after the game that reaches 3, and only once.
        for (int id : new int[]{R.id.new_game_easy, R.id.new_game_medium, 0}) {
            if (id != 0) {
                click(a, id);
                in = next(a);
            }
            shadowOf(a).receiveResult(in, Activity.RESULT_OK, null);
            idle();
            promos.add(shown() - before);
        }
        assertEquals(Arrays.asList(0, 1, 1), promos);
        assertEquals(a.getString(R.string.explore_more), title(alert()));
        assertTrue(on("explore_dialog_shown"));
        // The explore button opens the developer's all-apps screen and passes the developer name.
        click(a.mExploreButton);
        in = next(a);
        assertEquals("com.anasolute.adnetwork.allapps.AllAppsActivity", in.getComponent().getClassName());
        assertEquals("Nav Wonders", in.getStringExtra("DEVELOPER_NAME"));
    }

    @Test
    public void freeLimitIsThreeGamesUnlessPaid() {
        MainMenuActivity a = start();
        // Each allowed game starts a round and raises the count by one.
        for (int i = 1; i <= 3; i++) {
            click(a, R.id.new_game_easy);
            assertNotNull(next(a));
            assertEquals(i, num("played_game_count"));
        }
        click(a, R.id.new_game_easy);
        // The fourth game is refused: no intent is started, and the count stays at 3.
        assertNull(next(a));
        assertEquals(a.getString(R.string.exceed_count), sweet());
        assertEquals(3, num("played_game_count"));
        buy();
        // back() re-runs resume after the purchase flag is stored, and the limit then no longer
        // applies.
        back();
        click(a, R.id.new_game_easy);
        assertNotNull(next(a));
    }

    @Test
    public void resumeHiddenWithoutRoundExploreUnderAlternateBillingOrFromFourthOpen() {
        // Each case is open count, installer and expected explore visibility. Explore shows from
        // the fourth open (3 hides, 4 shows) or with any installer other than com.android.vending.
        // Resume stays GONE because no round exists.
        Object[][] cases = {{1, null, View.INVISIBLE}, {3, null, View.INVISIBLE}, {4, null, View.VISIBLE},
                {1, "com.android.vending", View.INVISIBLE}, {1, "com.amazon.venezia", View.VISIBLE}};
        for (Object[] k : cases) {
            set("open_count", k[0]);
            store((String) k[1]);
            MainMenuActivity a = start();
            assertEquals(View.GONE, a.mResumeButton.getVisibility());
            assertEquals(k[2], a.mExploreButton.getVisibility());
        }
    }

    @Test
    public void openCountRisesOncePerAppStart() {
        start();
        start();
        // Two activity starts in one application start raise the count once. An explicit
        // Application.onCreate() and one more start raise it to 2, so the count follows
        // application starts, not activity creations.
        assertEquals(1, num("open_count"));
        app.onCreate();
        start();
        assertEquals(2, num("open_count"));
    }

    @Test
    public void versionChangeRunsOnAppUpdatedOnce() {
        set("whats_new_seen", true);
        start();
        // The first start stores 1 as the version code and clears whats_new_seen.
        assertEquals(1, num("last_version_code"));
        assertFalse(on("whats_new_seen"));
        set("whats_new_seen", true);
        start();
        // Same stored code, so the flag is kept.
        assertTrue(on("whats_new_seen"));
        set("last_version_code", 7);
        start();
        // Any stored code that differs, even a higher one like 7, clears the flag again and stores
        // 1.
        assertFalse(on("whats_new_seen"));
        assertEquals(1, num("last_version_code"));
    }
}
