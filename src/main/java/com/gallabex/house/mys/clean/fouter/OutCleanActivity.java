package com.gallabex.house.mys.clean.fouter;

import com.gallabex.house.mys.clean.common.BaseActivity;

/**
 * The clean started from outside the app; the result page tells it apart by its simple name.
 */
public class OutCleanActivity extends BaseActivity {
}
