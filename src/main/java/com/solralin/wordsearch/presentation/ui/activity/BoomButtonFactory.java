package com.solralin.wordsearch.presentation.ui.activity;

import android.graphics.Rect;

import com.nightonke.boommenu.BoomButtons.k_2;

public class BoomButtonFactory {
	private static BoomButtonFactory instance = new BoomButtonFactory();

	private static int[] emptyIntArray = {};
	
	/**
	 * Returns a new builder on every call, so callers can keep chaining setters without affecting
	 * other buttons.
	 */
	static k_2.b_2 createBoomButton(int color, String text) {
		return new k_2.b_2()
                .p(false)
                .i(com.nightonke.boommenu.f_2.b(10.0F))
                .n(com.nightonke.boommenu.f_2.b(10.0F))
                .f(color)
                .c(new Rect(0, 0, 0, 35))
                .k(text)
                .l(12);
	}
	
	private BoomButtonFactory() {};
}
