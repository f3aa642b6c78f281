// Stand-in for the Xiaomi ad mediation SDK's error (com.xiaomi.ad.mediation.MMAdError): the ad service is not rebuilt.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int ERROR_BAD_REQUEST = 1001;

    public final int errorCode;
    public final String errorMessage;
    public final String externalErrorCode;

    public MMAdError(int errorCode, String errorMessage, String externalErrorCode) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.externalErrorCode = externalErrorCode;
    }
}
