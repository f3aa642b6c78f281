/*
 * Forwards each of the four feed-ad interaction events unchanged to the wrapped listener, so a
 * subclass can override one event and keep the rest.
 */
package com.hzlm.yjb;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** Hands a feed ad's interactions on to a listener. */
public class InteractionListenerProxy implements MMFeedAd.FeedAdInteractionListener {
    /**
     * This field is not null-checked, so a null listener makes every event throw
     * NullPointerException.
     */
    private final MMFeedAd.FeedAdInteractionListener listener;

    public InteractionListenerProxy(MMFeedAd.FeedAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked(MMFeedAd ad) {
        listener.onAdClicked(ad);
    }

    @Override
    public void onAdShown(MMFeedAd ad) {
        listener.onAdShown(ad);
    }

    @Override
    public void onAdError(MMFeedAd ad, MMAdError error) {
        listener.onAdError(ad, error);
    }

    @Override
    public void onAdClosed(MMFeedAd ad) {
        listener.onAdClosed(ad);
    }
}
