/*
 * Fills one history row per saved round from the adapter's items, reusing recycled rows, and
 * passes delete taps to a listener set by the owner.
 */
package com.solralin.wordsearch.presentation.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solralin.wordsearch.it.R;

import model.GameRound;
import util.TimeFormatter;

/**
 * The saved rounds in the history list: name, level and time, with a delete button. On TV the
 * button is left out, since a D-pad cannot reach a button inside a list row.
 */
public class GameRoundInfoAdapter extends ArrayAdapter<GameRound.Info> {
    private final int layout;
    private final String[] levelNames;
    private final boolean isTv;
    private OnDeleteClickListener onDeleteClickListener;

    public GameRoundInfoAdapter(Context context, int layout, String[] levelNames, boolean isTv) {
        // Passes layout to ArrayAdapter as well, but getView inflates it itself, so the base class
        // never builds the rows.
        super(context, layout);
        this.layout = layout;
        this.levelNames = levelNames;
        this.isTv = isTv;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        onDeleteClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; every field is reset below, so nothing from the
        // previous item shows.
        View row = convertView != null ? convertView : View.inflate(getContext(), layout, null);
        // Each bind looks up the row's views by id; the difficulty indexes levelNames directly, so
        // it must lie within that array.
        final GameRound.Info info = getItem(position);
        ((TextView) row.findViewById(R.id.round_name)).setText(info.getName());
        ((TextView) row.findViewById(R.id.round_level)).setText(levelNames[info.getDifficulty()]);
        ((TextView) row.findViewById(R.id.round_time)).setText(TimeFormatter.format(info.getDuration()));
        View deleteButton = row.findViewById(R.id.delete_button);
        // Visibility is set on every bind, since a recycled row keeps whatever the last item left.
        deleteButton.setVisibility(isTv ? View.GONE : View.VISIBLE);
        // A fresh listener on each bind captures this row's info, so a reused row deletes its
        // current round and not the one it first showed. The listener field is read at click time,
        // so setting it after rows exist still works.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClickListener.onDeleteClick(info);
            }
        });
        return row;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(GameRound.Info info);
    }
}
