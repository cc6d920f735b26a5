/*
 * Runs one word-search round on a TV screen. The player clicks an anchor cell, then an end cell on
 * the same row, column, diagonal or anti-diagonal; the letters in between are read forward and
 * backward and compared with the unfound words. A match is marked in the shared game state and
 * drawn as a line over the grid. The game state calls back through GameListener to rebuild the
 * grid and word list and to update progress, time and finish. Word labels open definitions in a
 * web-view dialog and can be spoken aloud, while new games and online lookups are capped unless a
 * purchase flag is set.
 */
package com.solralin.wordsearch.presentation.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.gridlayout.widget.GridLayout;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anasolute.apputils.AppUtils;
import com.anasolute.widgets.web.CustomWebView;
import com.solralin.wordsearch.WordSearchApp;
import com.solralin.wordsearch.it.R;
import com.solralin.wordsearch.presentation.custom.StreakView;
import com.solralin.wordsearch.presentation.custom.layout.FlowLayout;
import com.solralin.wordsearch.presentation.custom.tv.model.TvTextViewCompat;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import analytics.Analytics;

import board.LetterCell;
import board.SelectionLine;

import contract.GameListener;

import dictionary.UrlBuilder;

import gamedata.GameRepository;
import gamedata.GameState;

import loader.GameLoader;
import loader.LoadCallback;

import model.BoardData;
import model.Word;

import common.Preferences;
import common.SoundPlayer;

import task.LoadWordsTask;

import tiles.TileBuilder;

import util.GridPoint;
import util.TimeFormatter;

import web.PageLoadClient;

import wordlist.QuestionDbHelper;
import wordlist.WordTile;

import billing.AltBillingManager;
import billing.BillingListener;
import billing.BillingManager;
import billing.BillingUtils;
import billing.ProductInfo;
import billing.PurchaseInfo;

/**
 * Game play activity
 */
