/*
 * Builds the shared style for boom-menu buttons: a non-round text-inside-circle button carrying
 * the given image and label.
 */
package com.solralin.wordsearch.presentation.ui.activity;

import android.graphics.Rect;

import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;

public class BoomButtonFactory {
	private static BoomButtonFactory instance = new BoomButtonFactory();

	private static int[] emptyIntArray = {};
	
	/**
	 * Both corner radii are 10dp converted to pixels by the library's dp2px; the image rect is
	 * padded 35 at the bottom only, and the label size is 12.
	 */
	static TextInsideCircleButton.Builder createBoomButton(int imageRes, String text) {
		return new TextInsideCircleButton.Builder()
                .isRound(false)
                .shadowCornerRadius(com.nightonke.boommenu.Util.dp2px(10.0F))
                .buttonCornerRadius(com.nightonke.boommenu.Util.dp2px(10.0F))
                .normalImageRes(imageRes)
                .imagePadding(new Rect(0, 0, 0, 35))
                .normalText(text)
                .textSize(12);
	}
	
	private BoomButtonFactory() {};
}
