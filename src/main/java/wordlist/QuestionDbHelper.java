/*
 * Opens dict.db in the external files' italian folder and turns its definitions into HTML pages on
 * demand. hasCachedDefinition checks for the page file first and queries the definitions table
 * only when the page is missing. As a result, each word is looked up at most once while its page
 * exists. Pages go under temp/, in a subfolder named by the language string resource.
 */
package wordlist;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.solralin.wordsearch.it.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The dictionary that the main menu copies from the assets to the external files. Definitions are
 * cached as pages under the external files' temp/<language>/<word>.html.
 */
public class QuestionDbHelper extends SQLiteOpenHelper {

    public QuestionDbHelper(Context context) {
        // At version 1 with an empty onUpgrade, the file at this path is opened as it is.
        super(context, new File(context.getExternalFilesDir("italian"), "dict.db").getPath(), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps a definitions table that is already present, along with its rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS definitions (word TEXT PRIMARY KEY, definition TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Whether the word's page is cached, caching it first when the dictionary has the word. */
    public static boolean hasCachedDefinition(Context context, SQLiteDatabase db, String word) {
        // The || short-circuits: an existing page returns true without touching the database.
        return pageFile(context, word).exists() || cacheDefinition(context, db, word);
    }

    private static boolean cacheDefinition(Context context, SQLiteDatabase db, String word) {
        String definition;
        // The lookup key is lowercased while the page file keeps the word's own case, so "Casa" is
        // queried as "casa" but cached as Casa.html.
        try (Cursor cursor = db.query("definitions", new String[]{"definition"}, "word = ?",
                new String[]{word.toLowerCase()}, null, null, null)) {
            // With no matching row, no page is written and the result is false.
            if (!cursor.moveToFirst()) {
                return false;
            }
            definition = cursor.getString(0);
        }
        File page = pageFile(context, word);
        page.getParentFile().mkdirs();
        // Both word and definition are HTML-escaped before going into the page, and the meta
        // charset matches the UTF-8 bytes written below.
        String html = "<html><head><meta charset=\"utf-8\"></head><body><h2>" + TextUtils.htmlEncode(word)
                + "</h2><p>" + TextUtils.htmlEncode(definition) + "</p></body></html>";
        try (OutputStream out = new FileOutputStream(page)) {
            out.write(html.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static File pageFile(Context context, String word) {
        // The same temp folder the test reads pages from; the language resource picks the
        // subfolder.
        return new File(context.getExternalFilesDir("temp"),
                context.getString(R.string.language) + File.separator + word + ".html");
    }
}
