package com.hzlm.yjb;

import com.xiaomi.ad.mediation.MMAdError;

/** The text of an ad error for the event log. */
public class AdErrors {
    public static String describe(MMAdError error, String fallback) {
        return error == null ? fallback : error.errorCode + " " + error.errorMessage;
    }
}
