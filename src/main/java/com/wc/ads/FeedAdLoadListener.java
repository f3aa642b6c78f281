package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.hzlm.yjb.AdConfig;
import com.hzlm.yjb.AdEnv;
import com.hzlm.yjb.AdErrors;
import com.hzlm.yjb.AdInfoReader;
import com.hzlm.yjb.AdSwitch;
import com.hzlm.yjb.CompactCloseListener;
import com.hzlm.yjb.DefaultAdListener;
import com.hzlm.yjb.DefaultCloseListener;
import com.hzlm.yjb.DensityUtil;
import com.hzlm.yjb.DownloadTracker;
import com.hzlm.yjb.FeedAdLoadCallback;
import com.hzlm.yjb.ImageLoader;
import com.hzlm.yjb.InteractionListenerProxy;
import com.hzlm.yjb.TextCodec;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class FeedAdLoadListener extends FeedAdLoadCallback {
    public String title;                   // 广告标题
    public String adKey;
    public int ecpmLevel = -1;
    public boolean cached = false;
    public final AdController controller;     // 广告总控
    public final AdCallback callback;
    public final Activity activity;
    public final String slotId;
    public final int pageType;
    public String positionId;
    public final int width;
    public final int height;

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        MMFeedAd feedAd = list == null || list.size() <= 0 ? null : list.get(0);
        if (feedAd == null || (controller.checkExpired && feedAd.isExpired())) {
            controller.notifyCallback(callback, 3);
            controller.reportEvent(activity, positionKey, title, adKey,
                    TextCodec.decode(new byte[]{}, new byte[]{}),
                    slotId, 3, "");
            return;
        }

        positionId = positionKey;
        if (controller.useConfigPosition && (feedAd.getConfig() != null)) { positionId = feedAd.getConfig().adPositionId; }

        Object ecpmInfo = AdInfoReader.readInfo(feedAd);
        if (ecpmInfo != null) {
            title = AdInfoReader.getTitle(ecpmInfo);
            adKey = AdInfoReader.getKey(ecpmInfo);
            ecpmLevel = AdInfoReader.getEcpmLevel(ecpmInfo);
            cached = AdSwitch.isCached(activity, adKey);

            if (controller.isStrategyEnabled() && controller.isAdInfoEnabled(9)) {
                AdController.applyAdInfo(controller, ecpmInfo);
            }
        }

        String dspName = feedAd.getDspName();
        String key = dspName + TextCodec.decode(new byte[]{}, new byte[]{}) + feedAd.getWeight();
        int type = feedAd.getInteractionType();
        if (TextUtils.isEmpty(title)) { title = feedAd.getTitle(); }

        if (controller.isPriceCheckEnabled(9)) {
            if (AdConfig.getInstance().enabled
                    && controller.shouldKeepCurrentAd(activity, 9, positionId,
                    title, adKey, TextCodec.formatWeight(feedAd.getWeight()), ecpmLevel, cached)) {
                if (controller.floatPopup != null) {
                    controller.showCurrentAd(activity, positionKey, callback, slotId, feedAd);
                    controller.reportEvent(activity, positionId, title, adKey,
                            TextCodec.decode(new byte[]{}, new byte[]{}),
                            slotId, 3, TextCodec.decode(new byte[]{}, new byte[]{}) + cached);
                    return;
                }
            }
        }

        if (controller.isStrategyEnabled() && controller.keepDuringDownload) {
            // 当前广告的下载进度为 100 或已完成时才允许替换
            DownloadTracker tracker = AdController.Holder.INSTANCE.downloadTracker;
            boolean isDown;
            if (!TextUtils.isEmpty(tracker.packageName) && tracker.progressMap.containsKey(tracker.currentKey)) {
                int progress = tracker.progressMap.get(tracker.currentKey).intValue();
                isDown = progress == 100 || tracker.isCompleted(progress);
            } else {
                isDown = false;
            }
            if (!isDown && controller.floatPopup != null && controller.currentFeedAd != null) {
                controller.showCurrentAd(activity, positionKey, callback, slotId, feedAd);
                return;
            }
        }

        controller.releaseFloatPopup();
        controller.resetFloatState();

        FloatFeedAdView floatView = new FloatFeedAdView(activity);

        // 注册点击事件
        InteractionListenerProxy clickHelper = new InteractionListenerProxy(new FeedAdInteractionHandler(this, key, type));
        FeedAdClickListener feedAdClickListener = new FeedAdClickListener(this);
        floatView.feedAd = feedAd;
        floatView.closeListener = feedAdClickListener;
        floatView.interactionListener = clickHelper;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        floatView.setLayoutParams(layoutParams);

        // 根布局
        Context context = floatView.getContext();
        LinearLayout adLayout = new LinearLayout(context);
        adLayout.setOrientation(LinearLayout.HORIZONTAL);
        adLayout.setGravity(Gravity.CENTER);
        adLayout.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams adlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adlp.gravity = Gravity.CENTER;
        floatView.addView(adLayout, adlp);

        // 图片
        int iconWidth = TextCodec.dpValues;
        if (iconWidth <= 60) { iconWidth = 60; }
        else if (iconWidth >= 150) { iconWidth = 150; }
        iconWidth = floatView.dpToPx(iconWidth);
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(iconWidth, iconWidth);
        ilp.gravity = Gravity.CENTER;
        imageView.setLayoutParams(ilp);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        adLayout.addView(imageView);

        // 图片
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (floatView.feedAd.getImageList() != null && floatView.feedAd.getImageList().size() > 0) {
            MMAdImage mmAdImage = floatView.feedAd.getImageList().get(0);
            ImageLoader.with(context).load(imageView, mmAdImage.getUrl());
            float whRate;
            if (mmAdImage.getWidth() > 0 && mmAdImage.getHeight() > 0) {
                whRate = (mmAdImage.getWidth() * 1.0f / mmAdImage.getHeight());
            } else {
                whRate = 1.5f;
            }
            ilp.width = (int) (whRate * iconWidth);
            ilp.height = iconWidth;
        } else {
            MMAdImage mmAdImage = floatView.feedAd.getIcon();
            if (mmAdImage != null && !TextUtils.isEmpty(mmAdImage.getUrl())) {
                ImageLoader.with(context).load(imageView, mmAdImage.getUrl());
            }
        }

        floatView.feedAd.getBrand();
        TextView feedBrand = new TextView(context);
        feedBrand.setTextSize(8f);
        feedBrand.setTextColor(Color.WHITE);
        feedBrand.setSingleLine(true);
        feedBrand.setText(TextCodec.decode(new byte[]{}, new byte[]{}));
        feedBrand.setBackgroundColor(Color.argb(80, 0, 0, 0));
        FrameLayout.LayoutParams blp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        blp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        blp.rightMargin = floatView.dpToPx(3f);
        blp.bottomMargin = floatView.dpToPx(1f);
        feedBrand.setLayoutParams(blp);
        floatView.addView(feedBrand);

        // 注册view点击事件
        List<View> clickViews = new ArrayList<>();
        clickViews.add(floatView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(floatView);
        FrameLayout.LayoutParams adChoicesParams = new FrameLayout.LayoutParams(0, 0);

        floatView.feedAd.registerView(context, floatView, adLayout, clickViews, creativeViews, adChoicesParams, floatView.interactionListener, new DefaultAdListener());

        // 关闭按钮
        int padding, closeSize;
        AdController instance;
        if (AdEnv.isCompactMode() && !(instance = AdController.Holder.INSTANCE).useLargeCloseButton) {
            padding = floatView.dpToPx(3f);
            closeSize = floatView.dpToPx(11f);

            View imgView = new CloseButton(floatView.getContext());
            imgView.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(closeSize, closeSize);
            vlp.topMargin = vlp.rightMargin = floatView.dpToPx(5f);
            vlp.gravity = Gravity.TOP | Gravity.RIGHT;

            if (floatView.closeListener == null) { floatView.closeListener = new CompactCloseListener(floatView); }

            if (!instance.isStrategyEnabled() || !instance.isCloseBlocked(9)) {
                imgView.setOnClickListener(floatView.closeListener);
            }

            floatView.addView(imgView, vlp);
        } else {
            padding = floatView.dpToPx(4f);
            closeSize = floatView.dpToPx(16f);
            View imgView = new CloseButton(floatView.getContext());
            imgView.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(closeSize, closeSize);
            vlp.topMargin = vlp.rightMargin = floatView.dpToPx(5f);
            vlp.gravity = Gravity.TOP | Gravity.RIGHT;

            if (floatView.closeListener == null) { floatView.closeListener = new DefaultCloseListener(floatView); }
            imgView.setOnClickListener(floatView.closeListener);

            floatView.addView(imgView, vlp);
        }

        controller.currentFeedAd = feedAd;
        controller.floatPopup = new FloatAdPopup(activity, width, height);
        controller.floatPopup.contentView = floatView;
        floatView.setDragListener(controller.floatPopup.dragListener);
        controller.floatPopup.setContentView(controller.floatPopup.contentView);

        if (controller.floatPopup.posX < 0 || controller.floatPopup.posY < 0) {
            Rect rect = new Rect();
            controller.floatPopup.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int screenW = rect.width();
            int screenH = rect.height();

            // 取不到可见区域尺寸时使用屏幕真实尺寸
            DisplayMetrics metrics = new DisplayMetrics();
            controller.floatPopup.activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            if (screenW <= 0) { screenW = metrics.widthPixels; }
            if (screenH <= 0) { screenH = metrics.heightPixels; }

            // 纵向位置为屏幕高度的1/4
            controller.floatPopup.posY = screenH / 4;
            // 横向位置为屏幕宽度减去 14dp 和 65dp
            controller.floatPopup.posX = (screenW - DensityUtil.dpToPx(controller.floatPopup.activity, 14f) - DensityUtil.dpToPx(controller.floatPopup.activity, 65f));
        }
        controller.floatPopup.showAtLocation(controller.floatPopup.activity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT,
                controller.floatPopup.posX, controller.floatPopup.posY);

        controller.floatAdView = floatView;
    }

    public FeedAdLoadListener(AdController controller, String positionId,
                              AdCallback callback, Activity activity,
                              String slotId, int pageType,
                              int width, int height) {
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
        this.slotId = slotId;
        this.pageType = pageType;
        this.positionId = positionId;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        controller.notifyCallback(callback, 3);
        controller.reportLoadError(activity, positionKey, TextCodec.decode(new byte[]{}, new byte[]{}),
                slotId, 3, AdErrors.describe(mmAdError, ""));
    }
}
