package com.hzlm.yjb;

import java.util.HashMap;
import java.util.Map;

/** Download progress of the app an ad offers, by ad key. */
public class DownloadTracker {
    public String packageName;
    public String currentKey;
    public final Map<String, Integer> progressMap = new HashMap<>();

    public boolean isCompleted(int progress) {
        return progress >= 100;
    }
}
