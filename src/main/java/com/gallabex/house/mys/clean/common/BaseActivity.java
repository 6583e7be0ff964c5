package com.gallabex.house.mys.clean.common;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    /** How many times this screen has been sent on to another one; 0 keeps a screen's own path. */
    protected int redirectCount;
}
