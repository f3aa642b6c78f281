package com.wc.ads;

import android.app.Activity;
import android.os.SystemClock;

import com.hzlm.yjb.ErrorMessages;
import com.hzlm.yjb.TextCodec;
import com.hzlm.yjb.AdInfoReader;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

public class TemplateInteractionListener implements MMTemplateAd.TemplateAdInteractionListener {
   public final TemplateAdLoadListener parent;
   public final boolean bidding;
   public final String positionId;
   public final boolean cached;
   public final boolean preloaded;
   public boolean redirected;
   public boolean clicked;
   public boolean shown;
   public boolean finished;

   public TemplateInteractionListener(TemplateAdLoadListener parent, boolean bidding, String positionId, boolean cached, boolean preloaded) {
      this.parent = parent;
      this.bidding = bidding;
      this.positionId = positionId;
      this.cached = cached;
      this.preloaded = preloaded;
      this.redirected = false;
      this.clicked = false;
      this.shown = false;
      this.finished = false;
   }

   @Override
   public void onAdShow() {
      if (!this.shown) {
         this.shown = true;
         AdController.reportStatus(this.parent.controller, this.parent.callback, 1);
         TemplateAdLoadListener loadListener = this.parent;
         String adPositionId = loadListener.positionId;
         Activity activity = this.parent.activity;
         String sourceId = this.parent.sourceId;
         String container = this.parent.container;
         String prefix;
         if (this.bidding) {
            prefix = TextCodec.decode(new byte[]{}, new byte[]{});
         } else {
            prefix = TextCodec.decode(new byte[]{}, new byte[]{});
         }

         loadListener.controller
            .reportEvent(
               activity,
               adPositionId,
               loadListener.title,
               sourceId,
               TextCodec.decode(new byte[]{}, new byte[]{}),
               container,
               1,
               prefix
                  + TextCodec.decode(new byte[]{}, new byte[]{})
                  + (this.parent.bidding ? TextCodec.decode(new byte[]{}, new byte[]{}) : TextCodec.decode(new byte[]{}, new byte[]{}))
                  + TextCodec.decode(new byte[]{}, new byte[]{})
                  + this.positionId
            );
         if (this.parent.controller.isCacheMode() && (this.cached || this.preloaded)) {
            AdController controller = this.parent.controller;
            if (!controller.isFlagSet(controller.feedCacheKey, 8, false)) {
               if (!controller.isFlagSet(controller.templateCacheKey, 8, false)) {
                  AdInfoReader.onAdShown(this.parent.adInfo, this.cached, this.preloaded);
               }
            }
         }
      }
   }

   @Override
   public void onAdClicked() {
      AdController.reportStatus(this.parent.controller, this.parent.callback, 4);
      if (!this.clicked) {
         this.clicked = true;
         TemplateAdLoadListener loadListener = this.parent;
         String adPositionId = loadListener.positionId;
         Activity activity = this.parent.activity;
         String sourceId = this.parent.sourceId;
         String container = this.parent.container;
         String prefix;
         if (this.parent.tagged) {
            prefix = TextCodec.decode(new byte[]{}, new byte[]{});
         } else {
            prefix = "";
         }

         loadListener.controller
            .reportEvent(
               activity,
               adPositionId,
               loadListener.title,
               sourceId,
               TextCodec.decode(new byte[]{}, new byte[]{}),
               container,
               4,
               prefix + this.parent.sourceId
            );
         if (!this.finished && this.parent.controller.isCacheMode() && this.parent.controller.displayDuration > 2000) {
            this.finished = true;
            this.parent.controller.onDisplayTimeout(this.parent.activity, this.parent.controller.displayDuration);
         }

         if (!this.redirected && !this.parent.bidding && this.parent.controller.isCacheMode()) {
            this.redirected = true;
            this.parent.controller.reportCloseAd(this.parent.activity, this.parent.positionId, TextCodec.decode(new byte[]{}, new byte[]{}),
               this.parent.sourceId, this.parent.title, this.parent.container, 10000);
         }
      }

      TemplateAdLoadListener.notifyFinished(this.parent, false);
   }

   @Override
   public void onAdDismissed() {
      AdController.reportStatus(this.parent.controller, this.parent.callback, 2);
      TemplateAdLoadListener.notifyFinished(this.parent, true);
      this.parent.controller.lastDismissTime = SystemClock.elapsedRealtime();
   }

   @Override
   public void onAdLoaded() {
   }

   @Override
   public void onAdRenderFailed() {
      AdController.reportStatus(this.parent.controller, this.parent.callback, 3);
      TemplateAdLoadListener loadListener = this.parent;
      String adPositionId = loadListener.positionId;
      Activity activity = this.parent.activity;
      String sourceId = this.parent.sourceId;
      String container = this.parent.container;
      loadListener.controller
         .reportEvent(activity, adPositionId, loadListener.title, sourceId, TextCodec.decode(new byte[]{}, new byte[]{}), container, 3, "");
   }

   @Override
   public void onError(MMAdError error) {
      String errorCode;
      if (error != null) {
         errorCode = error.externalErrorCode;
      } else {
         errorCode = "";
      }

      AdController.reportError(this.parent.controller, this.parent.callback, 3, errorCode);
      TemplateAdLoadListener loadListener = this.parent;
      String adPositionId = loadListener.positionId;
      Activity activity = this.parent.activity;
      String sourceId = this.parent.sourceId;
      String container = this.parent.container;
      loadListener.controller
         .reportEvent(activity, adPositionId, loadListener.title, sourceId, TextCodec.decode(new byte[]{}, new byte[]{}), container, 3, ErrorMessages.get(error, ""));
      TemplateAdLoadListener.notifyFinished(this.parent, true);
   }
}
