/*
 * Base activity that, when the injected preferences ask for fullscreen, drops the title bar and
 * sets the window's fullscreen flag before any content is set.
 */
package com.solralin.wordsearch.presentation.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.solralin.wordsearch.WordSearchApp;

@SuppressLint("Registered")
public class FullscreenActivity extends AppCompatActivity {
    common.Preferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((WordSearchApp)getApplication()).getAppComponent().inject(this);
        // Injection must run first because settings is null until inject fills it, and
        // requestWindowFeature has to come before setContentView, so subclasses need to call
        // super.onCreate first.
        if (settings.isFullscreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            //noinspection deprecation
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
