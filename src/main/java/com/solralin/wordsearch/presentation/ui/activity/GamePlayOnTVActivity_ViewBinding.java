/*
 * Binds the game screen in one constructor call. It looks up each required view by id and assigns
 * it to the activity's field, wires three buttons to activity handlers, and copies a colour and
 * three resource arrays. Binding must happen after the layout is inflated, since every lookup runs
 * against source.
 */
package com.solralin.wordsearch.presentation.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solralin.wordsearch.it.R;
import com.solralin.wordsearch.presentation.custom.layout.FlowLayout;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Copies views, click handlers, arrays and colours from the inflated layout into the game
 * screen's fields. GamePlayActivity has no binding of its own, so this one serves it too.
 */
public class GamePlayOnTVActivity_ViewBinding implements Unbinder {
  private GamePlayOnTVActivity target;

  /**
   * Each lookup fails with the given description if the id is missing or the view has the wrong
   * type, so a layout change that drops a view shows up at bind time instead of as a null field
   * later.
   */
  public GamePlayOnTVActivity_ViewBinding(final GamePlayOnTVActivity target, View source) {
    this.target = target;

    View view;
    target.mWordSearchGrid = Utils.findRequiredViewAsType(source, R.id.mWordSearchGrid, "field 'mWordSearchGrid'", GridLayout.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mFlowLayout, "field 'mFlowLayout'", FlowLayout.class);
    target.mTextSelection = Utils.findRequiredViewAsType(source, R.id.mTextSelection, "field 'mTextSelection'", TextView.class);
    target.mTextSelLayout = Utils.findRequiredView(source, R.id.mTextSelLayout, "field 'mTextSelLayout'");
    target.mRlv = Utils.findRequiredViewAsType(source, R.id.mRlv, "field 'mRlv'", RelativeLayout.class);
    target.mFinishedText = Utils.findRequiredViewAsType(source, R.id.mFinishedText, "field 'mFinishedText'", TextView.class);
    target.mTextDuration = Utils.findRequiredViewAsType(source, R.id.mTextDuration, "field 'mTextDuration'", TextView.class);
    target.mGiveUpButton = Utils.findRequiredViewAsType(source, R.id.mGiveUpButton, "field 'mGiveUpButton'", FancyButton.class);
    target.mHintButton = Utils.findRequiredViewAsType(source, R.id.mHintButton, "field 'mHintButton'", FancyButton.class);
    // The same view serves as both field and click source; the description names both uses, so a
    // missing view reports both.
    view = Utils.findRequiredView(source, R.id.mUnlockButton, "field 'mUnlockButton' and method 'onExposeMysteryWords'");
    target.mUnlockButton = Utils.castView(view, R.id.mUnlockButton, "field 'mUnlockButton'", FancyButton.class);
    // DebouncingOnClickListener drops a second click arriving right after one it just handled, so
    // a double tap calls onExposeMysteryWords once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExposeMysteryWords(v);
      }
    });
    // Lock button calls onShowMysteryWords, debounced the same way.
    view = Utils.findRequiredView(source, R.id.mLockButton, "field 'mLockButton' and method 'onShowMysteryWords'");
    target.mLockButton = Utils.castView(view, R.id.mLockButton, "field 'mLockButton'", FancyButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowMysteryWords(v);
      }
    });
    // New game button calls onNewGameButton, debounced the same way.
    view = Utils.findRequiredView(source, R.id.mNewGameButton, "field 'mNewGameButton' and method 'onNewGameButton'");
    target.mNewGameButton = Utils.castView(view, R.id.mNewGameButton, "field 'mNewGameButton'", FancyButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewGameButton(v);
      }
    });
    // Bound as a plain View with no cast, so any view type at this id is accepted; mContentLayout
    // below is bound the same way.
    target.mLoading = Utils.findRequiredView(source, R.id.mLoading, "field 'mLoading'");
    target.mAnsweredTextCount = Utils.findRequiredViewAsType(source, R.id.mAnsweredTextCount, "field 'mAnsweredTextCount'", TextView.class);
    target.mContentLayout = Utils.findRequiredView(source, R.id.mContentLayout, "field 'mContentLayout'");

    // Resources come from the source view's context and are read once at bind time, so the fields
    // hold the values as of binding.
    final Context context = source.getContext();
    final Resources res = context.getResources();
    target.mGrayColor = ContextCompat.getColor(context, R.color.gray);
    target.mGameCategoryWordList = res.getStringArray(R.array.game_category_word_list);
    target.mGameLevelName = res.getStringArray(R.array.game_level_name);
    // game_round_dimension_values is read as ints, so its items must be integer resources.
    target.mGameRoundDimVals = res.getIntArray(R.array.game_round_dimension_values);
  }

  @Override
  public void unbind() {
  }
}
