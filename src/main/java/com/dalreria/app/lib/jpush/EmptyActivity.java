package com.dalreria.app.lib.jpush;

import android.app.Activity;
import android.os.Bundle;

/** Opened by a tapped notification while the app runs: brings the app's task to the front and closes. */
public class EmptyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
