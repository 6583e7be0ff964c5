/*
 * Shows a long toast from a string resource id, cancelling the previous one first so that repeated
 * calls replace toasts rather than queue them.
 */
package com.gallabex.house.mys.clean.suo;

import android.widget.Toast;

import com.gallabex.house.mys.clean.main.App;

public final class ToastHelper {
    static Toast toast;

    public static void show(int text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(App.context, text, Toast.LENGTH_LONG);
        toast.show();
    }
}
