// Stand-in for the BoomMenu library's menu event listener.
package com.nightonke.boommenu;

import com.nightonke.boommenu.BoomButtons.BoomButton;

public interface OnBoomListener {
    void a();

    void b();

    void c();

    void d();

    void f();

    void onClicked(int index, BoomButton boomButton);
}
