// Stand-in for the Sublime navigation drawer's menu: looks items up among the view's children.
package com.appeaser.sublimenavigationviewlibrary;

import android.view.View;

public class SublimeMenu {
    private final View view;

    SublimeMenu(View view) {
        this.view = view;
    }

    public SublimeBaseMenuItem getMenuItem(int id) {
        return new SublimeBaseMenuItem(view.findViewById(id));
    }
}
