/*
 * Shows the category names from a string array in a plain list. Tapping one saves its index
 * through the inherited settings and closes the screen with RESULT_OK.
 */
package com.solralin.wordsearch.presentation.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solralin.wordsearch.it.R;

/**
 * Lists the categories; the one picked is stored as the selected category.
 */
public class CategoryListActivity extends FullscreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.game_category_name)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the index into game_category_name, so the stored category
                // follows that array's order.
                settings.setSelectedCategory(position);
                // Leaving with back returns the default RESULT_CANCELED, so callers can tell a
                // pick from a dismissal.
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(listView);
    }
}
