package web;

import android.webkit.WebViewClient;

/**
 * Keeps the pages that the definition dialog opens inside its web view.
 */
public class PageLoadClient extends WebViewClient {
}
