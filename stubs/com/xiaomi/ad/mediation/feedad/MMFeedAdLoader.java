// Stand-in for the Xiaomi ad mediation SDK's feed ad loader (com.xiaomi.ad.mediation.feedad): the ad service is not rebuilt.
// A load answers with one feed ad built from the request, or with an error for a request of no ad.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMFeedAdLoader {
    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }

    private final Context context;

    public MMFeedAdLoader(Context context) {
        this.context = context;
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        config.answer(() -> listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(context, config))),
                listener::onFeedAdLoadError);
    }
}
