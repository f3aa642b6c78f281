package com.wc.ads;

import android.os.SystemClock;

import com.hzlm.yjb.AdErrors;
import com.hzlm.yjb.EventReporter;
import com.hzlm.yjb.TextCodec;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedAdInteractionHandler implements MMFeedAd.FeedAdInteractionListener {
    public final String cachedKey;
    public final int interactionType;
    public final FeedAdLoadListener listener;
    public boolean delayReported;
    public boolean clicked;
    public boolean shown;
    public boolean longStayReported;

    public FeedAdInteractionHandler(FeedAdLoadListener listener, String cachedKey, int interactionType) {
        this.listener = listener;
        this.cachedKey = cachedKey;
        this.interactionType = interactionType;
        this.delayReported = false;
        this.clicked = false;
        this.shown = false;
        this.longStayReported = false;
    }

    @Override
    public void onAdClicked(MMFeedAd mmFeedAd) {
        AdController.dispatchCallback(listener.controller, listener.callback, 4);
        if (!clicked) {
            clicked = true;
            listener.controller.reportEvent(listener.activity, listener.positionId, listener.title, listener.adKey,
                    TextCodec.decode(new byte[]{}, new byte[]{}),
                    listener.slotId, 4, listener.adKey);
            if (!longStayReported && listener.controller.isStrategyEnabled() && listener.controller.clickDelay > 2000) {
                longStayReported = true;
                listener.controller.startClickDelay(listener.activity, listener.controller.clickDelay);
            }
            if (!delayReported && !listener.cached && listener.controller.isStrategyEnabled()) {
                delayReported = true;
                listener.controller.reportDelayed(listener.activity, listener.positionId,
                        TextCodec.decode(new byte[]{}, new byte[]{}),
                        listener.adKey, listener.title, listener.slotId, 10000);
            }
            EventReporter.InstanceHolder.INSTANCE.report(listener.activity, 3, 4);
        }
        listener.controller.closeFloatAd();
    }

    @Override
    public void onAdShown(MMFeedAd mmFeedAd) {
        if (!shown) {
            shown = true;
            AdController.dispatchCallback(listener.controller, listener.callback, 1);
            String adInfo = cachedKey + TextCodec.decode(new byte[]{}, new byte[]{})
                    + interactionType + TextCodec.decode(new byte[]{}, new byte[]{}) + listener.cached;
            listener.controller.reportEvent(listener.activity, listener.positionId, listener.title, listener.adKey,
                    TextCodec.decode(new byte[]{}, new byte[]{}),
                    listener.slotId, 1, adInfo);
        }
    }

    @Override
    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
        String errorCode = mmAdError == null ? "" : mmAdError.externalErrorCode;
        AdController.dispatchError(listener.controller, listener.callback, 3, errorCode);
        listener.controller.reportEvent(listener.activity, listener.positionId, listener.title, listener.adKey,
                TextCodec.decode(new byte[]{}, new byte[]{}),
                listener.slotId, 3, AdErrors.describe(mmAdError, ""));
    }

    @Override
    public void onAdClosed(MMFeedAd mmFeedAd) {
        AdController.dispatchCallback(listener.controller, listener.callback, 2);
        listener.controller.lastCloseTime = SystemClock.elapsedRealtime();
    }
}
