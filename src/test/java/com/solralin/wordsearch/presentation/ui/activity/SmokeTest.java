package com.solralin.wordsearch.presentation.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solralin.wordsearch.it.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void startsAndPlays() {
        ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup();
        menu.get().findViewById(R.id.new_game_easy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(menu.get()).getNextStartedActivity();
        System.out.println("NEXT " + next);
        ActivityController<GamePlayActivity> game = Robolectric.buildActivity(GamePlayActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        GamePlayActivity g = game.get();
        System.out.println("cells " + g.mWordSearchGrid.getChildCount() + " words " + g.mFlowLayout.getChildCount()
                + " level " + g.mFinishedText.getText() + " count " + g.mAnsweredTextCount.getText());
        assertTrue(g.mWordSearchGrid.getChildCount() > 0);
        game.destroy();
        menu.destroy();
    }
}
