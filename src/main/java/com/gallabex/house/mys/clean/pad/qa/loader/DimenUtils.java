package com.gallabex.house.mys.clean.pad.qa.loader;

import android.content.Context;

public class DimenUtils {

    public static int dpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
