// Stand-in for the anasolute widgets' web view: a plain WebView.
package com.anasolute.widgets.web;

import android.content.Context;
import android.util.AttributeSet;

public class CustomWebView extends android.webkit.WebView {
    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
