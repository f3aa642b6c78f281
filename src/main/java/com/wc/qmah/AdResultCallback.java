package com.wc.qmah;

import com.android.gs.mi.AdCallback;

/**
 * 广告结果回调
 */
public class AdResultCallback extends AdCallback {
    private final AdCallback wrappedCallback;
    private boolean resultSent = false;
    private boolean finalResultSent = false;

    public AdResultCallback(AdCallback callback) {
        this.wrappedCallback = callback;
    }

    @Override
    public void result(int i) {
        try {
            AdCallback callback = wrappedCallback;
            if (callback != null) {
                if (6 == i) {
                    if (!resultSent) {
                        resultSent = true;
                        finalResultSent = true;
                        callback.result(i);
                    }
                } else {
                    callback.result(i);
                }
                if ((3 == i || 2 == i || 7 == i) && !finalResultSent) {
                    resultSent = true;
                    finalResultSent = true;
                    wrappedCallback.result(8);
                }
            }
        } catch (Throwable t) {
        }
    }
}
