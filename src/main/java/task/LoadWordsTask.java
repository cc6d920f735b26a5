/*
 * Runs on an AsyncTask worker thread. It calls QuestionDbHelper.hasCachedDefinition for every word
 * of every list it is given, so each word's definition page is written before it is asked for.
 */
package task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.ArrayList;

import wordlist.QuestionDbHelper;

/**
 * Caches the definition pages of a new round's words from the dictionary.
 */
public class LoadWordsTask extends AsyncTask<ArrayList<String>, Void, Boolean> {
    private final Context context;
    private final SQLiteDatabase database;

    public LoadWordsTask(Context context, SQLiteDatabase database) {
        this.context = context;
        this.database = database;
    }

    @SafeVarargs
    @Override
    protected final Boolean doInBackground(ArrayList<String>... wordLists) {
        for (ArrayList<String> words : wordLists) {
            for (String word : words) {
                // The result is ignored: a word missing from the dictionary just gets no page, and
                // the task still reports true.
                QuestionDbHelper.hasCachedDefinition(context, database, word);
            }
        }
        return true;
    }
}
