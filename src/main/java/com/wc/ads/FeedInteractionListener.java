/*
 * Turns each SDK event of one banner feed ad into a callback code through the controller: 1 shown,
 * 2 closed, 3 error, 4 click. Most events also write a log line, using the position, title, key
 * and source from the load listener that created this one. The listener holds per-ad state, so
 * each ad load needs its own instance.
 */
package com.wc.ads;

import android.os.SystemClock;

import com.hzlm.yjb.ErrorMessages;
import com.hzlm.yjb.EventReporter;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** Interactions of the banner feed ad: shown and the first click are logged once. */
public class FeedInteractionListener implements MMFeedAd.FeedAdInteractionListener {
    public final FeedLoadListener listener;
    public final String dspInfo;
    public final int interactionType;
    /**
     * These guards keep the shown report and the first-click log to once per listener, even when
     * the SDK repeats the event.
     */
    public boolean shown;
    public boolean clicked;

    public FeedInteractionListener(FeedLoadListener listener, String dspInfo, int interactionType) {
        this.listener = listener;
        this.dspInfo = dspInfo;
        this.interactionType = interactionType;
    }

    @Override
    public void onAdShown(MMFeedAd ad) {
        if (!shown) {
            shown = true;
            AdController.reportStatus(listener.controller, listener.callback, 1);
            listener.controller.reportEvent(listener.activity, listener.positionId, listener.title, listener.adId, "",
                    listener.sourceName, 1, dspInfo + " " + interactionType + " " + listener.useCache);
        }
    }

    @Override
    public void onAdClicked(MMFeedAd ad) {
        // Every click reaches the callback, but only the first is logged and counted as ad type 1,
        // action 4.
        AdController.reportStatus(listener.controller, listener.callback, 4);
        if (!clicked) {
            clicked = true;
            listener.controller.reportEvent(listener.activity, listener.positionId, listener.title, listener.adId, "",
                    listener.sourceName, 4, listener.adId);
            EventReporter.InstanceHolder.INSTANCE.report(listener.activity, 1, 4);
        }
    }

    @Override
    public void onAdError(MMFeedAd ad, MMAdError error) {
        // A null error passes an empty code. The external code goes to the warning log and the
        // described message goes to the event log. Errors are not guarded, so each one repeats
        // both.
        AdController.reportError(listener.controller, listener.callback, 3, error == null ? "" : error.externalErrorCode);
        listener.controller.reportEvent(listener.activity, listener.positionId, listener.title, listener.adId, "",
                listener.sourceName, 3, ErrorMessages.get(error, ""));
    }

    @Override
    public void onAdClosed(MMFeedAd ad) {
        AdController.reportStatus(listener.controller, listener.callback, 2);
        // Stored in elapsedRealtime, which keeps counting through deep sleep and ignores
        // wall-clock changes. A close is reported to the callback but not logged as an event here.
        listener.controller.lastCloseTime = SystemClock.elapsedRealtime();
    }
}
