// Stand-in for the Xiaomi ad mediation SDK's request (com.xiaomi.ad.mediation.MMAdConfig): the ad service is not rebuilt.
// A request asks for adCount ads at adPositionId; a template ad shows in templateContainer.
package com.xiaomi.ad.mediation;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class MMAdConfig {
    /** The stand-in service answers a load after this long, on the main thread. */
    public static final long LOAD_MILLIS = 200;

    public final String adPositionId;
    public int adCount = 1;
    public ViewGroup templateContainer;

    public MMAdConfig(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    /** Answers a load: with loaded when the request is good, with failed and an error when it asks for no ad. */
    public void answer(Runnable loaded, java.util.function.Consumer<MMAdError> failed) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (adCount < 1) {
                failed.accept(new MMAdError(MMAdError.ERROR_BAD_REQUEST, "adCount must be at least 1", String.valueOf(adCount)));
            } else {
                loaded.run();
            }
        }, LOAD_MILLIS);
    }
}
