// Stand-in for the BoomMenu library's menu button: offers the added buttons in a dialog list.
package com.nightonke.boommenu;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;
import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends android.widget.FrameLayout {
    private final List<TextInsideCircleButton.Builder> buttons = new ArrayList<>();
    private PiecePlaceEnum piecePlace;
    private OnBoomListener listener;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
    }

    /**
     * Shows the added buttons as a plain dialog list, unlike BoomMenu, which animates circular
     * buttons out; show and hide callbacks never fire.
     */
    private void showMenu() {
        ArrayAdapter<TextInsideCircleButton.Builder> adapter = new ArrayAdapter<TextInsideCircleButton.Builder>(getContext(), android.R.layout.simple_list_item_1, buttons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                TextInsideCircleButton.Builder builder = getItem(position);
                view.setText(builder.text);
                view.setCompoundDrawablePadding(16);
                view.setCompoundDrawablesWithIntrinsicBounds(builder.image, 0, 0, 0);
                return view;
            }
        };
        new AlertDialog.Builder(getContext()).setAdapter(adapter, (dialog, which) -> {
            if (listener != null) listener.onClicked(which, new BoomButton(which));
        }).show();
    }

    /**
     * Ignored here; BoomMenu picks the button type from it.
     */
    public void setButtonEnum(ButtonEnum buttonEnum) {
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        piecePlace = piecePlaceEnum;
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlace;
    }

    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
    }

    public void addBuilder(TextInsideCircleButton.Builder builder) {
        buttons.add(builder);
    }

    public void setOnBoomListener(OnBoomListener onBoomListener) {
        listener = onBoomListener;
    }
}
