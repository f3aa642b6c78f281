package com.hzlm.yjb;

import android.content.Context;

/** EventReporter under the name the qmah listeners use. */
public class AdStats {
    public static class Holder {
        public static final AdStats INSTANCE = new AdStats();
    }

    public void track(Context context, int adType, int action) {
        EventReporter.InstanceHolder.INSTANCE.report(context, adType, action);
    }
}
