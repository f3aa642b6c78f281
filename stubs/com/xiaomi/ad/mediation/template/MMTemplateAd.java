// Stand-in for the Xiaomi ad mediation SDK's template ad (com.xiaomi.ad.mediation.template.MMTemplateAd): the ad service
// is not rebuilt. showAd puts a plain ad view with a close button into the request's container and fires loaded and
// shown; a tap on the ad fires clicked, the close button removes it and fires dismissed. With no container it fails to render.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);
    }

    private final Context context;
    private final MMAdConfig config;
    private FrameLayout adView;

    MMTemplateAd(Context context, MMAdConfig config) {
        this.context = context;
        this.config = config;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        ViewGroup container = config.templateContainer;
        if (container == null) {
            listener.onAdRenderFailed();
            return;
        }
        adView = new FrameLayout(context);
        adView.setBackgroundColor(Color.rgb(250, 235, 200));
        TextView text = new TextView(context);
        text.setText("Interstitial ad " + config.adPositionId);
        text.setTextColor(Color.BLACK);
        text.setPadding(40, 40, 40, 40);
        adView.addView(text, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(context);
        close.setText("Close");
        adView.addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        adView.setOnClickListener(v -> listener.onAdClicked());
        close.setOnClickListener(v -> {
            destroy();
            listener.onAdDismissed();
        });
        container.addView(adView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void destroy() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