public class GamePlayOnTVActivity extends FullscreenActivity
    implements GameListener, TextToSpeech.OnInitListener {

  /**
   * These collaborators are never assigned in this class. onCreate reads settings2 and gameState
   * right after the application component's inject call, so nothing may use them before that call.
   */
  Preferences settings2;
  GameRepository gameRepo;
  GameState gameState;
  SoundPlayer soundPlayer;

  /**
   * Letter cells are added in row-major order. A child's index in this grid therefore equals its
   * cell index (row * columnCount + col) and its tag, and every selection helper relies on this.
   */
  @BindView(R.id.mWordSearchGrid)
  GridLayout mWordSearchGrid;

  /**
   * Holds one label per word, each tagged with its WordTile; findWordView scans these tags by word
   * index.
   */
  @BindView(R.id.mFlowLayout)
  FlowLayout mFlowLayout;

  @BindView(R.id.mTextSelection)
  TextView mTextSelection;

  @BindView(R.id.mTextSelLayout)
  View mTextSelLayout;

  /**
   * Parent of the grid and of every SelectionLine overlay. onBoardReady empties it, which is the
   * only place old lines are removed.
   */
  @BindView(R.id.mRlv)
  RelativeLayout mRlv;

  @BindView(R.id.mFinishedText)
  TextView mFinishedText;

  @BindView(R.id.mTextDuration)
  TextView mTextDuration;

  @BindView(R.id.mGiveUpButton)
  FancyButton mGiveUpButton;

  @BindView(R.id.mHintButton)
  FancyButton mHintButton;

  @BindView(R.id.mUnlockButton)
  FancyButton mUnlockButton;

  @BindView(R.id.mLockButton)
  FancyButton mLockButton;

  @BindView(R.id.mNewGameButton)
  FancyButton mNewGameButton;

  @BindView(R.id.mLoading)
  View mLoading;

  @BindView(R.id.mAnsweredTextCount)
  TextView mAnsweredTextCount;

  @BindView(R.id.mContentLayout)
  View mContentLayout;

  /**
   * Indexed by categoryIndex when a new game request is built.
   */
  @BindArray(R.array.game_category_word_list)
  String[] mGameCategoryWordList;

  @BindArray(R.array.game_level_name)
  String[] mGameLevelName;

  /**
   * Indexed by the last difficulty. The value is the base grid dimension, and sizeBonus is added
   * to the first dimension of the request.
   */
  @BindArray(R.array.game_round_dimension_values)
  int[] mGameRoundDimVals;

  @BindColor(R.color.gray)
  int mGrayColor;

  private int categoryIndex;
  private int rowCount;
  private int columnCount;
  private int levelId; // current level
  private QuestionDbHelper dbHelper;
  private SQLiteDatabase database;
  /**
   * False from the start of startNewGame until its word-loading task finishes. onDestroy closes
   * the database only while this is true.
   */
  private boolean dbOpen = true;
  private int rowOffset;
  private int wordTextSize;

  static private TextToSpeech textToSpeech;
  /**
   * Extra size for the first grid dimension: 2 by default, lowered to 1 in onCreate when height
   * divided by width is below 1.8.
   */
  private int sizeBonus = 2;
  /**
   * While false, clicking a mystery label goes through the mystery branch of the label's click
   * handler. rebuildWordList always sets it to true.
   */
  private boolean mysteryHidden;
  private int blackColor;

  Context appContext;
  private int gamesPlayed = 0;
  /**
   * Counts online definition lookups in the current game. It is reset when a new game loads and
   * compared against 3 in showDefinition.
   */
  private int lookupCount = 0;

  /**
   * Snapshot of the game's words, taken after the word list is built; matchSelection searches it.
   */
  private List<Word> words;

  private boolean isPurchased = false;

  boolean isUnlocked;

  BillingManager inAppBilling;
  AltBillingManager billingManager;
  ProductInfo product;

  // cell where the current selection started
  private int anchorCell;

  /**
   * Selected indexes
   */
  private List<Integer> selectedIndices = new ArrayList<>();

  /**
   * Direction flags computed from the anchor on the second cell click and consumed by
   * extendSelection.
   */
  private boolean isSameRow;
  private boolean isSameColumn;
  private boolean isDiagonal;
  private boolean isAntiDiagonal;

  SelectionLine selectionLine;
  /**
   * Static, so it is shared across instances. onCreate resets it, and onActivityResult sets it
   * only when the voice-data check passes.
   */
  private static boolean ttsReady;

  /**
   * Set once the player confirms the reveal dialog, so later reveals skip that dialog;
   * startNewGame clears it.
   */
  boolean forcedSolve = false;

  private static String productId;
  /**
   * Chooses AltBillingManager over BillingManager for every purchase and product call; onCreate
   * sets it from AppUtils.
   */
  private boolean useV2Billing = false;
  private String logTag = "WORD_SEARCH_TV";

  /**
   * Draws a streak for every unfound word from its stored endpoints and marks it in the game state
   * with the last flag true, where markWordFound passes false. Any exception ends the loop
   * silently, so later words stay unrevealed.
   */
  private void revealSolutions() {
    try {
      for (Word word : gameState.getWords()) {
        if (!word.isFound()) {
          Word.Endpoints e = word.getEndpoints();
          StreakView.Streak streak = StreakView.createStreak(
              new GridPoint(e.startRow, e.startCol),
              new GridPoint(e.endRow, e.endCol),
              word.getColor());
          word.getEndpoints().color = word.getColor();
          gameState.markWord(word.getText(), streak, settings2.getHighlightColor(), true);
        }
      }
      // Moves remote focus to the give-up button and clears the selection text once the words are
      // shown.
      mGiveUpButton.requestFocus();
      mTextSelection.setText("");
    } catch (Exception ignored) {

    }
  }

  private void showCongratsDialog() {
    // Plays sound 2, distinct from sounds 0 and 1, which onWordChecked uses for hits and misses.
    soundPlayer.play(2);

    // Fills the message with the name for the current level index, the score, and the elapsed time
    // formatted by TimeFormatter.
    String definition = getString(R.string.congrats,
        mGameLevelName[gameState.getLevelIndex()],
        gameState.getScore(),
        TimeFormatter.format(gameState.getElapsedSeconds()));

    SweetAlertDialog dialog = new SweetAlertDialog(GamePlayOnTVActivity.this, SweetAlertDialog.SUCCESS_TYPE)
        .setTitleText(getString(R.string.congratulations))
        .setContentText(definition)
        .setConfirmText(getString(R.string.new_game))
        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
          @Override
          public void onClick(SweetAlertDialog dialog1) {
            dialog1.dismiss();
            Analytics.getInstance().logEvent("OnCongratsGameReplay");
            // A new game started from here still passes through the free-game limit in
            // startNewGame.
            startNewGame();
          }
        })
        .setCancelText(getString(R.string.close))
        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
          @Override
          public void onClick(SweetAlertDialog dialog) {
            dialog.dismiss();
          }
        });

    dialog.show();
  }

  @TargetApi(21)
  private void speak(String word) {
    // The utterance id only needs to identify this activity, so the instance hash code is used.
    // QUEUE_FLUSH drops anything still being spoken, and the four-argument speak needs API 21,
    // hence the target annotation.
    String tts = "" + this.hashCode();
    textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null, tts);
  }

  /**
   * Match selection with word
   *
   * @param finalSelection final selection
   * @param reverseSelection reverse selection
   * @return selection word or empty string
   */
  private String matchSelection(String finalSelection, String reverseSelection) {
    // Checks each unfound word against both readings, and the first word equal to either wins. It
    // is marked through markWordFound while selectedIndices still holds the cells, and only then
    // is the selection cleared. With no match the selection text is blanked and an empty string is
    // returned, which the click listener treats as a miss.
    for (Word word : words) {
      if (!word.isFound()) {
        String wordText = word.getText();
        /* if user selects straight direction*/
        if (wordText.equals(finalSelection)) {
          mTextSelection.setText(finalSelection);
          markWordFound(word);
          selectedIndices.clear();
          return finalSelection;
        }
        /* or reverse direction*/
        else if (wordText.equals(reverseSelection)) {
          mTextSelection.setText(reverseSelection);
          markWordFound(word);
          selectedIndices.clear();
          return reverseSelection;
        }
      }
    }
    mTextSelection.setText("");

    return "";
  }

  /**
   * The cell's tag is its index in the grid, which the shared click listener casts back to int.
   */
  private TvTextViewCompat createLetterView(LetterCell letterCell, int style, int index) {
    TvTextViewCompat textView = new TvTextViewCompat(GamePlayOnTVActivity.this,
        style, blackColor);
    textView.setText(Character.toString(letterCell.getLetter()));
    textView.setTag(index);

    textView.setOnClickListener(createCellClickListener());
    return textView;
  }

  /**
   * Initializes the textView with WordTile
   *
   * @param wordTile WordTile
   * @param isUnlocked isUnlocked
   * @return the word label
   */
  private TextView createWordView(final WordTile wordTile, final boolean isUnlocked) {
    // Builds one word label. Gaining focus turns it blue for remote navigation, and losing focus
    // turns it black again.
    final TextView label = new TextView(this);
    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, wordTextSize);
    label.setFocusable(true);
    label.setClickable(true);
    label.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          label.setTextColor(Color.BLUE);
        } else {
          label.setTextColor(blackColor);
        }
      }
    });
    label.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // If mysteries are shown and the tile is a mystery: a found one looks up its real
        // definition, and an unfound one opens the offline mystery page titled with its masked
        // text. Every other word is looked up online, as a country search when categoryIndex is 4.
        if (!mysteryHidden && wordTile.isMystery()) {
          if (wordTile.isMystery() && wordTile.isFound()) {
            /* gets word from online dictionary */
            showDefinition(wordTile.getText(), true,
                categoryIndex == 4);
          } else {
            /* shows the masked mystery word */
            showDefinition(maskedWordFor(wordTile), false, false);
          }
        } else {
          showDefinition(wordTile.getText(), true,
              categoryIndex == 4);
        }
      }
    });

    int paddingInPixels = 10;
    int verticalInPixels = 5;
    label.setPadding(paddingInPixels, verticalInPixels, paddingInPixels, verticalInPixels);

    // Found words get white, struck-through text on the tile color. In grayscale mode the word's
    // endpoint color is overwritten with gray before that color is read.
    if (wordTile.isFound()) {
      if (settings2.isGrayscaleMode()) {
        wordTile.getWord().getEndpoints().color = mGrayColor;
      }
      label.setBackgroundColor(wordTile.getColor());

      label.setText(wordTile.getText());
      label.setTextColor(Color.WHITE);
      label.setPaintFlags(label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    } else {
      String content = wordTile.getText();

      // Unfound mystery words are masked only when the caller passes isUnlocked as true.
      if (isUnlocked && wordTile.isMystery()) {
        content = maskedWordFor(wordTile);
      }

      label.setText(content);
    }
    label.setTag(wordTile);

    return label;
  }

  /**
   * Draws a straight line between the centers of two cells using the grid children's positions, so
   * it must run after the grid is laid out. Each call adds a new overlay view to mRlv.
   */
  private void drawSelectionLine(int start, int end, int color) {
    ArrayList<PointF> pts = new ArrayList<>();
    View child = mWordSearchGrid.getChildAt(start);
    pts.add(new PointF(centerX(child), centerY(child)));

    View child2 = mWordSearchGrid.getChildAt(end);
    pts.add(new PointF(centerX(child2), centerY(child2)));

    selectionLine = new SelectionLine(this, pts, color);

    selectionLine.setBackgroundColor(Color.TRANSPARENT);

    mRlv.addView(selectionLine);
  }

  /**
   * Returns the label whose WordTile index equals wordIndex, or null when no label carries it.
   */
  private TextView findWordView(int wordIndex) {
    /* looks for related word, represented with wordIndex */
    for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
      TextView textView = (TextView) mFlowLayout.getChildAt(i);
      WordTile wordTile = (WordTile) textView.getTag();
      if (wordTile != null && wordTile.getIndex() == wordIndex) {
        return textView;
      }
    }
    return null;
  }

  /**
   * Sorting puts the cells in ascending index order, so the forward string runs in index order no
   * matter which cell was clicked first. Example: anchor 14, then cell 12, gives [14, 12, 13],
   * sorted to [12, 13, 14]. With the letters C, A, T the forward text is "CAT" and the reverse is
   * "TAC", so words placed backwards match through the reverse string.
   */
  private String checkSelection() {
    /* sorts the selection by cell index */
    Collections.sort(selectedIndices);

    String fSelection = "", rSelection = "";

    for (int ci : selectedIndices) {
      fSelection += ((TextView) mWordSearchGrid.getChildAt(ci)).getText();
      rSelection = ((TextView) mWordSearchGrid.getChildAt(ci)).getText() + rSelection;
    }

    return matchSelection(fSelection, rSelection);
  }

  /**
   * Keeps the first getRevealed() letters and replaces each remaining letter with " ?". Example:
   * "CASTLE" with 2 revealed becomes "CA ? ? ? ?". A count of 0 masks every letter, and a count at
   * or above the length shows the whole word.
   */
  private String maskedWord(Word word) {
    int revealed = word.getRevealed();
    String wordText = word.getText();
    String masked = "";
    for (int i = 0; i < wordText.length(); i++) {
      if (revealed > 0) {
        masked += wordText.charAt(i);
        revealed--;
      } else {
        masked += " ?";
      }
    }
    return masked;
  }

  /**
   * Same masking as maskedWord, but the revealed count comes from the tile's word and the text
   * from the tile itself.
   */
  private String maskedWordFor(WordTile wordTile) {
    int revealed = wordTile.getWord().getRevealed();
    String wordText = wordTile.getText();
    String masked = "";
    for (int i = 0; i < wordText.length(); i++) {
      if (revealed > 0) {
        masked += wordText.charAt(i);
        revealed--;
      } else {
        masked += " ?";
      }
    }
    return masked;
  }

  /**
   * Picks the word-label text size by level index: 28, 22 and 17 for indexes 0 to 2, and 15 for
   * index 3 and above. It must run before the labels are created, as onBoardReady does.
   */
  private void applyLevelLayout() {
    int idx = gameState.getLevelIndex();
    if (idx == 0) { /* for easy level*/
      rowOffset = -60;
      wordTextSize = 28;
    } else if (idx == 1) {
      rowOffset = -10;
      wordTextSize = 22;
    } else if (idx == 2) {
      rowOffset = 12;
      wordTextSize = 17;
    } else {
      rowOffset = 27;
      wordTextSize = 15;
    }
  }

  /**
   * The activity is its own init listener. The engine is stored in the static field, so a later
   * instance replaces it.
   */
  private void initTextToSpeech() {
    textToSpeech = new TextToSpeech(GamePlayOnTVActivity.this, GamePlayOnTVActivity.this);
    textToSpeech.setSpeechRate(1f);
  }

  /** Checks that the selected cell lies on the anchor cell's diagonal */
  private boolean isDiagonal(int selectedIndex) {
    // Cells on the same top-left to bottom-right line have equal row and column differences. With
    // columnCount 10, anchor 23 (row 2, col 3) and cell 45 (row 4, col 5) give 3 - 5 == 2 - 4, so
    // the result is true.
    int ay = 0, ax = 0;
    // anchor cell coordinates
    ay = rowOf(anchorCell);
    ax = columnOf(anchorCell);
    // selected cell coordinates
    int y = rowOf(selectedIndex);
    int x = columnOf(selectedIndex);
    return ax - x == ay - y;
  }

  /**
   * Cells on the same top-right to bottom-left line have row and column differences that sum to
   * zero. With columnCount 10, anchor 23 and cell 41 (row 4, col 1) give (3 - 1) + (2 - 4) = 0.
   */
  private boolean isAntiDiagonal(int selectedIndex) {
    int ay = 0, ax = 0;
    // anchor cell coordinates
    ay = rowOf(anchorCell);
    ax = columnOf(anchorCell);
    // selected cell coordinates
    int y = rowOf(selectedIndex);
    int x = columnOf(selectedIndex);
    return (ax - x) + (ay - y) == 0;
  }

  /**
   * Checks TTS data
   */

  private void checkTtsData() {
    try {
      // Asks the speech engine to report its installed voice data; the answer arrives in
      // onActivityResult with request code 0. A device with no handler for this request shows a
      // short toast instead.
      Intent checkIntent = new Intent();

      checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);

      startActivityForResult(checkIntent, 0);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, "This feature is not available on your device", Toast.LENGTH_SHORT)
          .show();
    }
  }

  /**
   * Converts the word's stored endpoints to cell indexes and draws a line in the word's color.
   */
  private void drawWordLine(Word word) {
    Word.Endpoints e = word.getEndpoints();
    int s = cellIndex(e.startRow, e.startCol);
    int t = cellIndex(e.endRow, e.endCol);

    drawSelectionLine(s, t, word.getColor());
  }

  /**
   * Mark found words on board
   */
  private void markWordFound(Word word) {
    // Start and end come from the first and last entries of the sorted selection, so this must run
    // before the selection is cleared. The line passes through the center of every selected cell,
    // and those cells are flagged as used and deselected.
    int startRow = rowOf(selectedIndices.get(0));
    int startColumn = columnOf(selectedIndices.get(0));
    int endRow = rowOf(selectedIndices.get(selectedIndices.size() - 1));
    int endColumn = columnOf(selectedIndices.get(selectedIndices.size() - 1));
    StreakView.Streak streak = StreakView.createStreak(new GridPoint(startRow, startColumn),
        new GridPoint(endRow, endColumn), word.getColor());
    gameState.markWord(word.getText(), streak, settings2.getHighlightColor(), false);
    ArrayList<PointF> pts = new ArrayList<>();
    for (int i : selectedIndices) {
      TvTextViewCompat child = (TvTextViewCompat) mWordSearchGrid.getChildAt(i);
      /* set selected cells used */
      child.setmIsUsed(true);
      child.setSelected(false);
      pts.add(new PointF(centerX(child), centerY(child)));
    }
    // draw line
    selectionLine = new SelectionLine(this, pts, word.getColor());
    selectionLine.setBackgroundColor(Color.TRANSPARENT);
    mRlv.addView(selectionLine);
  }

  /**
   * Type 0 is the new-game limit and type 1 the definition limit; both messages show the count 3.
   * Back dismisses the dialog, and the confirm button starts the purchase.
   */
  private void showExceedDialog(int type) {
    Integer maxCount = 3;
    final SweetAlertDialog dialog = new SweetAlertDialog(GamePlayOnTVActivity.this, SweetAlertDialog.WARNING_TYPE)
        .setTitleText(getString(R.string.exceed_count))
        .setContentText(type == 0 ?
            getString(R.string.exceed_message, maxCount) :
            getString(R.string.exceed_def_message, maxCount))
        .setCancelText(getString(R.string.cancel))
        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
          @Override
          public void onClick(SweetAlertDialog dialog) {
            dialog.dismiss();
          }
        })
        .setConfirmText(getString(R.string.iap_dialog_get_it))
        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
          @Override
          public void onClick(SweetAlertDialog dialog) {
            dialog.dismiss();
            startPurchase();
          }
        });

    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          dialog.dismiss();
        }
        return false;
      }
    });

    dialog.show();
  }

  /**
   * Does nothing until product info has loaded. The product id goes to whichever billing manager
   * useV2Billing selects.
   */
  private void startPurchase() {
    Analytics.getInstance().logEvent("IAP_Started");
    if (product != null) {
      if (useV2Billing) {
        billingManager.purchase(productId);
      } else {
        inAppBilling.purchase(this, "inapp", productId);
      }
    }
  }

  /**
   * Safe to repeat; onResume calls it whenever the purchase flag is false.
   */
  private void loadProduct() {
    if (useV2Billing) {
      product = billingManager.getProductInfo(productId);
    } else {
      product = inAppBilling.getProductInfo(productId);
    }
  }

  /**
   * Shows What's new dialog
   *
   */
  private void showWhatsNewDialog() {
    // updates show seen status
    settings2.setWhatsNewSeen(true);

    // The seen flag is stored before this dialog is built, so it is not offered again even if the
    // dialog never shows. The message differs on TV devices.
    SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
        .setTitleText(getString(R.string.whats_new))
        .setContentText(getString(AppUtils.isTv(appContext) ? R.string.whats_new_message_tv : R.string.whats_new_message))
        .setConfirmText(getString(R.string.ok))
        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
          @Override
          public void onClick(SweetAlertDialog dialog) {
            dialog.dismiss();
          }
        });

    dialog.show();
  }

  /**
   * Speaks word
   *
   * @param word : the word
   */
  public void speakWord(String word, boolean force) {
    // Speaks only after the voice-data check has passed. force bypasses the user's voice setting,
    // as the definition dialog does.
    if (ttsReady && (force || settings2.isVoiceEnabled())) {
      speak(word);
    }
  }

  /**
   * The first call asks for confirmation. The dialog's cancel slot carries the yes label and
   * performs the reveal, while the confirm slot, labelled cancel, just closes. Once confirmed,
   * forcedSolve makes later calls reveal at once.
   */
  public void forceSolveGame(final View v) {
    if (!forcedSolve) {
      SweetAlertDialog dialog = new SweetAlertDialog(v.getContext(), SweetAlertDialog.WARNING_TYPE)
          .setTitleText(getString(R.string.need_help))
          .setContentText(getString(R.string.confirm_help_message))
          .setCancelText(getString(android.R.string.yes))
          .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
              dialog.dismiss();
              forcedSolve = true;
              revealSolutions();
            }
          })
          .setConfirmText(getString(android.R.string.cancel))
          .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
              dialog.dismiss();
            }
          });
      dialog.show();
    } else {
      revealSolutions();
    }
  }

  @Override
  public void onGameStarted() {
    // Posting defers the board hook until the current message has finished.
    mFinishedText.setText(mGameLevelName[gameState.getLevelIndex()]);
    new Handler().post(new Runnable() {
      @Override
      public void run() {
        onBoardLayoutReady();
      }
    });
  }

  /**
   * Looks for one of the unfound words
   *
   * @param view .
   */
  public void getOneHint(View view) {
    // Picks the first unfound word in game order and makes its start cell the new anchor, focusing
    // it so the remote can carry on from there. The selection text shows the word, masked if it is
    // a mystery and mysteries are shown.
    for (Word word : gameState.getWords()) {
      if (!word.isFound()) {
        /* selects CellView corresponding first cell */
        Word.Endpoints e = word.getEndpoints();
        int startIndex = cellIndex(e.startRow, e.startCol);
        if (selectedIndices.size() > 0) {
          mWordSearchGrid.getChildAt(selectedIndices.get(0)).setSelected(false);
        }
        startSelection(mWordSearchGrid.getChildAt(startIndex), startIndex);

        mWordSearchGrid.getChildAt(startIndex).requestFocus();

        String charText = "";
        if (isUnlocked && word.isMystery()) {
          charText = maskedWord(word);
        } else {
          charText = word.getText();
        }
        mTextSelection.setText(charText);
        break;
      }
    }
  }

  @Override
  public void onLoadingChanged(boolean isLoading) {
    // Toggles the spinner and the game content so that exactly one of them is visible.
    if (isLoading) {
      mLoading.setVisibility(View.VISIBLE);
      mContentLayout.setVisibility(View.GONE);
    } else {
      mLoading.setVisibility(View.GONE);
      mContentLayout.setVisibility(View.VISIBLE);
    }
  }

  public void startNewGame() {
    // Without the purchase flag only 3 played games are allowed; after that the limit dialog shows
    // instead.
    if (!isPurchased && settings2.getPlayedGameCount() >= 3) {
      showExceedDialog(0);
    } else {
      gamesPlayed++;
      // Goes back to true only in the word task's onPostExecute.
      dbOpen = false;
      forcedSolve = false;
      String gameNumberStr =
          getString(R.string.game_name, settings2.getGameNumber());

      // The stored difficulty indexes both the dimension table and the level names. Example: a
      // dimension of 10 with sizeBonus 2 requests 12 for the first dimension and 10 for the
      // second.
      int diff = settings2.getLastDifficulty();
      int gridDim = mGameRoundDimVals[diff];
      mFinishedText.setText(mGameLevelName[diff]);
      // Sets game request
      gameRepo.getQueue().add(new GameLoader.GameRequest(gridDim + sizeBonus, gridDim,
          gameNumberStr, diff, mGameCategoryWordList[categoryIndex]));

      // When the game loads, the lookup count and progress reset, the game counter advances, the
      // level id is taken from the request, and controls are enabled. Then the request's words are
      // stored through a task on the thread pool. If that task fails to start, the exception is
      // swallowed and dbOpen stays false.
      gameRepo.getLoader().load(gameRepo.getQueue(), new LoadCallback.Listener<GameLoader.GameResult>() {

        @Override
        public void onLoaded(GameLoader.GameResult result) {
          lookupCount = 0;
          settings2.resetProgress();
          settings2.startNextGame();
          levelId = result.request.getLevel().getId();
          enableControls();

          try {
            new LoadWordsTask(appContext, database) {
              @Override
              protected void onPostExecute(Boolean success) {
                dbOpen = true;
              }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList[]{result.request.getWords()});
          } catch (Exception e) {
          }
        }
      });
    }
  }

  @Override
  public void onWordChecked(boolean found, int selectedWordIndex, boolean hintUsed) {
    // For a found word the label switches to its found style, zooms, is spoken in lower case and
    // gets its line drawn. The hit sound 0 and the miss sound 1 are skipped when a hint triggered
    // the check.
    if (found) {
      TextView wordView = findWordView(selectedWordIndex);
      if (wordView != null) {
        WordTile wordTile = (WordTile) wordView.getTag();
        if (settings2.isGrayscaleMode()) {
          wordTile.getWord().getEndpoints().color = mGrayColor;
        }
        // change background
        wordView.setBackgroundColor(wordTile.getStyle().getColor());
        wordView.setText(wordTile.getText());
        wordView.setTextColor(Color.WHITE);
        wordView.setPaintFlags(wordView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // zoomin animation
        Animator animator = AnimatorInflater.loadAnimator(this, R.animator.zoom_in_out);
        animator.setTarget(wordView);
        animator.start();
        speakWord(wordTile.getText().toLowerCase(), false);

        drawWordLine(wordTile.getWord());
      }

      if (!hintUsed) {
        soundPlayer.play(0);
      }
    } else {
      if (!hintUsed) {
        soundPlayer.play(1);
      }
    }
  }

  /**
   * Chooses the page to show: a cached local HTML file, a country search URL, the bundled mystery
   * page, or the online dictionary URL.
   */
  public void showDefinition(final String word, boolean useOnline, boolean isCountry) {
    boolean isLocal = false;

    if (useOnline && !isCountry) {
      // The count rises before the limit check, so without the purchase flag the fourth online
      // lookup in a game opens the limit dialog instead. Cached definitions count as well.
      lookupCount++;
      /* checks for a cached definition */
      isLocal = QuestionDbHelper.hasCachedDefinition(this, database, word);
      if (!isPurchased && lookupCount > 3) {
        showExceedDialog(1);
        return;
      }
    }

    final View view = View.inflate(this, R.layout.definition_dialog_html, null);
    final RelativeLayout dialogNameView = view.findViewById(R.id.dialogNameView);
    final Button closeButton = view.findViewById(R.id.closeButton);
    closeButton.setText(R.string.close_tv);
    final ImageView webButton = view.findViewById(R.id.webButton);
    final TextView dialogName = view.findViewById(R.id.dialogName);
    dialogName.setText(word);
    final SmoothProgressBar progressBar = view.findViewById(R.id.progressBar);
    progressBar.setVisibility(View.VISIBLE);
    final ScrollView scrollWebView = view.findViewById(R.id.scrollWebView);
    final CustomWebView webView = view.findViewById(R.id.webview);
    WebSettings webSettings = webView.getSettings();
    webSettings.setLoadsImagesAutomatically(true);
    webSettings.setAllowFileAccess(true);
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    /* loads url depending on lookup mode (offline/online) */
    if (isLocal) {
      // Cached pages are read from the app's external "temp" files directory, under a folder named
      // by the language string, with the word plus ".html" as the file name.
      webView.loadUrl("file:///" + this.getExternalFilesDir("temp")
          + File.separator + getString(R.string.language) + File.separator
          + word + ".html");
    } else if (isCountry) {
      webView.loadUrl(getString(R.string.online_search_url) + word.toLowerCase());
    } else {
      if (!useOnline) {
        webView.loadUrl("file:///android_asset" + File.separator + "mystery.html");
      } else {
        webView.loadUrl(getString(R.string.online_dict_url) + word.toLowerCase());
      }
    }
    // Hides the progress bar and moves focus to the page once it finishes loading, including pages
    // loaded from the web button.
    webView.setWebViewClient(new PageLoadClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        webView.requestFocus();
        progressBar.setVisibility(View.GONE);
      }
    });

    webButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        progressBar.setVisibility(View.VISIBLE);
        // Loads the alternative URL that UrlBuilder builds from the app language and the word.
        webView.loadUrl(UrlBuilder.buildUrl(getString(R.string.language), word));
      }
    });

    final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(view);
    /* closes dialog if close button is clicked */
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.cancel();
      }
    });

    // Starts focus on the scroll view so the remote can scroll.
    scrollWebView.requestFocus();

    dialogNameView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        /* speaks word */
        speakWord(word.toLowerCase(), true);
      }
    });

    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
      }
    });

    // The play/pause remote key speaks the word. Returning false leaves the key to the dialog's
    // default handling.
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
          speakWord(word.toLowerCase(), true);
        }
        return false;
      }
    });

    dialog.show();
    // The size is set after show, when the dialog window exists with its layout. On a 1920x1080
    // display it becomes 1824 by 972 pixels.
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int height = (int) (metrics.heightPixels * 0.9);
    int width = (int) (metrics.widthPixels * 0.95);
    dialog.getWindow().setLayout(width, height);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Request code 0 matches checkTtsData; any other outcome leaves ttsReady unchanged.
    if (requestCode == 0) {
      if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
        // TTS data is available
        ttsReady = true;
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Stops and releases the engine before leaving, then slides the screen out to the right.
    if (textToSpeech != null) {
      textToSpeech.stop();
      textToSpeech.shutdown();
    }

    super.onBackPressed();
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Sets the engine language to Locale.ITALIAN again after a configuration change.
    textToSpeech.setLanguage(Locale.ITALIAN);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game_play_tv);
    appContext = getApplicationContext();
    blackColor = appContext.getResources().getColor(R.color.black);

    ButterKnife.bind(this);

    ((WordSearchApp) getApplication()).getAppComponent().inject(this);
    // The check's result arrives later, after ttsReady is reset on the next line. A stale true
    // from an earlier instance is cleared without losing the new answer.
    checkTtsData();
    ttsReady = false;
    initTextToSpeech();

    // Example: a portrait 2400x1080 screen gives 2.22 and keeps the bonus of 2, while a landscape
    // 1920x1080 TV gives 0.56 and drops it to 1.
    DisplayMetrics m = getResources().getDisplayMetrics();
    float aspectRatio = (float) m.heightPixels / (float) m.widthPixels;
    if (aspectRatio < 1.8) {
      sizeBonus = 1;
    }

    isPurchased = isPurchasedFromPrefs();
    // get category
    categoryIndex = settings2.getSelectedCategory();
    dbHelper = new QuestionDbHelper(GamePlayOnTVActivity.this);
    database = dbHelper.getReadableDatabase();
    // observes game events
    gameState.attach(this);
    // gets current level
    if (getIntent().getExtras() != null) {
      // The level id comes from an intent extra when extras are present. Otherwise the field keeps
      // its current value before being saved as the last round.
      levelId = getIntent().getExtras()
          .getInt("com.paperplanes.wordsearchsim.presentation.ui.activity.GamePlayActivity");
      gameState.setLevel(levelId);
    }
    settings2.setLastGameRoundId(levelId);
    // checks if mysteryHidden
    if (settings2.isMysteryEnabled()) {
      isUnlocked = true;
      mysteryHidden = false;
      mLockButton.setVisibility(View.GONE);
      mUnlockButton.setVisibility(View.VISIBLE);
    } else {
      isUnlocked = false;
      mysteryHidden = true;
      mLockButton.setVisibility(View.VISIBLE);
      mUnlockButton.setVisibility(View.GONE);
    }
    // disables buttons if game is finished
    if (gameState.isFinished()) {
      mUnlockButton.setEnabled(false);
      mLockButton.setEnabled(false);
      mGiveUpButton.setEnabled(false);
      mHintButton.setEnabled(false);
    }

    // shows dialog for new options
    if (!settings2.isWhatsNewSeen()) {
      showWhatsNewDialog();
    }

    // Creates one of the two billing managers, each with the same listener, and requests product
    // info at once; onResume requests it again.
    productId = BillingUtils.getProductId(appContext);
    isPurchased = isPurchasedFromPrefs();
    useV2Billing = AppUtils.usesAlternativeBilling(appContext);
    if (useV2Billing) {
      billingManager = new AltBillingManager(this,
          Collections.singletonList(productId),
          createBillingListener());
      billingManager.connect();
      product = billingManager.getProductInfo(productId);
    } else {
      inAppBilling = new BillingManager(this, productId, createBillingListener());
      product = inAppBilling.getProductInfo(productId);
    }
  }

  @Override
  protected void onDestroy() {
    // Closing is skipped while a word-loading task may still be writing.
    if (dbOpen) {
      database.close();
      dbHelper.close();
    }
    if (textToSpeech != null) {
      // Clears the static reference after shutdown; onInit creates a new engine whenever it finds
      // the field null.
      textToSpeech.shutdown();
      textToSpeech = null;
    }
    super.onDestroy();
  }

  @OnClick(R.id.mUnlockButton)
  public void onExposeMysteryWords(final View v) {
    // The dialog's cancel slot performs the reveal: the labels are rebuilt unmasked, the lock
    // button is shown, and the mystery setting is turned off.
    SweetAlertDialog dialog = new SweetAlertDialog(v.getContext(), SweetAlertDialog.WARNING_TYPE)
        .setTitleText(getString(R.string.reveal_mystery_words))
        .setContentText(getString(R.string.confirm_reveal_message))
        .setCancelText(getString(R.string.reveal_button))
        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
          @Override
          public void onClick(SweetAlertDialog dialog) {
            dialog.dismiss();
            rebuildWordList(false);
            mUnlockButton.setVisibility(View.GONE);
            mLockButton.setVisibility(View.VISIBLE);
            settings2.setMysteryEnabled(false);
            isUnlocked = false;
          }
        })
        .setConfirmText(getString(R.string.cancel))
        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
          @Override
          public void onClick(SweetAlertDialog dialog) {
            dialog.dismiss();
          }
        });

    dialog.show();
  }

  @Override
  public void onInit(int status) {
    // The static field may have been cleared by another instance's onDestroy, so a new engine is
    // created here.
    if (textToSpeech == null) {
      textToSpeech = new TextToSpeech(GamePlayOnTVActivity.this, GamePlayOnTVActivity.this);
    }

    if (status == TextToSpeech.SUCCESS) {
      // setLanguage returns a code below LANG_AVAILABLE when the language is missing or
      // unsupported, and in that case the default locale is tried instead.
      if (textToSpeech.setLanguage(Locale.ITALIAN) < TextToSpeech.LANG_AVAILABLE) {
        textToSpeech.setLanguage(Locale.getDefault());
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean isKeyDownhandled = false;
    // Play/pause gives a hint while the game is running, and menu toggles the grid background and
    // saves the choice. Handled keys are consumed; all others go to super.
    switch (keyCode) {
      case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
        if (!gameState.isFinished()) {
          getOneHint(mHintButton);
        }
        isKeyDownhandled = true;
        break;
      case KeyEvent.KEYCODE_MENU:
        if (settings2.isDarkBackground()) {
          mWordSearchGrid.setBackground(getDrawable(R.color.white));
          settings2.setDarkBackground(false);
        } else {
          mWordSearchGrid.setBackground(getDrawable(R.color.colorPrimaryDarkBlue));
          settings2.setDarkBackground(true);
        }
        isKeyDownhandled = true;
        break;
      default:
        break;
    }
    return isKeyDownhandled || super.onKeyDown(keyCode, event);
  }

  @OnClick(R.id.mNewGameButton)
  public void onNewGameButton(final View v) {
    // A running game needs confirmation, and confirming resets the board before the new game
    // starts.
    if (gameState.isFinished()) {
      startNewGame();
    } else {
      SweetAlertDialog dialog = new SweetAlertDialog(v.getContext(), SweetAlertDialog.WARNING_TYPE)
          .setTitleText(getString(R.string.new_game))
          .setContentText(getString(R.string.confirm_finish_message))
          .setCancelText(getString(R.string.new_game))
          .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
              dialog.dismiss();
              gameState.getBoard().reset();
              startNewGame();
            }
          })
          .setConfirmText(getString(R.string.cancel))
          .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
              dialog.dismiss();
            }
          });
      dialog.show();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    /* loads product details */
    if (!isPurchased) {
      loadProduct();
    }
  }

  @OnClick(R.id.mLockButton)
  public void onShowMysteryWords(final View v) {
    // Rebuilds the labels with mystery words masked and turns the mystery setting on.
    // mysteryHidden is set to false after rebuildWordList has set it to true.
    rebuildWordList(true);
    settings2.setMysteryEnabled(true);
    isUnlocked = true;
    mysteryHidden = false;
    mUnlockButton.setVisibility(View.VISIBLE);
    mLockButton.setVisibility(View.GONE);
  }

  @Override
  protected void onStart() {
    super.onStart();

    // The game state is resumed here and paused in onStop. Only the alternative billing manager is
    // asked to query purchases again on start.
    gameState.resume();
    if (billingManager != null) {
      billingManager.queryPurchases();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    gameState.pause();
  }

  private void onBoardLayoutReady() {
  }

  @Override
  public void onBoardReady(BoardData data) {
    // Rebuilds the board from scratch. Clearing mRlv also removes every old line overlay and the
    // grid itself, which is added back once its cells are created.
    rowCount = data.getRows();
    columnCount = data.getColumns();

    mRlv.removeAllViews();
    mTextSelection.setText("");
    mWordSearchGrid.removeAllViews();
    mWordSearchGrid.setColumnCount(columnCount);
    mWordSearchGrid.setRowCount(rowCount);
    // Applies the saved background choice that the menu key toggles.
    if (settings2.isDarkBackground()) {
      mWordSearchGrid.setBackground(getDrawable(R.color.colorPrimaryDarkBlue));
    } else {
      mWordSearchGrid.setBackground(getDrawable(R.color.white));
    }

    ArrayList<LetterCell> cells = data.getCells();
    int index = 0;
    for (LetterCell letterCell : cells) {
      mWordSearchGrid.addView(createLetterView(letterCell, 1, index++));
    }
    mRlv.addView(mWordSearchGrid);

    // draws found words
    mWordSearchGrid.post(new Runnable() {
      @Override
      public void run() {
        mFlowLayout.removeAllViews();
        applyLevelLayout();

        TileBuilder builder = new TileBuilder();
        boolean unlocked = isUnlocked;
        for (WordTile tile : builder.build(gameState.getWords())) {
          mFlowLayout.addView(createWordView(tile, unlocked));
          if (tile.isFound()) {
            drawWordLine(tile.getWord());
          }
        }

        words = gameState.getWords();
      }
    });
  }

  @Override
  public void onGameFinished() {
    // Locks the state, disables the buttons and stores -1 as the last round id, where
    // enableControls stores the level id.
    mFinishedText.setText(getString(R.string.finished));
    gameState.setLocked(true);
    mUnlockButton.setEnabled(false);
    mLockButton.setEnabled(false);
    mGiveUpButton.setEnabled(false);
    mHintButton.setEnabled(false);
    settings2.setLastGameRoundId(-1);
  }

  @Override
  public void onPuzzleComplete(boolean isSolved) {
    // The board is reset and the controls locked before any dialog. The congratulations dialog
    // appears only when isSolved is false.
    gameState.getBoard().reset();
    onGameFinished();
    if (!isSolved) {
      showCongratsDialog();
    }
  }

  @Override
  public void onWordsChanged(List<WordTile> words) {
  }

  @Override
  public void onProgressChanged(int found, int total) {
    // Shows found over total, for example "3/10".
    mAnsweredTextCount.setText(String.valueOf(found) + '/' + String.valueOf(total));
  }

  @Override
  public void onTimeChanged(int elapsedSeconds) {
    mTextDuration.setText(TimeFormatter.format(elapsedSeconds));
  }

  /**
   * Row-major index maths used by all the selection code; it needs columnCount from onBoardReady.
   * With columnCount 10, index 37 is row 3, column 7, and cellIndex(3, 7) gives 37 back.
   */
  private int columnOf(int selectedIndex) {
    // col of cellIndex
    return selectedIndex % columnCount;
  }

  private int cellIndex(int row, int col) {
    return row * columnCount + col;
  }

  private int rowOf(int selectedIndex) {
    // row of cellIndex
    return selectedIndex / columnCount;
  }

  /**
   * One listener is shared by all cells. With an empty selection, the click sets the anchor. With
   * one cell selected, a click on a line through the anchor fills the cells in between and checks
   * the text; a miss or an off-line click makes the clicked cell the new anchor. A match clears
   * the selection, so the next click starts fresh.
   */
  private View.OnClickListener createCellClickListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int cellIndex = (int) v.getTag();

        if (selectedIndices.isEmpty()) {
          startSelection(v, cellIndex);
        } else if (selectedIndices.size() == 1) {
          isSameRow = isSameRow(cellIndex);
          isSameColumn = isSameColumn(cellIndex);
          isDiagonal = isDiagonal(cellIndex);
          isAntiDiagonal = isAntiDiagonal(cellIndex);

          if (isSameRow || isSameColumn || isDiagonal || isAntiDiagonal) {
            // set directions
            extendSelection(cellIndex);
            addToSelection(v, cellIndex);
            // check selection matched pattern
            String selectedText = checkSelection();
            if (selectedText.isEmpty()) {
              startSelection(v, cellIndex);
            }
          } else {
            startSelection(v, cellIndex);
          }
        }
      }
    };
  }

  /**
   * Reads a boolean stored under the product id in a private preferences file, defaulting to false
   * when absent.
   */
  private boolean isPurchasedFromPrefs() {
    SharedPreferences shp = appContext.getSharedPreferences("ANASOLUTE_BILLING", Context.MODE_PRIVATE);
    return shp.getBoolean(BillingUtils.getProductId(appContext), false);
  }

  private boolean isSameColumn(int selectedIndex) {
    return columnOf(selectedIndex) == columnOf(anchorCell);
  }

  private boolean isSameRow(int selectedIndex) {
    return rowOf(selectedIndex) == rowOf(anchorCell);
  }

  /**
   * Start selection
   *
   * @param v . the cell view
   * @param cellIndex . the index
   */
  private void startSelection(View v, int cellIndex) {
    /* clear previously selected items */
    for (int si : selectedIndices) {
      // Only the selected look is cleared; the used flags of found cells stay set.
      setCellSelected(mWordSearchGrid.getChildAt(si),
          false);
    }
    selectedIndices.clear();
    // set anchor cell
    anchorCell = cellIndex;
    // add selection
    addToSelection(v, cellIndex);
  }

  public void rebuildWordList(final boolean isUnlocked) {
    mFlowLayout.removeAllViews();
    mysteryHidden = true;

    TileBuilder builder = new TileBuilder();
    for (WordTile tile : builder.build(gameState.getWords())) {
      mFlowLayout.addView(createWordView(tile, isUnlocked));
    }
  }

  private void extendSelection(int cellIndex) {
    // The row test comes first, so a click on the anchor itself, which passes all four tests, is
    // handled as horizontal.
    if (isSameRow) {
      selectHorizontal(cellIndex);
    } else if (isSameColumn) {
      selectVertical(cellIndex);
    } else if (isDiagonal) {
      selectDiagonal(cellIndex);
    } else if (isAntiDiagonal) {
      selectAntiDiagonal(cellIndex);
    }
  }

  /**
   * Steps one row at a time from the smaller index to the larger. With columnCount 10, anchor 23
   * and cell 53 add 23, 33, 43 and 53.
   */
  private void selectVertical(int cellIndex) {
    if (cellIndex > anchorCell) { //  down
      for (int i = anchorCell; i <= cellIndex; i += columnCount) {
        addToSelection(mWordSearchGrid.getChildAt(i), i);
      }
    } else { // up
      for (int i = cellIndex; i <= anchorCell; i += columnCount) {
        addToSelection(mWordSearchGrid.getChildAt(i), i);
      }
    }
  }

  /**
   * A step of columnCount + 1 moves one row down and one column right: anchor 23 and cell 45 add
   * 23, 34 and 45. When the clicked index is smaller, the walk starts there and runs down to the
   * anchor.
   */
  private void selectDiagonal(int cellIndex) {
    if (cellIndex > anchorCell) { // down right
      for (int i = anchorCell; i <= cellIndex; i = i + columnCount + 1) {
        addToSelection(mWordSearchGrid.getChildAt(i), i);
      }
    } else { // up left
      for (int i = cellIndex; i <= anchorCell; i = i + columnCount + 1) {
        addToSelection(mWordSearchGrid.getChildAt(i), i);
      }
    }
  }

  /**
   * A step of columnCount - 1 moves one row down and one column left: anchor 23 and cell 41 add
   * 23, 32 and 41, while cell 5 (up and right) adds 5, 14 and 23.
   */
  private void selectAntiDiagonal(int cellIndex) {
    if (cellIndex > anchorCell) { // down left
      for (int i = anchorCell; i <= cellIndex; i = i + columnCount - 1) {
        addToSelection(mWordSearchGrid.getChildAt(i), i);
      }
    } else { // up right
      for (int i = cellIndex; i <= anchorCell; i = i + columnCount - 1) {
        addToSelection(mWordSearchGrid.getChildAt(i), i);
      }
    }
  }

  /**
   * Walks the row between the two indexes in ascending order, the anchor included.
   */
  private void selectHorizontal(int cellIndex) {

    if (cellIndex > anchorCell) { // right
      for (int i = anchorCell; i <= cellIndex; i++) {
        addToSelection(mWordSearchGrid.getChildAt(i), i);
      }
    } else { //  left
      for (int i = cellIndex; i <= anchorCell; i++) {
        addToSelection(mWordSearchGrid.getChildAt(i), i);
      }
    }
  }

  /**
   * Add current letter cell to selection and animates changes
   *
   * @param v .
   * @param cellIndex .
   */
  private void addToSelection(View v, int cellIndex) {
    // The anchor, already added by startSelection, is visited again by the direction loops, so the
    // contains check keeps it only once. The cell is still reselected and animated.
    if (!selectedIndices.contains(cellIndex)) {
      selectedIndices.add(cellIndex);
    }

    setCellSelected(v, true);

    animateCell(v);
  }

  private void animateCell(View v) {
    // Grows the cell from half size to full size around its center over 200 ms.
    ScaleAnimation scaleAnimation = new ScaleAnimation(0.5F,
        1.0F,
        0.5F,
        1.0F,
        Animation.RELATIVE_TO_SELF,
        0.5F,
        Animation.RELATIVE_TO_SELF,
        0.5F);

    scaleAnimation.setDuration(200);
    v.startAnimation(scaleAnimation);
  }

  private void setCellSelected(View v, boolean selected) {
    v.setSelected(selected);
  }

  /**
   * Called once a new game has loaded: it applies the level to the game state, unlocks it, and
   * re-enables the buttons that onGameFinished disabled.
   */
  private void enableControls() {
    gameState.setLevel(levelId);
    gameState.setLocked(false);
    settings2.setLastGameRoundId(levelId);
    mUnlockButton.setEnabled(true);
    mLockButton.setEnabled(true);
    mGiveUpButton.setEnabled(true);
    mHintButton.setEnabled(true);
  }

  public BillingListener createBillingListener() {
    return new BillingListener() {
      @Override
      public void onProductDetailsReceived(List<ProductInfo> skuQueryResponse) {
      }

      @Override
      public void onPurchasesUpdated(int purchaseResponseCode, List<PurchaseInfo> skuPurchases) {
        // 0: OK, 7: item already owned
        if (purchaseResponseCode == 0
            || purchaseResponseCode == 7) {
          if (skuPurchases != null) {
            Analytics.getInstance().logEvent("IAP_Purchased");
            isPurchased = true;
          } else {
            isPurchased = false;
          }
        } else {
          isPurchased = false;
        }
      }

      @Override
      public void onQueryPurchasesFinished(List<PurchaseInfo> skuRestoredPurchases) {
        isPurchased = isPurchasedFromPrefs();
      }
    };
  }

  /**
   * Center in the parent's coordinates; for example, left 100 and right 160 give 130.
   */
  public int centerX(View view){
    return (view.getLeft() + view.getRight())/2;
  }

  public int centerY(View view){
    return (view.getTop() + view.getBottom())/2;
  }
}
