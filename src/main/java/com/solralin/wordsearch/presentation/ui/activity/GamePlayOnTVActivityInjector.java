/*
 * Static setters write the repository, preferences, game state and sound player straight into a
 * GamePlayOnTVActivity's package-visible fields. The preferences go into settings2, and each
 * setter only assigns.
 */
package com.solralin.wordsearch.presentation.ui.activity;

public final class GamePlayOnTVActivityInjector {

  public GamePlayOnTVActivityInjector() {}

  public static void injectGameRepo(GamePlayOnTVActivity target, gamedata.GameRepository gameRepo) {
    target.gameRepo = gameRepo;
  }

  public static void injectSettings2(GamePlayOnTVActivity target, common.Preferences settings) {
    target.settings2 = settings;
  }

  public static void injectGameState(GamePlayOnTVActivity target, gamedata.GameState gameState) {
    target.gameState = gameState;
  }

  public static void injectSoundPlayer(GamePlayOnTVActivity target, common.SoundPlayer soundPlayer) {
    target.soundPlayer = soundPlayer;
  }
}
