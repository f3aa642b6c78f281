package com.hzlm.yjb;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** InteractionListenerProxy under the name the banner and qmah listeners use. */
public class FeedAdListenerWrapper extends InteractionListenerProxy {
    public FeedAdListenerWrapper(MMFeedAd.FeedAdInteractionListener listener) {
        super(listener);
    }
}
