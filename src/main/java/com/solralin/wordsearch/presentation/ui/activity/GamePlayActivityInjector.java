/*
 * Static setters write the repository, preferences, game state and sound player straight into a
 * GamePlayActivity's package-visible fields. Each setter only assigns, so the calls can run in any
 * order.
 */
package com.solralin.wordsearch.presentation.ui.activity;

public final class GamePlayActivityInjector {

  public GamePlayActivityInjector() {}

  public static void injectGameRepo(GamePlayActivity target, gamedata.GameRepository gameRepo) {
    target.gameRepo = gameRepo;
  }

  public static void injectSettings2(GamePlayActivity target, common.Preferences settings) {
    target.settings2 = settings;
  }

  public static void injectGameState(GamePlayActivity target, gamedata.GameState gameState) {
    target.gameState = gameState;
  }

  public static void injectSoundPlayer(GamePlayActivity target, common.SoundPlayer soundPlayer) {
    target.soundPlayer = soundPlayer;
  }
}
