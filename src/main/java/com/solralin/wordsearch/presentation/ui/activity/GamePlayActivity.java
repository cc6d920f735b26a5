package com.solralin.wordsearch.presentation.ui.activity;

/**
 * The game screen on phones and tablets; it plays as the TV game screen does.
 */
public class GamePlayActivity extends GamePlayOnTVActivity {
}
