/*
 * Writes the preferences and the game repository into a MainMenuActivity's package-visible fields;
 * the repository goes into the field named gameController.
 */
package com.solralin.wordsearch.presentation.ui.activity;

public final class MainMenuActivityInjector {

  public MainMenuActivityInjector() {}

  public static void injectSettings(MainMenuActivity target, common.Preferences settings) {
    target.settings = settings;
  }

  public static void injectGameController(MainMenuActivity target, gamedata.GameRepository gameController) {
    target.gameController = gameController;
  }
}
