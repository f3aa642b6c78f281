package com.hzlm.yjb;

import android.content.Context;

/** The ad layer's hidden texts and sizes. decode decodes nothing: the hidden texts stay empty. */
public class TextCodec {
    /** The banner's height in dp when its slot gives none. */
    public static final int DEFAULT_BASE_SIZE = 60;
    /** The float ad's icon width in dp; a hidden value, left empty so its caller's bounds apply. */
    public static int dpValues;
    private static int baseSize = DEFAULT_BASE_SIZE;

    public static String decode(byte[] data, byte[] key) {
        return "";
    }

    public static String formatWeight(int weight) {
        return String.valueOf(weight);
    }

    /** Takes the banner's height in dp from its slot. */
    public static void prepare(Context context, int slot) {
        baseSize = slot > 0 ? slot : DEFAULT_BASE_SIZE;
    }

    public static int getBaseSize() {
        return baseSize;
    }
}
