// Stand-in for the Sublime navigation drawer's menu item: wraps one child view.
package com.appeaser.sublimenavigationviewlibrary;

import android.view.View;
import android.widget.CompoundButton;

public class SublimeBaseMenuItem {
    private final View view;

    SublimeBaseMenuItem(View view) {
        this.view = view;
    }

    public int getItemId() {
        return view.getId();
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setChecked(boolean checked) {
        if (view instanceof CompoundButton) ((CompoundButton) view).setChecked(checked);
    }
}
