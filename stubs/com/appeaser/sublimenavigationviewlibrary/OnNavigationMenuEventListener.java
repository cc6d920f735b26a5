// Stand-in for the Sublime navigation drawer's menu event listener.
package com.appeaser.sublimenavigationviewlibrary;

public interface OnNavigationMenuEventListener {
    enum Event { CHECKED, UNCHECKED, CLICKED }

    boolean onNavigationMenuEvent(Event event, SublimeBaseMenuItem item);
}
