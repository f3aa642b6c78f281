package com.hzlm.yjb;

import android.content.Context;

/** dp to px, by the density of the context given on each call. */
public class DensityUtil {
    /** Nothing to set up: the conversions read the context's density each time. */
    public static void init(Context context) {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
