/*
 * Callbacks the main menu implements: the loading state, opening a round by id, and changes to the
 * list of saved rounds.
 */
package view;

import java.util.List;

import model.GameRound;

/**
 * What the game repository tells the main menu.
 */
public interface MainMenuView {
    void setLoading(boolean loading);

    void launchGame(int roundId);

    void onGameRoundLoaded(GameRound round);

    void showGameRounds(List<GameRound.Info> rounds);

    void onGameRoundDeleted(GameRound.Info round);

    void onGameRoundsCleared();
}
