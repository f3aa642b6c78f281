/*
 * Records a true flag per ad key in a private SharedPreferences file. All three checks read that
 * same flag, so "allowed" and "enabled" both mean "cached".
 */
package com.hzlm.yjb;

import android.content.Context;

/** The ad keys that the ad layer has cached, kept in the app's preferences. */
public class AdSwitch {
    public static final String PREFS = "ad_switch";

    /**
     * A null key is never cached, and a key that was never marked reads false.
     */
    public static boolean isCached(Context context, String adKey) {
        return adKey != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(adKey, false);
    }

    /**
     * apply writes in the background, so the flag is visible in memory at once; a null key is
     * ignored.
     */
    public static void markCached(Context context, String adKey) {
        if (adKey != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(adKey, true).apply();
        }
    }

    public static boolean isAllowed(Context context, String adKey) {
        return isCached(context, adKey);
    }

    public static boolean isEnabled(Context context, String adKey) {
        return isCached(context, adKey);
    }
}
