/*
 * Binds the main menu layout's views and resources into a MainMenuActivity. The constructor looks
 * up each view by id under source and casts it to the field's type. It attaches debouncing click
 * listeners that forward to the activity's handlers for the four difficulty buttons and the menu
 * button. It then loads string and int arrays from the resources of the source view's context. All
 * of this work happens in the constructor, so the activity's fields are filled once it returns.
 */
package com.solralin.wordsearch.presentation.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solralin.wordsearch.it.R;

public class MainMenuActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills and whose handler methods its listeners call.
   */
  private MainMenuActivity target;

  /**
   * Each view that receives a click listener is kept in one of these fields, one per bound
   * handler.
   */
  private View viewNewGameEasy;

  private View viewNewGameMedium;

  private View viewNewGameHard;

  private View viewNewGameExpert;

  private View viewMenuButton;

  /**
   * Every listed id must exist under source; the required lookups fail with an error built from
   * the description string when a view is missing or has the wrong type.
   */
  public MainMenuActivity_ViewBinding(final MainMenuActivity target, View source) {
    this.target = target;

    View view;
    target.goProButton = Utils.findRequiredViewAsType(source, R.id.goProButton, "field 'goProButton'", ImageView.class);
    target.goProButtonTV = Utils.findRequiredViewAsType(source, R.id.goProButtonTV, "field 'goProButtonTV'", ImageView.class);
    // Lookup and cast are separate steps here because the same view needs both a field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.new_game_easy, "field 'mEasyButton' and method 'onNewGameEasyClick'");
    target.mEasyButton = Utils.castView(view, R.id.new_game_easy, "field 'mEasyButton'", Button.class);
    viewNewGameEasy = view;
    // The debouncing listener suppresses clicks that follow too quickly on an earlier one, so
    // rapid repeated taps do not call the new-game handler many times; the other buttons below use
    // the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewGameEasyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_game_medium, "field 'mMediumButton' and method 'onNewGameMediumClick'");
    target.mMediumButton = Utils.castView(view, R.id.new_game_medium, "field 'mMediumButton'", Button.class);
    viewNewGameMedium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewGameMediumClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_game_hard, "field 'mHardButton' and method 'onNewGameHardClick'");
    target.mHardButton = Utils.castView(view, R.id.new_game_hard, "field 'mHardButton'", Button.class);
    viewNewGameHard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewGameHardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_game_expert, "field 'mExpertButton' and method 'onNewGameExpertClick'");
    target.mExpertButton = Utils.castView(view, R.id.new_game_expert, "field 'mExpertButton'", Button.class);
    viewNewGameExpert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewGameExpertClick();
      }
    });
    target.mExploreButton = Utils.findRequiredViewAsType(source, R.id.explore_store, "field 'mExploreButton'", Button.class);
    target.mResumeButton = Utils.findRequiredViewAsType(source, R.id.resume_game, "field 'mResumeButton'", Button.class);
    // These two are bound as plain View because no cast type is given, so the activity sees them
    // only as generic views.
    target.mNewGameProgress = Utils.findRequiredView(source, R.id.new_game_loading_layout, "field 'mNewGameProgress'");
    target.mNewGameContent = Utils.findRequiredView(source, R.id.new_game_content_layout, "field 'mNewGameContent'");
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mGridOnOffButton = Utils.findRequiredViewAsType(source, R.id.gridOnOffButton, "field 'mGridOnOffButton'", ImageButton.class);
    target.mMysteryOnOffButton = Utils.findRequiredViewAsType(source, R.id.mysteryOnOff, "field 'mMysteryOnOffButton'", ImageButton.class);
    target.mVoiceOnOffButton = Utils.findRequiredViewAsType(source, R.id.voiceOnOff, "field 'mVoiceOnOffButton'", ImageButton.class);
    target.mAudioOnOffButton = Utils.findRequiredViewAsType(source, R.id.audioOnOffButton, "field 'mAudioOnOffButton'", ImageButton.class);
    // The menu button is only wired to a handler; no field of the activity receives it.
    view = Utils.findRequiredView(source, R.id.menu_button, "method 'onMenuClick'");
    viewMenuButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick();
      }
    });
    // The arrays come from the source view's context, so they follow that context's configuration,
    // such as its locale.
    final Context context = source.getContext();
    final Resources res = context.getResources();
    target.mGameRoundDimVals = res.getIntArray(R.array.game_round_dimension_values);
    target.mGameLevelName = res.getStringArray(R.array.game_level_name);
    target.mGameCategoryName = res.getStringArray(R.array.game_category_name);
    target.mGameCategoryWordList = res.getStringArray(R.array.game_category_word_list);
  }

  @Override
  public void unbind() {
  }
}
