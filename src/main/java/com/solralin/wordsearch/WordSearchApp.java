/*
 * Keeps a static handle to itself and to the AppComponent it builds in onCreate, so activities can
 * reach the component.
 */
package com.solralin.wordsearch;

import android.app.Application;

/**
 * The application: it builds the one component that the activities inject from, and counts the
 * app's opens.
 */
public class WordSearchApp extends Application {
    private static WordSearchApp instance;
    private AppComponent appComponent;

    /**
     * Null until onCreate has run.
     */
    public static WordSearchApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Made after instance is set, once per process, so the open count rises once per launch.
        appComponent = new AppComponent(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
