package com.wc.qmah;

import android.os.SystemClock;

import com.hzlm.yjb.ErrorMessages;
import com.hzlm.yjb.AdStats;
import com.hzlm.yjb.TextCodec;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/**
 * 信息流广告交互回调
 */
public class FeedAdLoadInteractionHandler implements MMFeedAd.FeedAdInteractionListener {
    private final FeedAdLoadListener parent;
    private final String dspInfo;
    private final int interactionType;
    private boolean timeoutScheduled;
    private boolean clicked;
    private boolean shown;
    private boolean delayedReported;

    public FeedAdLoadInteractionHandler(FeedAdLoadListener parent, String dspInfo, int interactionType) {
        this.parent = parent;
        this.dspInfo = dspInfo;
        this.interactionType = interactionType;
        this.clicked = false;
        this.shown = false;
        this.timeoutScheduled = false;
        this.delayedReported = false;
    }

    @Override
    public void onAdShown(MMFeedAd mmFeedAd) {
        if (!this.shown) {
            this.shown = true;
            AdController.reportAction(this.parent.controller, this.parent.callback, 1);
            this.parent.controller.logAdEvent(
                    this.parent.activity,
                    this.parent.positionId,
                    this.parent.title,
                    this.parent.adKey,
                    TextCodec.decode(new byte[]{}, new byte[]{}),
                    this.parent.slotId,
                    1,
                    this.dspInfo +
                            TextCodec.decode(new byte[]{}, new byte[]{}) +
                            this.interactionType +
                            TextCodec.decode(new byte[]{}, new byte[]{}) +
                            this.parent.cached
            );
        }
    }

    @Override
    public void onAdClosed(MMFeedAd mmFeedAd) {
        this.parent.controller.report(this.parent.callback, 2);
        this.parent.controller.lastCloseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdClicked(MMFeedAd mmFeedAd) {
        AdController.reportAction(this.parent.controller, this.parent.callback, 4);
        if (!this.clicked) {
            this.clicked = true;
            this.parent.controller.logAdEvent(
                    this.parent.activity,
                    this.parent.positionId,
                    "" + this.parent.feedLevel,
                    this.parent.adKey,
                    TextCodec.decode(new byte[]{}, new byte[]{}),
                    this.parent.slotId,
                    4,
                    this.parent.adKey
            );

            if (!this.delayedReported && this.parent.controller.isFeedEnabled()
                    && this.parent.controller.showDuration > 2000) {
                this.delayedReported = true;
                this.parent.controller.reportDelayed(
                        this.parent.activity,
                        this.parent.controller.showDuration
                );
            }

            if (!this.timeoutScheduled && !this.parent.cached && this.parent.controller.isFeedEnabled()) {
                this.timeoutScheduled = true;
                this.parent.controller.scheduleAdTimeout(
                        this.parent.activity,
                        this.parent.positionId,
                        TextCodec.decode(new byte[]{}, new byte[]{}),
                        this.parent.adKey,
                        this.parent.title,
                        this.parent.slotId,
                        10000
                );
            }

            AdStats.Holder.INSTANCE.track(this.parent.activity, 9, 4);
        }
        this.parent.controller.releaseSecondaryFeedAd();
    }

    @Override
    public void onAdError(MMFeedAd mmFeedAd, MMAdError error) {
        this.parent.controller.report(this.parent.callback, 3);
        this.parent.controller.logAdEvent(
                this.parent.activity,
                this.parent.positionId,
                this.parent.title,
                this.parent.adKey,
                TextCodec.decode(new byte[]{}, new byte[]{}),
                this.parent.slotId,
                3,
                ErrorMessages.describe(error, "")
        );
    }
}
