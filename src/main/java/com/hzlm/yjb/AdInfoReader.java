/*
 * Wraps a loaded feed ad's title, network name and weight into an Info snapshot that is passed
 * around as a plain Object, then reads fields back by casting it. The read* methods are other
 * names for the same three getters, so readAdId and readAdKey both return the key, and readPrice
 * returns the eCPM level.
 */
package com.hzlm.yjb;

import android.util.Log;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** Reads a loaded feed ad's info: title, ad key (its network) and eCPM level (its weight). */
public class AdInfoReader {
    public static final class Info {
        public final String title;
        public final String key;
        public final int ecpmLevel;

        Info(String title, String key, int ecpmLevel) {
            this.title = title;
            this.key = key;
            this.ecpmLevel = ecpmLevel;
        }
    }

    /**
     * A null ad gives null info. The getters cast without a null check, so passing that null on
     * throws NullPointerException, and passing a non-Info object throws ClassCastException.
     */
    public static Object readInfo(MMFeedAd ad) {
        return ad == null ? null : new Info(ad.getTitle(), ad.getDspName(), ad.getWeight());
    }

    public static String getTitle(Object info) {
        return ((Info) info).title;
    }

    public static String getKey(Object info) {
        return ((Info) info).key;
    }

    public static int getEcpmLevel(Object info) {
        return ((Info) info).ecpmLevel;
    }

    public static Object readObject(MMFeedAd ad) {
        return readInfo(ad);
    }

    public static String readTitle(Object info) {
        return getTitle(info);
    }

    public static String readAdId(Object info) {
        return getKey(info);
    }

    public static String readAdKey(Object info) {
        return getKey(info);
    }

    public static int readPrice(Object info) {
        return getEcpmLevel(info);
    }

    public static int readEcpmLevel(Object info) {
        return getEcpmLevel(info);
    }

    /**
     * Unlike the getters, this tolerates null info and logs an empty key in its place.
     */
    public static void onAdShown(Object info, boolean cached, boolean preloaded) {
        Log.i(EventReporter.TAG, "shown from cache " + (info == null ? "" : getKey(info)) + " cached=" + cached + " preloaded=" + preloaded);
    }
}
