/*
 * Builds a web search link for one word.
 */
package dictionary;

import android.net.Uri;

public final class UrlBuilder {
    private UrlBuilder() {
    }

    /** A web search for the word, in the given language. */
    public static String buildUrl(String language, String word) {
        // The word is lowercased and percent-encoded; the language code goes in unencoded.
        return "https://www.google.com/search?hl=" + language + "&q=" + Uri.encode(word.toLowerCase());
    }
}
