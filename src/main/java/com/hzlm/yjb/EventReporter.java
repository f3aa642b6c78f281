package com.hzlm.yjb;

import android.content.Context;
import android.util.Log;

/** Counts of ad events by ad type and action, written to the log: the analytics server is not rebuilt. */
public class EventReporter {
    public static final String TAG = "AdEvents";

    public static class InstanceHolder {
        public static final EventReporter INSTANCE = new EventReporter();
    }

    public void report(Context context, int adType, int action) {
        Log.i(TAG, "ad type " + adType + " action " + action);
    }
}
