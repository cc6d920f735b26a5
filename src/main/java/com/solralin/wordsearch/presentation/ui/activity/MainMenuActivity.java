/*
 * Main menu of an Italian word-search game: the player picks a category and difficulty, starts or
 * resumes rounds, browses and prunes round history, toggles game settings, and buys the product
 * that lifts the three-game free limit. onCreate binds views, runs the application component's
 * inject call, chooses one of two billing managers, and registers this activity as the
 * GameRepository's view. The repository then reports back through MainMenuView methods such as
 * showGameRounds, onGameRoundLoaded and setLoading. Purchase state lives in a static flag mirrored
 * from a SharedPreferences boolean keyed by product id, and is re-read on create, start and resume
 * and in billing callbacks. settings and gameController are never assigned in this class, so
 * nothing may use them before the inject call.
 */
package com.solralin.wordsearch.presentation.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.anasolute.adnetwork.allapps.AllAppsActivity;
import com.anasolute.apputils.AppUtils;
import com.appeaser.sublimenavigationviewlibrary.OnNavigationMenuEventListener;
import com.appeaser.sublimenavigationviewlibrary.SublimeBaseMenuItem;
import com.appeaser.sublimenavigationviewlibrary.SublimeMenu;
import com.appeaser.sublimenavigationviewlibrary.SublimeNavigationView;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.OnBoomListener;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;
import com.solralin.wordsearch.WordSearchApp;
import com.solralin.wordsearch.it.R;
import com.solralin.wordsearch.presentation.ui.adapter.GameRoundInfoAdapter;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;
import billing.AltBillingManager;
import billing.BillingListener;
import billing.BillingManager;
import billing.BillingUtils;
import billing.ProductInfo;
import billing.PurchaseInfo;
import common.Preferences;
import gamedata.GameRepository;
import model.GameRound;
import promo.PromoDialogs;
import rating.RateAppDialog;
import tile.TileType;
import tile.TileTypeAdapter;
import util.GameUtils;
import view.MainMenuView;

