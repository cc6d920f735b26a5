/*
 * Builds the shared settings, round store, round state and sound player once, then hands them to
 * activities on request. Each inject overload passes only the objects that activity's injector
 * fills, so every screen sees the same instances. Building it also raises the stored open count.
 */
package com.solralin.wordsearch;

import android.content.Context;

import com.solralin.wordsearch.presentation.ui.activity.FullscreenActivity;
import com.solralin.wordsearch.presentation.ui.activity.FullscreenActivityInjector;
import com.solralin.wordsearch.presentation.ui.activity.GamePlayOnTVActivity;
import com.solralin.wordsearch.presentation.ui.activity.GamePlayOnTVActivityInjector;
import com.solralin.wordsearch.presentation.ui.activity.MainMenuActivity;
import com.solralin.wordsearch.presentation.ui.activity.MainMenuActivityInjector;

import common.Preferences;
import common.SoundPlayer;
import gamedata.GameRepository;
import gamedata.GameState;

/**
 * Holds the app-wide objects and fills the activities' fields through their injectors. It is made
 * once per app start, which is when the open count goes up.
 */
public class AppComponent {
    private final Preferences preferences;
    private final GameRepository gameRepository;
    private final GameState gameState;
    private final SoundPlayer soundPlayer;

    AppComponent(Context context) {
        // Preferences comes first because the repository and the sound player both read it.
        preferences = new Preferences(context);
        preferences.incrementOpenCount();
        gameRepository = new GameRepository(context, preferences);
        // GameState takes the repository, so the round in play is read from and saved to the same
        // store the main menu uses.
        gameState = new GameState(gameRepository);
        soundPlayer = new SoundPlayer(preferences);
    }

    public void inject(FullscreenActivity activity) {
        FullscreenActivityInjector.injectSettings(activity, preferences);
    }

    public void inject(MainMenuActivity activity) {
        MainMenuActivityInjector.injectSettings(activity, preferences);
        MainMenuActivityInjector.injectGameController(activity, gameRepository);
    }

    /**
     * The game screen gets all four objects; since they are shared, a new game screen picks up the
     * same GameState and sound player as the last one.
     */
    public void inject(GamePlayOnTVActivity activity) {
        GamePlayOnTVActivityInjector.injectGameRepo(activity, gameRepository);
        GamePlayOnTVActivityInjector.injectSettings2(activity, preferences);
        GamePlayOnTVActivityInjector.injectGameState(activity, gameState);
        GamePlayOnTVActivityInjector.injectSoundPlayer(activity, soundPlayer);
    }
}
