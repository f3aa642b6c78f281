package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.hzlm.yjb.ViewHelper;
import com.hzlm.yjb.DensityUtil;
import com.hzlm.yjb.AdConfig;
import com.hzlm.yjb.AdSwitch;
import com.hzlm.yjb.ImageLoader;
import com.hzlm.yjb.DefaultCloseListener;
import com.hzlm.yjb.DismissListener;
import com.hzlm.yjb.FeedRegisterListener;
import com.hzlm.yjb.AdFlags;
import com.hzlm.yjb.ErrorMessages;
import com.hzlm.yjb.FeedAdListenerWrapper;
import com.hzlm.yjb.TextCodec;
import com.hzlm.yjb.AdInfoReader;
import com.hzlm.yjb.AdLoadCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class FeedLoadListener extends AdLoadCallback {
   public final AdController controller;
   public final String initialPositionId;
   public final AdCallback callback;
   public final Activity activity;
   public final String sourceName;
   public final int slot;
   public final int mode;
   public final int layoutType;
   public final ViewGroup container;
   public String positionId;
   public String title;
   public String adId;
   public int price = -1;
   public boolean useCache = false;

   public FeedLoadListener(
      AdController controller, String initialPositionId, AdCallback callback, Activity activity, String sourceName, int slot, int mode, int layoutType, ViewGroup container
   ) {
      this.controller = controller;
      this.initialPositionId = initialPositionId;
      this.callback = callback;
      this.activity = activity;
      this.sourceName = sourceName;
      this.slot = slot;
      this.mode = mode;
      this.layoutType = layoutType;
      this.container = container;
      this.positionId = initialPositionId;
   }

   @Override
   public void onFeedAdLoaded(List<MMFeedAd> ads) {
      MMFeedAd ad;
      if (ads != null && ads.size() > 0) {
         ad = ads.get(0);
      } else {
         ad = null;
      }

      if (ad != null && (!this.controller.checkExpired || !ad.isExpired())) {
         this.positionId = this.positionKey;
         if (this.controller.useConfigPosition && ad.getConfig() != null) {
            this.positionId = ad.getConfig().adPositionId;
         }

         Object adInfo = AdInfoReader.readObject(ad);
         if (adInfo != null) {
            this.title = AdInfoReader.readTitle(adInfo);
            this.adId = AdInfoReader.readAdId(adInfo);
            this.price = AdInfoReader.readPrice(adInfo);
            this.useCache = AdSwitch.isAllowed(this.activity, this.adId);
            if (this.controller.isCacheMode() && this.controller.isSlotEnabled(1)) {
               AdController.cacheAd(this.controller, adInfo);
            }
         }

         String dspInfo = ad.getDspName() + TextCodec.decode(new byte[]{}, new byte[]{}) + ad.getWeight();
         int interactionType = ad.getInteractionType();
         if (TextUtils.isEmpty(this.title)) {
            this.title = ad.getTitle();
         }

         if (this.controller.isCacheAllowed(1)) {
            if (AdConfig.getInstance().enabled
               && this.controller
                  .showCachedAd(this.activity, 1, this.positionId, this.title, this.adId, TextCodec.formatWeight(ad.getWeight()), this.price, this.useCache)
               && this.controller.cachedContainer != null
               && this.controller.cachedContainer.getParent() != null) {
               this.controller.reportCachedShow(this.activity, this.positionKey, this.callback, this.sourceName, ad);
               this.controller
                  .reportEvent(
                     this.activity,
                     this.positionId,
                     this.title,
                     this.adId,
                     TextCodec.decode(new byte[]{}, new byte[]{}),
                     this.sourceName,
                     3,
                     TextCodec.decode(new byte[]{}, new byte[]{}) + this.useCache
                  );
               return;
            }
         }

         this.controller.prepareSlot(1);
         this.controller.markRequested(1);
         TextCodec.prepare(this.activity, this.slot);
         FeedAdView adView = new FeedAdView(this.activity, new CloseClickListener(this));
         FeedAdListenerWrapper feedAdListenerWrapper = new FeedAdListenerWrapper(new FeedInteractionListener(this, dspInfo, interactionType));
         adView.feedAd = ad;
         adView.listener = feedAdListenerWrapper;
         adView.dp(2.0F);
         Context context = adView.getContext();
         int baseSize = TextCodec.getBaseSize();
         adView.adContainer = new FrameLayout(context);
         adView.adContainer.setBackgroundColor(Color.WHITE);
         RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adView.dp(baseSize));
         containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
         containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
         adView.addView(adView.adContainer, containerParams);
         LinearLayout contentLayout = new LinearLayout(context);
         contentLayout.setOrientation(LinearLayout.HORIZONTAL);
         contentLayout.setGravity(Gravity.CENTER_VERTICAL);
         RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         int margin = adView.dp(2.0F + 4.0F);
         contentParams.setMargins(margin, margin, margin, margin);
         adView.adContainer.addView(contentLayout, contentParams);
         ImageView imageView = new ImageView(context);
         LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(adView.dp(baseSize - 10), adView.dp(baseSize - 10));
         imageView.setLayoutParams(imageParams);
         imageView.setBackgroundColor(Color.WHITE);
         contentLayout.addView(imageView);
         if (5 == adView.feedAd.getPatternType()) {
            View videoView = adView.feedAd.getVideoView(context);
            int videoHeight = adView.dp(baseSize - 6);
            RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(videoHeight * 960 / 540, videoHeight);
            videoView.setLayoutParams(videoParams);
            contentLayout.addView(videoView);
            imageView.setVisibility(View.GONE);
         } else {
            adView.feedAd.getIcon();
            if (adView.feedAd.getImageList() != null && adView.feedAd.getImageList().size() > 0) {
               MMAdImage image = adView.feedAd.getImageList().get(0);
               ImageLoader.with(context).load(imageView, image.getUrl());
               imageView.setScaleType(ImageView.ScaleType.FIT_XY);
               int imageHeight = adView.dp(baseSize - 10);
               imageParams.width = imageHeight * 480 / 320;
               imageParams.height = imageHeight;
            } else {
               MMAdImage icon = adView.feedAd.getIcon();
               if (icon != null && !TextUtils.isEmpty(icon.getUrl())) {
                  ImageLoader.with(context).load(imageView, adView.feedAd.getIcon().getUrl());
               }
            }
         }

         LinearLayout infoLayout = new LinearLayout(context);
         infoLayout.setOrientation(LinearLayout.HORIZONTAL);
         LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         contentLayout.addView(infoLayout, infoParams);
         LinearLayout textLayout = new LinearLayout(context);
         textLayout.setOrientation(LinearLayout.VERTICAL);
         LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         textParams.setMargins(adView.dp(6.0F), 0, 0, 0);
         textParams.weight = 1.0F;
         infoLayout.addView(textLayout, textParams);
         boolean hasTitle = !TextUtils.isEmpty(adView.feedAd.getTitle());
         TextView textView = new TextView(context);
         textView.setTextSize(13.0F);
         textView.setTextColor(Color.BLACK);
         textView.setMaxLines(2);
         String headline;
         if (hasTitle) {
            headline = adView.feedAd.getTitle();
         } else {
            headline = adView.feedAd.getDescription();
         }

         textView.setText(headline);
         textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         textParams.topMargin = adView.dp(3.0F);
         textView.setLayoutParams(textParams);
         textLayout.addView(textView);
         if (hasTitle) {
            textView = new TextView(context);
            textView.setTextSize(10.0F);
            textView.setTextColor(Color.GRAY);
            textView.setText(adView.feedAd.getDescription());
            textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.topMargin = adView.dp(3.0F);
            textView.setLayoutParams(textParams);
            textLayout.addView(textView);
         }

         int logoSize = baseSize;
         if (baseSize > 80) {
            logoSize = 80;
         }

         logoSize = adView.dp(logoSize / 2);
         textParams = new LinearLayout.LayoutParams(logoSize, logoSize);
         textParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
         textParams.rightMargin = adView.dp(10.0F);
         infoLayout.addView(new AdLogoView(context), textParams);
         adView.feedAd.getBrand();
         textView = new TextView(context);
         textView.setTextSize(8.0F);
         textView.setTextColor(Color.GRAY);
         textView.setSingleLine(true);
         textView.setText(TextCodec.decode(new byte[]{}, new byte[]{}));
         FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         labelParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
         labelParams.rightMargin = adView.dp(3.0F + 12.0F);
         labelParams.bottomMargin = adView.dp(5.0F);
         textView.setLayoutParams(labelParams);
         adView.adContainer.addView(textView);
         ArrayList<View> clickViews = new ArrayList<>();
         clickViews.add(adView);
         ArrayList<View> creativeViews = new ArrayList<>();
         FrameLayout.LayoutParams adChoicesParams = new FrameLayout.LayoutParams(0, 0);
         adView.feedAd.registerView(context, adView, contentLayout, clickViews, creativeViews, adChoicesParams, adView.listener, new FeedRegisterListener());
         AdController sharedController;
         if (AdFlags.isCloseEnabled() && !(sharedController = AdController.instance.controller).hideCloseButton) {
            ViewGroup closeParent = adView.adContainer;
            int padding = adView.dp(3.0F);
            int closeSize = adView.dp(3.0F + 9.0F);
            CloseButton closeButton = new CloseButton(adView.getContext());
            closeButton.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
            closeParams.topMargin = adView.dp(9.0F);
            closeParams.rightMargin = adView.dp(9.0F);
            closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
            if (adView.closeListener == null) {
               adView.closeListener = new DefaultCloseListener();
            }

            if (!sharedController.isCacheMode() || !sharedController.isSlotAllowed(1)) {
               closeButton.setOnClickListener(adView.closeListener);
            }

            closeParent.addView(closeButton, closeParams);
         } else {
            ViewGroup closeParent = adView.adContainer;
            int padding = adView.dp(4.0F);
            int closeSize = adView.dp(16.0F);
            CloseButton closeButton = new CloseButton(adView.getContext());
            closeButton.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
            closeParams.topMargin = adView.dp(9.0F);
            closeParams.rightMargin = adView.dp(9.0F);
            closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
            if (adView.closeListener == null) {
               adView.closeListener = new DismissListener();
            }

            closeButton.setOnClickListener(adView.closeListener);
            closeParent.addView(closeButton, closeParams);
         }

         Context viewContext = adView.getContext();
         try {
            ViewGroup.LayoutParams viewParams = adView.getLayoutParams();
            if (viewParams == null) {
               viewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
               adView.setLayoutParams(viewParams);
            }

            DensityUtil.init(viewContext);
            viewParams.height = AdController.instance.controller.sizeCalculator.calculateHeight(viewContext, this.slot);
         } catch (Throwable ignored) {
         }

         AdContainerLayout outerLayout = new AdContainerLayout(this.activity);
         FrameLayout.LayoutParams outerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         outerParams.gravity = Gravity.CENTER;
         outerLayout.setLayoutParams(outerParams);
         AdContainerLayout innerLayout = new AdContainerLayout(this.activity);
         FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         innerParams.gravity = Gravity.CENTER;
         innerLayout.setLayoutParams(innerParams);
         outerLayout.addView(innerLayout);
         if (this.controller.isCacheMode() && this.mode > 0 && this.controller.isDelayed(this.mode)) {
            this.controller.applyDim(outerLayout, 0.1F);
            this.controller.applyDim(innerLayout, 0.1F);
         } else {
            innerLayout.setBackgroundColor(Color.WHITE);
         }

         innerLayout.addView(adView);
         boolean configEnabled = AdConfig.getInstance().enabled;
         ViewGroup target;
         if (this.controller.isCacheMode() && !configEnabled) {
            target = ViewHelper.getInstance().getContainer(this.activity, this.layoutType, this.container);
         } else {
            target = this.container;
         }

         this.controller.callbackAd = ad;
         this.controller.bindAd(this.controller.cachedContainer);
         target.addView(outerLayout);
         this.controller.cachedContainer = outerLayout;
      } else {
         AdController.reportStatus(this.controller, this.callback, 3);
         this.controller
            .reportEvent(
               this.activity,
               this.positionKey,
               this.title,
               this.adId,
               TextCodec.decode(new byte[]{}, new byte[]{}),
               this.sourceName,
               3,
               ""
            );
      }
   }

   @Override
   public void onFeedAdLoadError(MMAdError error) {
      String errorCode;
      if (error != null) {
         errorCode = error.externalErrorCode;
      } else {
         errorCode = "";
      }

      AdController.reportError(this.controller, this.callback, 3, errorCode);
      this.controller
         .reportFailure(
            this.activity, this.initialPositionId, TextCodec.decode(new byte[]{}, new byte[]{}), this.sourceName, 3, ErrorMessages.get(error, "")
         );
   }
}