public class MainMenuActivity extends AppCompatActivity
        implements MainMenuView {

    public static final String TAG;
    /**
     * Static, so it is shared by every instance. onCreate sets it from AppUtils. When true only
     * subscriptionClient is created, otherwise only billingClient, so each billing call must
     * branch on this flag.
     */
    private static boolean useAlternateBilling;
    /**
     * In-memory copy of the stored purchase flag. It gates canStartNewGame and is passed to the
     * about dialog, and is refreshed in onCreate, onStart and both billing callbacks.
     */
    private static boolean isPurchased;

    static {
        // Runs in the static initializer so vector resources are enabled before any instance
        // inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        TAG = MainMenuActivity.class.getSimpleName();
        useAlternateBilling = false;
        isPurchased = false;
    }

    /**
     * Both context and activity are set to this in onCreate; loadPurchaseState reads through
     * context, so it cannot run before that assignment.
     */
    Context context;
    Activity activity;
    @BindView(R.id.goProButton)
    ImageView goProButton;
    @BindView(R.id.goProButtonTV)
    ImageView goProButtonTV;
    /**
     * Looked up in syncNavigationMenu and hidden there when the stored purchase flag is set.
     */
    SublimeBaseMenuItem goProMenuItem;
    @BindView(R.id.new_game_content_layout)
    View mNewGameContent;
    @BindView(R.id.new_game_loading_layout)
    View mNewGameProgress;
    @BindView(R.id.resume_game)
    Button mResumeButton;
    @BindView(R.id.new_game_easy)
    Button mEasyButton;
    @BindView(R.id.new_game_medium)
    Button mMediumButton;
    @BindView(R.id.new_game_hard)
    Button mHardButton;
    @BindView(R.id.new_game_expert)
    Button mExpertButton;

    @BindView(R.id.voiceOnOff)
    ImageButton mVoiceOnOffButton;
    @BindView(R.id.mysteryOnOff)
    ImageButton mMysteryOnOffButton;
    @BindView(R.id.audioOnOffButton)
    ImageButton mAudioOnOffButton;
    @BindView(R.id.gridOnOffButton)
    ImageButton mGridOnOffButton;
    /**
     * Indexed by difficulty (0 easy to 3 expert), like mGameRoundDimVals below.
     */
    @BindArray(R.array.game_level_name)
    String[] mGameLevelName;
    @BindArray(R.array.game_round_dimension_values)
    int[] mGameRoundDimVals;
    @BindArray(R.array.game_category_name)
    String[] mGameCategoryName;
    /**
     * Indexed by selectedCategoryIndex, in parallel with mGameCategoryName and categoryIcons; the
     * three must stay in the same order.
     */
    @BindArray(R.array.game_category_word_list)
    String[] mGameCategoryWordList;
    @BindView(R.id.explore_store)
    Button mExploreButton;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    /**
     * Exactly one of billingClient and subscriptionClient is created in onCreate; the other stays
     * null.
     */
    BillingManager billingClient;
    AltBillingManager subscriptionClient;
    /**
     * Null until refreshPurchaseState gets product info. While null, launchPurchaseFlow does
     * nothing and startPurchase falls back to buying by SKU.
     */
    ProductInfo productDetails;

    GameRepository gameController;
    Preferences settings;
    SublimeNavigationView navigationView;
    GameRoundInfoAdapter roundInfoAdapter;
    private BoomMenuButton boomMenuButton;
    private ImageView boomMenuIcon;
    private TypedArray categoryIcons;
    /**
     * Persisted via settings.setSelectedCategory and reloaded in onCreate and after the category
     * list returns.
     */
    private int selectedCategoryIndex;
    private Spinner tileTypeSpinner;

    /**
     * Product id for both billing managers, and also the key of the stored purchase boolean read
     * by loadPurchaseState.
     */
    private String productSku;
    /**
     * The two request codes let onActivityResult tell a category-list result from a finished game.
     */
    private final int categoryRequestCode = 11111;
    private final int gamePlayRequestCode = 12345;
    /**
     * Extra size added to the first size argument of createNewGame. It stays 2 on tall screens and
     * drops to 1 when height/width is under 1.8. For example, 1920x1080 gives 1.78, so 1;
     * 2340x1080 gives 2.17, so 2.
     */
    private int gridBaseSize = 2;
    /**
     * Chooses the TV game activity and the TV adapter variant, and skips the TTS and rating
     * dialogs.
     */
    private boolean isTv;

    /**
     * The JSONException is swallowed so the session event is logged even if a property could not
     * be added.
     */
    private void sendSessionStartEvent() {
        JSONObject evtProperties = new JSONObject();
        try {
            evtProperties.put("flavor", "italian");
            evtProperties.put("store", "release");
        } catch (JSONException ignored) {
        }
        Analytics.getInstance().logEvent("OnStartSession", evtProperties);
    }

    /**
     * With a current game, resume shows and explore is removed. Without one, explore shows under
     * alternative billing or from the fourth open (open count 3 stays invisible, 4 shows).
     * INVISIBLE keeps its layout space, unlike GONE.
     */
    private void updateMenuButtons(boolean hasCurrentGame) {
        if (hasCurrentGame) {
            mResumeButton.setVisibility(View.VISIBLE);
            mExploreButton.setVisibility(View.GONE);
        } else {

            mResumeButton.setVisibility(View.GONE);
            if (useAlternateBilling || (settings.getOpenCount() > 3)) {
                mExploreButton.setVisibility(View.VISIBLE);
            } else {
                mExploreButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setupTileTypeSpinner() {
        tileTypeSpinner = findViewById(R.id.gameCardTypeSelector);
        List<TileType> tileTypes = TileType.getTileTypeList();
        TileTypeAdapter tileTypeAdapter = new TileTypeAdapter(this, R.layout.tile_selector_list_item, tileTypes);
        tileTypeSpinner.setAdapter(tileTypeAdapter);
        // Preselects Italian before the listener is attached. If the listener later fires for this
        // position, the Italian package is filtered out below, so no store page opens.
        selectCurrentLanguage();
        tileTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spinner = findViewById(R.id.gameCardTypeSelector);
                spinner.setSelection(position);
                // Picking another language opens that app's store page and snaps the spinner back
                // to Italian, so the spinner never stays on a foreign entry. Empty package names
                // are ignored.
                String selectedPackageName = tileTypes.get(position).getAppPackage();
                if (!selectedPackageName.isEmpty() && !"com.solralin.wordsearch.it".equals(selectedPackageName)) {
                    openAppPackage(tileTypes.get(position).getAppPackage());
                    selectCurrentLanguage();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind, and bind and inject must both
        // precede any use of the bound views, settings or gameController below.
        setContentView(R.layout.activity_main_menu);
        ButterKnife.bind(this);
        ((WordSearchApp) getApplication()).getAppComponent().inject(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Float division; integer division would truncate 2340/1080 to 2 and lose the threshold
        // test.
        float aspectRatio = (metrics.heightPixels / (float) metrics.widthPixels);
        if (aspectRatio < 1.8) {
            gridBaseSize = 1;
        }

        activity = this;
        context = this;
        ImageView adIcon = findViewById(R.id.ad_icon);
        // Billing mode, TV flag and SKU are read first because the billing setup and
        // loadPurchaseState below depend on them.
        useAlternateBilling = AppUtils.usesAlternativeBilling(context);
        isTv = AppUtils.isTv(context);
        productSku = BillingUtils.getProductId(context);
        if (useAlternateBilling) {
            // Under alternative billing the ad icon is hidden and the subscription client connects
            // at once; the other manager is only constructed here.
            adIcon.setVisibility(View.GONE);
            subscriptionClient = new AltBillingManager(this, Collections.singletonList(productSku), createBillingListener());
            subscriptionClient.connect();
        } else {
            billingClient = new BillingManager(this, productSku, createBillingListener());
        }
        // Must follow the productSku assignment, since the SKU is the preference key.
        isPurchased = loadPurchaseState();
        copyDictionaryIfNeeded("dict");
        selectedCategoryIndex = settings.getSelectedCategory();

        // Analytics is initialised before the first event is logged on the next line.
        Analytics.getInstance().initialize(this, getString(R.string.amplitude_app_id))
                .enableForegroundTracking(getApplication());
        sendSessionStartEvent();

        Typeface tf_bold = Typeface.createFromAsset(getAssets(), "planer_bold_webfont.ttf");
        setupTileTypeSpinner();
        mEasyButton.setTypeface(tf_bold);
        mMediumButton.setTypeface(tf_bold);
        mHardButton.setTypeface(tf_bold);
        mExpertButton.setTypeface(tf_bold);
        mResumeButton.setTypeface(tf_bold);


        // Obtained before setupBoomMenu, which reads icons from it; it is recycled in onDestroy.
        categoryIcons = getResources().obtainTypedArray(R.array.game_category_icon);
        setupBoomMenu();
        // Created once and shared with every history dialog, so repository callbacks that change
        // it are reflected in an open dialog.
        roundInfoAdapter = new GameRoundInfoAdapter(
                this,
                R.layout.game_round_item,
                mGameLevelName,
                isTv);
        // Deletion goes through the repository, which reports back through onGameRoundDeleted to
        // remove the row.
        roundInfoAdapter.setOnDeleteClickListener(new GameRoundInfoAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(final GameRound.Info roundHistory) {
                gameController.deleteGameRound(roundHistory);
            }
        });

        mResumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resumes the round whose id settings stores as the last one played.
                launchGame(settings.getLastGameRoundId());
            }
        });


        navigationView = findViewById(R.id.navigation_view);
        // Switch states come from settings; the listener is attached after syncing.
        syncNavigationMenu();
        navigationView.setNavigationMenuEventListener(createNavigationListener());
        // Must precede onResume, whose loadGameRounds call answers through this view.
        gameController.setView(this);

        if (!isTv) {
            showTtsSetupDialog();
            // Rating prompt configured with a 4.0 threshold and session count 4; any submitted
            // feedback is forwarded to GameUtils.sendFeedback.
            RateAppDialog.Builder ratingDialog = new RateAppDialog.Builder(this)
                    .setThreshold(4.0F)
                    .setSession(4)
                    .setRatingBarColor(R.color.main_green_color)
                    .setFeedbackListener(new RateAppDialog.Builder.FeedbackListener() {
                        @Override
                        public void onFeedbackSubmitted(String sentFeedback) {
                            GameUtils.sendFeedback(sentFeedback);
                        }
                    });
            ratingDialog.build().show();
        }
        syncStoredVersion();
        // Gives the easy button initial focus for key and remote navigation.
        mEasyButton.requestFocus();
    }

    @Override
    public void onGameRoundLoaded(final GameRound roundInfo) {
        // Called when a round picked from history has loaded; it starts the game by that round's
        // id.
        launchGame(roundInfo.getInfo().getId());
    }

    // Copies the bundled dictionary when it is missing or older than the bundled one.
    private void copyDictionaryIfNeeded(String dictionaryName) {
        // File.lastModified returns 0 for a missing file, so a missing file also fails the
        // threshold test. The bundled asset is copied when the file is missing or its timestamp is
        // below the fixed cutoff.
        File dictFile = new File(getExternalFilesDir("italian"), dictionaryName + ".db");
        boolean updated = dictFile.lastModified() >= 1688218395393L;
        if (!dictFile.exists() || !updated)
            GameUtils.copyAssetDatabase(this, "dict.db", "dict.db", "italian", "");
    }

    private void setupBoomMenu() {
        boomMenuButton = findViewById(R.id.bmb);
        boomMenuIcon = findViewById(R.id.bmb_icon);
        // One boom button is added per piece that the chosen piece layout reports, so
        // mGameCategoryName needs at least that many entries or the index throws.
        boomMenuButton.setButtonEnum(ButtonEnum.TextInsideCircle);
        boomMenuButton.setPiecePlaceEnum(PiecePlaceEnum.DOT_9_3);
        boomMenuButton.setButtonPlaceEnum(ButtonPlaceEnum.SC_9_1);
        // Shows the saved category's icon; 0 is the fallback resource if the entry has none.
        boomMenuIcon.setImageResource(categoryIcons.getResourceId(selectedCategoryIndex, 0));
        for (int i = 0; i < boomMenuButton.getPiecePlaceEnum().pieceNumber(); i++) {
            boomMenuButton.addBuilder(BoomButtonFactory.createBoomButton(
                    categoryIcons.getResourceId(i, 0),
                    mGameCategoryName[i]
            ));
        }
        boomMenuButton.setOnBoomListener(new OnBoomListener() {
            @Override
            public void onBackgroundClick() {

            }

            @Override
            public void onBoomWillHide() {

            }

            @Override
            public void onBoomDidHide() {

            }

            @Override
            public void onBoomWillShow() {

            }

            @Override
            public void onClicked(final int index, final BoomButton boomButton) {
                // A pick updates the icon, the field and the stored setting together, so the
                // choice survives restarts and is used by the next new game.
                boomMenuIcon.setImageResource(categoryIcons.getResourceId(index, 0));
                selectedCategoryIndex = index;
                settings.setSelectedCategory(selectedCategoryIndex);
            }

            @Override
            public void onBoomDidShow() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retVal = false;
        // The hardware menu key opens the about dialog and consumes the event; other keys fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            loadAbout(null);
            retVal = true;

        }

        return retVal || super.onKeyDown(keyCode, event);
    }

    /**
     * Returns a listener only when not purchased and product info is known; otherwise null is
     * handed to showAboutDialog.
     */
    private View.OnClickListener createPurchaseListener() {
        if (!isPurchased && (productDetails != null)) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchPurchaseFlow();
                }
            };
        }
        return null;
    }

    private void syncStoredVersion() {
        // Runs onAppUpdated once per new version code, then stores that code so later launches
        // skip it.
        if (settings.getLastVersionCode() != GameUtils.getAppVersionCode()) {
            settings.setLastVersionCode(GameUtils.getAppVersionCode());
            settings.onAppUpdated();
        }
    }

    /**
     * Limit dialog with three actions: more leads to the promo dialog, cancel closes it, get-it
     * starts the purchase. The 3 in the message matches the limit in canStartNewGame.
     */
    private void showExceedDialog() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.exceed_count))
                .setContentText(getString(R.string.exceed_message, 3))
                .setNeutralText(getString(R.string.more))
                .setNeutralClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog dialogInterface) {
                        dialogInterface.dismissWithAnimation();
                        showExploreMoreDialog();
                    }
                })
                .setCancelText(getString(R.string.cancel))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog dialogInterface) {
                        dialogInterface.dismissWithAnimation();
                    }
                })
                .setConfirmText(getString(R.string.iap_dialog_get_it))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog dialogInterface) {
                        dialogInterface.dismissWithAnimation();
                        launchPurchaseFlow();
                    }
                })
                .show();
    }

    private void launchPurchaseFlow() {
        // The start event is logged even when productDetails is null and no purchase follows.
        Analytics.getInstance().logEvent("IAP_Started");
        if (productDetails != null) {
            if (useAlternateBilling) {
                subscriptionClient.purchase(productSku);
            } else {
                billingClient.purchase(this, "inapp", productSku);
            }
        }
    }

    /**
     * The flag is set before the dialog shows, so the prompt appears at most once even if it is
     * dismissed.
     */
    private void showTtsSetupDialog() {
        boolean promptedTtsSetup = settings.isTtsInfoShown();
        if (!promptedTtsSetup) {
            settings.setTtsInfoShown(true);
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.tts_info_title))
                    .setContentText(getString(R.string.tts_info_message))
                    .setCancelText(getString(R.string.cancel))
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog dialogInterface) {
                            dialogInterface.dismissWithAnimation();
                        }
                    })
                    .setConfirmText(getString(R.string.tts_setup))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog dialogInterface) {
                            openTtsSettings();
                            dialogInterface.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }

    private void syncNavigationMenu() {
        // Skipped when the navigation view is absent. Hides the go-pro item for buyers and mirrors
        // the four stored switches.
        if (navigationView != null) {
            SublimeMenu menu = navigationView.getMenu();
            goProMenuItem = menu.getMenuItem(R.id.menu_go_pro);
            if (loadPurchaseState()) {
                goProMenuItem.setVisible(false);
            }
            menu.getMenuItem(R.id.enable_sound_switch).setChecked(settings.isSoundEnabled());
            menu.getMenuItem(R.id.enable_voice_switch).setChecked(settings.isVoiceEnabled());
            menu.getMenuItem(R.id.mystery_word_switch).setChecked(settings.isMysteryEnabled());
            menu.getMenuItem(R.id.show_grid_switch).setChecked(settings.isGridEnabled());
        }
    }

    public void selectCurrentLanguage() {
        // getLanguageIndex gives 4 for Italian. Selection is only changed when different, which
        // avoids a redundant selection event.
        if (tileTypeSpinner.getSelectedItemPosition() != getLanguageIndex("com.solralin.wordsearch.it")) {
            tileTypeSpinner.setSelection(getLanguageIndex("com.solralin.wordsearch.it"));
        }
    }

    public void refreshPurchaseState() {
        // Reads product info from whichever manager is active; the TV go-pro button shows only
        // when BillingUtils says a purchase is available.
        if (useAlternateBilling) {
            productDetails = subscriptionClient.getProductInfo(productSku);
        } else {
            productDetails = billingClient.getProductInfo(productSku);
        }
        if (BillingUtils.isPurchaseAvailable(context, productSku)) {
            goProButtonTV.setVisibility(View.VISIBLE);
        } else {
            hideGoProButton();
        }
    }

    @Override
    protected void onResume() {
        // Clears the loading state left by a createNewGame that launched a game. loadGameRounds
        // answers through showGameRounds; product info is refreshed only for non-buyers.
        setLoading(false);
        super.onResume();
        gameController.loadGameRounds();
        if (!loadPurchaseState()) {
            refreshPurchaseState();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the standard manager is destroyed here; the typed array from onCreate is recycled
        // to release it.
        if (billingClient != null) {
            billingClient.destroy();
        }
        categoryIcons.recycle();
        super.onDestroy();
    }

    public void exploreMoreNavWonders(View v) {
        // Opens the in-app catalogue with a developer name and a local flag as extras.
        Intent intent = new Intent(this, AllAppsActivity.class);
        intent.putExtra("DEVELOPER_NAME", "Nav Wonders");
        intent.putExtra("LOCAL", true);
        startActivity(intent);
    }

    @Override
    public void setLoading(final boolean loading) {
        // Shows either the progress view or the content, never both; INVISIBLE keeps both views'
        // layout space.
        if (loading) {
            mNewGameProgress.setVisibility(View.VISIBLE);
            mNewGameContent.setVisibility(View.INVISIBLE);
        } else {
            mNewGameProgress.setVisibility(View.INVISIBLE);
            mNewGameContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Positions must match the order of TileType.getTileTypeList() for selectCurrentLanguage to
     * land on the right entry. Unknown packages fall back to 0.
     */
    public int getLanguageIndex(String packageName) {
        if (TileType.ENGLISH.getAppPackage().equals(packageName)) {
            return 0;
        } else if (TileType.GERMAN.getAppPackage().equals(packageName)) {
            return 1;
        } else if (TileType.SPANISH.getAppPackage().equals(packageName)) {
            return 2;
        } else if (TileType.FRENCH.getAppPackage().equals(packageName)) {
            return 3;
        } else if (TileType.ITALIAN.getAppPackage().equals(packageName)) {
            return 4;
        } else {
            return 0;
        }
    }

    @OnClick(R.id.new_game_easy)
    public void onNewGameEasyClick() {
        // Difficulty 0. The first size argument is dimension plus gridBaseSize: a dimension value
        // of 8 with gridBaseSize 2 gives createNewGame 10 and 8. The category word list comes from
        // the current selectedCategoryIndex.
        if (canStartNewGame()) {
            int selectedDefaultIndex = 0;
            int dimension = mGameRoundDimVals[selectedDefaultIndex];
            settings.setLastDifficulty(selectedDefaultIndex);
            gameController.createNewGame(gridBaseSize + dimension, dimension, selectedDefaultIndex, mGameCategoryWordList[selectedCategoryIndex]);
        }
    }

    @OnClick(R.id.new_game_medium)
    public void onNewGameMediumClick() {
        // Same as easy with difficulty index 1; the last difficulty is stored before the game is
        // created.
        if (canStartNewGame()) {
            int selectedDefaultIndex = 1;
            int dimension = mGameRoundDimVals[selectedDefaultIndex];
            settings.setLastDifficulty(selectedDefaultIndex);
            gameController.createNewGame(gridBaseSize + dimension, dimension, selectedDefaultIndex, mGameCategoryWordList[selectedCategoryIndex]);
        }
    }

    @OnClick(R.id.new_game_hard)
    public void onNewGameHardClick() {
        // Same pattern with difficulty index 2.
        if (canStartNewGame()) {
            int selectedDefaultIndex = 2;
            int dimension = mGameRoundDimVals[selectedDefaultIndex];
            settings.setLastDifficulty(selectedDefaultIndex);
            gameController.createNewGame(gridBaseSize + dimension, dimension, selectedDefaultIndex, mGameCategoryWordList[selectedCategoryIndex]);
        }
    }

    @OnClick(R.id.new_game_expert)
    public void onNewGameExpertClick() {
        // Same pattern with difficulty index 3, the last entry of mGameRoundDimVals.
        if (canStartNewGame()) {
            int selectedDefaultIndex = 3;
            int dimension = mGameRoundDimVals[selectedDefaultIndex];
            settings.setLastDifficulty(selectedDefaultIndex);
            gameController.createNewGame(gridBaseSize + dimension, dimension, selectedDefaultIndex, mGameCategoryWordList[selectedCategoryIndex]);
        }
    }

    public void onMenuTipsClick(View view) {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    // Free users are limited to three games; beyond that the limit dialog is shown instead.
    private boolean canStartNewGame() {
        // Buyers are never limited. For others, a played count of 2 passes and 3 or more shows the
        // dialog.
        if (!isPurchased && settings.getPlayedGameCount() >= 3) {
            showExceedDialog();
            return false;
        }
        return true;
    }

    public void openCategoryList(View view) {
        Intent intent = new Intent(this, CategoryListActivity.class);
        // The result is handled in onActivityResult, which rereads the category from settings
        // rather than from the returned intent.
        startActivityForResult(intent, categoryRequestCode);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void openHistoryListDialog(View v) {
        Analytics.getInstance().logEvent("OnOpenHistory");

        // A new full-screen dialog is built on each call, while the list reuses the shared
        // adapter.
        final View root = View.inflate(this, R.layout.history_dialog, null);
        Button clearAllButton = root.findViewById(R.id.clearAllButton);
        Button closeButton = root.findViewById(R.id.closeButton);
        ListView historyListView = root.findViewById(R.id.historyListView);

        historyListView.setAdapter(roundInfoAdapter);
        final Dialog historyDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        historyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        historyDialog.setContentView(root);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // cancel also dismisses, so the dismiss listener below still updates the menu
                // buttons.
                historyDialog.cancel();
            }
        });
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Loading is asynchronous; the repository calls onGameRoundLoaded, which launches
                // the game.
                gameController.loadGameRound(roundInfoAdapter.getItem(position));
            }
        });
        clearAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Resume is hidden here only if the stored last round id is already negative; the
                // dismiss listener checks again when the dialog closes.
                gameController.clearGameRounds();
                if (settings.getLastGameRoundId() < 0) {
                    updateMenuButtons(false);
                }
            }
        });
        historyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                // Resume shows only if settings still has a last round id of 0 or more.
                updateMenuButtons(settings.getLastGameRoundId() >= 0);
            }
        });
        historyDialog.show();
    }

    public void toggleGridLines(View view) {
        // Each toggle flips the stored flag and mirrors it in the button's selected state; onStart
        // re-syncs all four buttons from settings.
        if (settings.isGridEnabled()) {
            settings.setGridEnabled(false);
            mGridOnOffButton.setSelected(false);
        } else {
            settings.setGridEnabled(true);
            mGridOnOffButton.setSelected(true);
        }
    }

    public void toggleMystery(View view) {
        if (settings.isMysteryEnabled()) {
            settings.setMysteryEnabled(false);
            mMysteryOnOffButton.setSelected(false);
        } else {
            settings.setMysteryEnabled(true);
            mMysteryOnOffButton.setSelected(true);
        }
    }

    public void toggleSound(View view) {
        if (settings.isSoundEnabled()) {
            settings.setSoundEnabled(false);
            mAudioOnOffButton.setSelected(false);
        } else {
            settings.setSoundEnabled(true);
            mAudioOnOffButton.setSelected(true);
        }
    }

    public void toggleVoice(View view) {
        if (settings.isVoiceEnabled()) {
            settings.setVoiceEnabled(false);
            mVoiceOnOffButton.setSelected(false);
        } else {
            settings.setVoiceEnabled(true);
            mVoiceOnOffButton.setSelected(true);
        }
    }

    /**
     * The TV intent replaces the phone one. The round id travels under the extra key shown, and
     * the request code lets onActivityResult react when play ends.
     */
    @Override
    public void launchGame(final int roundId) {
        Intent intent = new Intent(this, GamePlayActivity.class);
        if (isTv) {
            intent = new Intent(this, GamePlayOnTVActivity.class);
        }
        intent.putExtra("com.paperplanes.wordsearchsim.presentation.ui.activity.GamePlayActivity", roundId);
        intent.putExtra("IS_INTERSTITIAL_LOADED", true);
        startActivityForResult(intent, gamePlayRequestCode);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void showGameRounds(final List<GameRound.Info> roundsHistory) {
        // Replaces the adapter's contents with the repository's list and recomputes resume
        // visibility from the stored last round id.
        updateMenuButtons(settings.getLastGameRoundId() >= 0);
        roundInfoAdapter.clear();
        roundInfoAdapter.addAll(roundsHistory);
    }

    public void showExploreMoreDialog() {
        Dialog dialog = PromoDialogs.createAppPromoDialog(
                this,
                "com.solralin.wordsearch.it",
                "Nav Wonders",
                "com.navwonders.wordlet",
                getString(R.string.explore_more),
                getString(R.string.try_something_new)
        );
        // A dialog is not shown on an activity that is finishing, because its window is going
        // away.
        if (!this.isFinishing()) {
            dialog.show();
        }
    }

    public void openTtsSettings() {
        // Opens the system text-to-speech settings by action string; FLAG_ACTIVITY_NEW_TASK starts
        // it in its own task.
        Intent ttsIntent = new Intent();
        ttsIntent.setAction("com.android.settings.TTS_SETTINGS");
        ttsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(ttsIntent);
    }

    private boolean loadPurchaseState() {
        // Reads the boolean keyed by the product SKU from a private preferences file, false when
        // absent. It needs both context and productSku set.
        return context
                .getSharedPreferences("ANASOLUTE_BILLING", Context.MODE_PRIVATE)
                .getBoolean(productSku, false);
    }

    private OnNavigationMenuEventListener createNavigationListener() {
        return new OnNavigationMenuEventListener() {
            @Override
            public boolean onNavigationMenuEvent(OnNavigationMenuEventListener.Event event, SublimeBaseMenuItem item) {
                // Switch items arrive as CHECKED or UNCHECKED and write the matching setting. Any
                // other event is a plain item click, which runs its action and closes the drawer.
                // Every event is reported handled.
                switch (event) {
                    case UNCHECKED:
                        if (item.getItemId() == R.id.enable_sound_switch) {
                            settings.setSoundEnabled(false);
                        } else if (item.getItemId() == R.id.enable_voice_switch) {
                            settings.setVoiceEnabled(false);
                        } else if (item.getItemId() == R.id.mystery_word_switch) {
                            settings.setMysteryEnabled(false);
                        } else if (item.getItemId() == R.id.show_grid_switch) {
                            settings.setGridEnabled(false);
                        }
                        break;
                    case CHECKED:
                        if (item.getItemId() == R.id.enable_sound_switch) {
                            settings.setSoundEnabled(true);
                        } else if (item.getItemId() == R.id.enable_voice_switch) {
                            settings.setVoiceEnabled(true);
                        } else if (item.getItemId() == R.id.mystery_word_switch) {
                            settings.setMysteryEnabled(true);
                        } else if (item.getItemId() == R.id.show_grid_switch) {
                            settings.setGridEnabled(true);
                        }
                        break;
                    default:
                        if (item.getItemId() == R.id.menu_go_pro) {
                            startPurchase();
                        } else if (item.getItemId() == R.id.menu_view_history) {
                            openHistoryListDialog(null);
                        } else if (item.getItemId() == R.id.menu_break) {
                            showExploreMoreDialog();
                        } else if (item.getItemId() == R.id.menu_privacy_policy) {
                            loadAbout(null);
                        }
                        mDrawerLayout.closeDrawers();
                        break;
                }
                return true;
            }
        };
    }

    private void startPurchase() {
        // With product info the full purchase flow is launched; without it the purchase goes by
        // SKU. Unlike launchPurchaseFlow, this always attempts a purchase.
        if (useAlternateBilling) {
            if (productDetails != null) {
                subscriptionClient.launchPurchase(this, productDetails);
            } else {
                subscriptionClient.purchase(productSku);
            }
        } else {
            if (productDetails != null) {
                billingClient.launchPurchase(this, productDetails);
            } else {
                billingClient.purchase(this, "inapp", productSku);
            }
        }

    }

    private void openAppPackage(String packageName) {
        AppUtils.openAppInStore(packageName, context);
    }

    public void hideGoProButton() {
        // Only the TV variant of the go-pro button is changed here.
        goProButtonTV.setVisibility(View.GONE);
    }

    @Override
    public void onGameRoundsCleared() {
        // Repository callback after clearGameRounds; the list empties in any open history dialog
        // too.
        roundInfoAdapter.clear();
    }

    @Override
    public void onGameRoundDeleted(final GameRound.Info roundHistory) {
        roundInfoAdapter.remove(roundHistory);
    }

    public void loadAbout(View v) {
        // The about dialog receives the billing mode, purchase state and possibly null purchase
        // listener.
        GameUtils.showAboutDialog(this, "Nav Wonders", useAlternateBilling, isPurchased, createPurchaseListener());
    }

    @OnClick(R.id.menu_button)
    public void onMenuClick() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    public BillingListener createBillingListener() {
        return new BillingListener() {
            @Override
            public void onQueryPurchasesFinished(List<PurchaseInfo> purchases) {
                // Ignores the purchase list and rereads the stored flag.
                isPurchased = loadPurchaseState();
                if (isPurchased) {
                    hideGoProButton();
                }
            }

            @Override
            public void onPurchasesUpdated(int responseCode, List<PurchaseInfo> purchases) {
                // 0 = OK, 7 = item already owned
                if ((responseCode == 0 || responseCode == 7) &&
                        purchases != null) {
                    Analytics.getInstance().logEvent("IAP_Purchased");
                    hideGoProButton();
                    isPurchased = true;
                } else {
                    isPurchased = false;
                }
            }

            @Override
            public void onProductDetailsReceived(List<ProductInfo> productDetails) {
            }
        };
    }

    public void onPurchaseButtonClicked(View view) {
        startPurchase();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Category result: reload the stored index and update the boom icon. Game result: once
        // three or more games are played, the promo dialog shows a single time, tracked by the
        // explore-shown flag.
        if (requestCode == categoryRequestCode) {
            selectedCategoryIndex = settings.getSelectedCategory();
            boomMenuIcon.setImageResource(categoryIcons.getResourceId(selectedCategoryIndex, 0));
        } else if (requestCode == gamePlayRequestCode) {
            if ((settings.getPlayedGameCount() >= 3) && !settings.isExploreDialogShown()) {
                showExploreMoreDialog();
                settings.setExploreDialogShown(true);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Re-syncs the four toggle buttons from settings, which the drawer switches or a game may
        // have changed.
        boolean voiceEnabled = settings.isVoiceEnabled();
        mVoiceOnOffButton.setSelected(voiceEnabled);

        boolean mysteryEnabled = settings.isMysteryEnabled();
        mMysteryOnOffButton.setSelected(mysteryEnabled);

        boolean audioEnabled = settings.isSoundEnabled();
        mAudioOnOffButton.setSelected(audioEnabled);

        boolean showGridEnabled = settings.isGridEnabled();
        mGridOnOffButton.setSelected(showGridEnabled);

        // Reloads the stored purchase flag. Under alternative billing it also queries purchases,
        // whose answer arrives in onQueryPurchasesFinished.
        isPurchased = loadPurchaseState();
        if (subscriptionClient != null) {
            subscriptionClient.queryPurchases();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
