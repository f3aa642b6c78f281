package com.hzlm.yjb;

/** AdEnv under the name the banner listener uses. */
public class AdFlags {
    public static boolean isCloseEnabled() {
        return AdEnv.isCompactMode();
    }
}
