package com.hzlm.yjb;

/** The ad layer's online config; off until a config turns it on. */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();
    public boolean enabled;

    public static AdConfig getInstance() {
        return INSTANCE;
    }
}
