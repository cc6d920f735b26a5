// Stand-in for the Sublime navigation drawer view: its child views are the menu items.
package com.appeaser.sublimenavigationviewlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

public class SublimeNavigationView extends android.widget.LinearLayout {
    private final SublimeMenu menu = new SublimeMenu(this);
    private OnNavigationMenuEventListener listener;

    public SublimeNavigationView(Context context) {
        this(context, null);
    }

    public SublimeNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Listeners are attached only to children present when inflation finishes, so children
        // added later never report events.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child instanceof CompoundButton) {
                ((CompoundButton) child).setOnCheckedChangeListener((b, checked) ->
                        report(checked ? OnNavigationMenuEventListener.Event.CHECKED : OnNavigationMenuEventListener.Event.UNCHECKED, child));
            } else {
                child.setOnClickListener(v -> report(OnNavigationMenuEventListener.Event.CLICKED, child));
            }
        }
    }

    private void report(OnNavigationMenuEventListener.Event event, View child) {
        if (listener != null) listener.onNavigationMenuEvent(event, new SublimeBaseMenuItem(child));
    }

    public SublimeMenu getMenu() {
        return menu;
    }

    public void setNavigationMenuEventListener(OnNavigationMenuEventListener l) {
        listener = l;
    }
}
