// Stand-in for the ad network's "all apps of this developer" screen: shows the developer name.
package com.anasolute.adnetwork.allapps;

import android.os.Bundle;
import android.widget.TextView;

public class AllAppsActivity extends android.app.Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("DEVELOPER_NAME"));
        setContentView(text);
    }
}
