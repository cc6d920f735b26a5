// Stand-in for the BoomMenu library's button: holds its index.
package com.nightonke.boommenu.BoomButtons;

public class BoomButton {
    final int index;

    public BoomButton(int index) {
        this.index = index;
    }
}
