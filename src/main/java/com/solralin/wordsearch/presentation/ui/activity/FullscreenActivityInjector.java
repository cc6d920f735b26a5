/*
 * Assigns a FullscreenActivity's preferences field directly, relying on package access to that
 * field.
 */
package com.solralin.wordsearch.presentation.ui.activity;

public final class FullscreenActivityInjector {

  public FullscreenActivityInjector() {}

  public static void injectSettings(FullscreenActivity target, common.Preferences settings) {
    target.settings = settings;
  }
}
