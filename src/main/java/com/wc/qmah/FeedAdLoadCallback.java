package com.wc.qmah;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.hzlm.yjb.AdConfig;
import com.hzlm.yjb.AdInfoReader;
import com.hzlm.yjb.AdLoadCallback;
import com.hzlm.yjb.AdStats;
import com.hzlm.yjb.AdSwitch;
import com.hzlm.yjb.DensityUtil;
import com.hzlm.yjb.ErrorMessages;
import com.hzlm.yjb.FeedAdListenerWrapper;
import com.hzlm.yjb.TextCodec;
import com.hzlm.yjb.ViewHelper;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import android.os.SystemClock;

import java.util.List;

/**
 * 信息流广告加载回调
 */
public class FeedAdLoadCallback extends AdLoadCallback {
    final AdController controller;
    final AdCallback callback;
    final Activity activity;
    final String slotId;
    final int feedLevel;
    String positionId;
    int ecpmLevel = -1;
    boolean cached = false;
    String title;
    String adKey;

    public FeedAdLoadCallback(AdController controller, String positionId,
                                           AdCallback callback, Activity activity,
                                           String slotId, int feedLevel) {
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
        this.slotId = slotId;
        this.feedLevel = feedLevel;
        this.positionId = positionId;
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> adList) {
        MMFeedAd feedAd = null;
        if (adList != null && adList.size() > 0) {
            feedAd = adList.get(0);
        }

        if (feedAd != null && (!controller.checkAdExpiry || !feedAd.isExpired())) {
            replaceAd(feedAd);

            String dspInfo = feedAd.getDspName() + TextCodec.decode(new byte[]{},
                    new byte[]{}) + feedAd.getWeight();
            positionId = positionKey;
            if (controller.useConfigPosition && feedAd.getConfig() != null) {
                positionId = feedAd.getConfig().adPositionId;
            }

            Object infoObj = AdInfoReader.readInfo(feedAd);
            if (infoObj != null) {
                title = AdInfoReader.readTitle(infoObj);
                adKey = AdInfoReader.readAdKey(infoObj);
                ecpmLevel = AdInfoReader.readEcpmLevel(infoObj);
                cached = AdSwitch.isEnabled(activity, adKey);
                if (controller.isFeedEnabled() && controller.isPositionOpen(3)) {
                    AdController.bindAdInfo(controller, infoObj);
                }
            }

            int interactionType = feedAd.getInteractionType();
            if (TextUtils.isEmpty(title)) {
                title = feedAd.getTitle();
            }

            if (controller.isCacheEnabled(3)
                    && AdConfig.getInstance().enabled
                    && controller.tryShowCached(activity, 3, positionId, title, adKey,
                    TextCodec.formatWeight(feedAd.getWeight()), ecpmLevel, cached)) {
                AdController.reportAction(controller, callback, 3);
                controller.cacheFeedAd(activity, positionKey, callback, slotId, feedAd);
                controller.logAdEvent(activity, positionId, title, adKey,
                        TextCodec.decode(new byte[]{}, new byte[]{}), slotId, 3,
                        TextCodec.decode(new byte[]{}, new byte[]{}) + cached);
                return;
            }

            final FeedAdLoadCallback parent = this;

            FeedAdView feedAdView = new FeedAdView(activity, 5);
            feedAdView.bind(feedAd, interactionListener(dspInfo, interactionType, new MMFeedAd.FeedAdInteractionListener() {
                private boolean timeoutScheduled = false;
                private boolean clicked = false;
                private boolean shown = false;
                private boolean delayedReported = false;

                @Override
                public void onAdShown(MMFeedAd ad) {
                    if (!shown) {
                        shown = true;
                        AdController.reportAction(parent.controller, parent.callback, 1);
                        parent.controller.logAdEvent(parent.activity, parent.positionId, parent.title,
                                parent.adKey, TextCodec.decode(new byte[]{}, new byte[]{}),
                                parent.slotId, 1,
                                dspInfo + TextCodec.decode(new byte[]{}, new byte[]{})
                                        + interactionType + TextCodec.decode(new byte[]{}, new byte[]{})
                                        + parent.cached);
                    }
                }

                @Override
                public void onAdClosed(MMFeedAd ad) {
                    AdController.reportAction(parent.controller, parent.callback, 2);
                    parent.controller.lastCloseTime = SystemClock.elapsedRealtime();
                }

                @Override
                public void onAdClicked(MMFeedAd ad) {
                    AdController.reportAction(parent.controller, parent.callback, 4);
                    if (!clicked) {
                        clicked = true;
                        parent.controller.logAdEvent(parent.activity, parent.positionId, parent.title,
                                parent.adKey, TextCodec.decode(new byte[]{}, new byte[]{}),
                                parent.slotId, 4, parent.adKey);

                        if (!delayedReported && parent.controller.isFeedEnabled()
                                && parent.controller.showDuration > 2000) {
                            delayedReported = true;
                            parent.controller.reportDelayed(parent.activity,
                                    parent.controller.showDuration);
                        }

                        if (!timeoutScheduled && !parent.cached && parent.controller.isFeedEnabled()) {
                            timeoutScheduled = true;
                            parent.controller.scheduleAdTimeout(parent.activity, parent.positionId,
                                    TextCodec.decode(new byte[]{}, new byte[]{}), parent.adKey, parent.title,
                                    parent.slotId, 10000);
                        }

                        AdStats.Holder.INSTANCE.track(parent.activity, 3, 4);
                    }
                    parent.controller.releaseFeedAd();
                }

                @Override
                public void onAdError(MMFeedAd ad, MMAdError error) {
                    String errorCode = error != null ? error.externalErrorCode : "";
                    AdController.reportError(parent.controller, parent.callback, 3, errorCode);
                    parent.controller.logAdEvent(parent.activity, parent.positionId, parent.title,
                            parent.adKey, TextCodec.decode(new byte[]{}, new byte[]{}),
                            parent.slotId, 3, ErrorMessages.describe(error, ""));
                }
            }), closeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parent.controller.releaseFeedAd();
                    parent.controller.removeAdContainer();
                    AdController.reportAction(parent.controller, parent.callback, 2);
                    parent.controller.logAdEvent(parent.activity, parent.positionId, parent.title,
                            parent.adKey, TextCodec.decode(new byte[]{}, new byte[]{}),
                            parent.slotId, 2, parent.adKey);
                }
            }));

            FrameLayout outerContainer = new AdContainerLayout(activity);
            FrameLayout.LayoutParams outerLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            outerLp.gravity = Gravity.CENTER;
            outerContainer.setLayoutParams(outerLp);

            FrameLayout innerContainer = new AdContainerLayout(activity);
            FrameLayout.LayoutParams innerLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            innerLp.gravity = Gravity.CENTER;
            innerContainer.setLayoutParams(innerLp);
            outerContainer.addView(innerContainer);

            setContainer(outerContainer);

            if (controller.isFeedEnabled() && feedLevel > 0 && controller.isShowAnim(feedLevel)) {
                controller.setViewAlpha(outerContainer, 0.1f);
                controller.setViewAlpha(innerContainer, 0.1f);
            } else {
                innerContainer.setBackgroundColor(Color.WHITE);
            }

            innerContainer.addView(feedAdView);

            FrameLayout.LayoutParams adLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adLp.gravity = Gravity.CENTER;
            if (controller.isFeedEnabled()) {
                adLp.gravity = controller.adGravity;
            } else {
                adLp.gravity = Gravity.CENTER;
            }
            adLp.leftMargin = DensityUtil.dp2px(activity, 10.0f);
            adLp.rightMargin = DensityUtil.dp2px(activity, 10.0f);

            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            boolean configEnabled = AdConfig.getInstance().enabled;
            // 未启用配置时，改为挂载到底部定位的容器中
            if (controller.isFeedEnabled() && !configEnabled) {
                rootView = ViewHelper.getInstance().createPositionedView(activity, Gravity.BOTTOM, rootView);
            }
            rootView.addView(outerContainer, adLp);
        } else {
            AdController.reportAction(controller, callback, 3);
            controller.logAdEvent(activity, positionKey, title, adKey,
                    TextCodec.decode(new byte[]{}, new byte[]{}), slotId, 3, "");
        }
    }

    /** Releases the previous ad and keeps the new one. */
    void replaceAd(MMFeedAd feedAd) {
        controller.releaseFeedAd();
        controller.removeAdContainer();
        controller.feedAd = feedAd;
    }

    MMFeedAd.FeedAdInteractionListener interactionListener(String dspInfo, int interactionType,
                                                          MMFeedAd.FeedAdInteractionListener listener) {
        return new FeedAdListenerWrapper(listener);
    }

    View.OnClickListener closeListener(View.OnClickListener listener) {
        return listener;
    }

    /** Removes the previous container and keeps the new one. */
    void setContainer(FrameLayout container) {
        controller.removeView(controller.adContainer);
        controller.adContainer = container;
    }

    @Override
    public void onFeedAdLoadError(MMAdError error) {
        String errorCode = error != null ? error.externalErrorCode : "";
        AdController.reportError(controller, callback, 3, errorCode);
        controller.logAdLoadError(activity, positionKey, TextCodec.decode(new byte[]{}, new byte[]{}),
                slotId, 3, ErrorMessages.describe(error, ""));
    }
}
