package com.hzlm.yjb;

/** Whether the ads use the compact close button; off by default. */
public class AdEnv {
    public static boolean compactMode;

    public static boolean isCompactMode() {
        return compactMode;
    }
}
