package com.hzlm.yjb;

import com.xiaomi.ad.mediation.MMAdError;

/** AdErrors under the names the banner and qmah listeners use. */
public class ErrorMessages {
    public static String get(MMAdError error, String fallback) {
        return AdErrors.describe(error, fallback);
    }

    public static String describe(MMAdError error, String fallback) {
        return AdErrors.describe(error, fallback);
    }
}
