// Stand-in for the Xiaomi ad mediation SDK's feed ad (com.xiaomi.ad.mediation.feedad.MMFeedAd): the ad service is not rebuilt.
// The ad is built from its request; registerView fires shown when the ad view is put up and clicked
// when a click view is tapped. It expires half an hour after loading.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.Collections;
import java.util.List;

/**
 * Title, description, brand, DSP name, weight, interaction and pattern types, and images are fixed
 * here or built from the request's position id and one framework icon, where the SDK reports the
 * loaded ad's own data.
 */
public class MMFeedAd {
    public static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdShown(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdClosed(MMFeedAd ad);
    }

    public interface FeedAdVideoListener {
    }

    private final MMAdConfig config;
    private final long loadTime = SystemClock.elapsedRealtime();
    private final MMAdImage image;
    public boolean destroyed;

    MMFeedAd(Context context, MMAdConfig config) {
        this.config = config;
        // the creative: a framework picture, so that nothing is fetched
        image = new MMAdImage("android.resource://" + context.getPackageName() + "/" + android.R.drawable.ic_dialog_info, 480, 320);
    }

    public MMAdConfig getConfig() {
        return config;
    }

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() - loadTime > EXPIRE_MILLIS;
    }

    public String getDspName() {
        return "mediation";
    }

    public int getWeight() {
        return 100;
    }

    public int getInteractionType() {
        return 1;
    }

    public int getPatternType() {
        return 2;
    }

    public String getTitle() {
        return "Ad " + config.adPositionId;
    }

    public String getDescription() {
        return "Stand-in feed ad";
    }

    public String getBrand() {
        return getDspName();
    }

    public List<MMAdImage> getImageList() {
        return Collections.singletonList(image);
    }

    public MMAdImage getIcon() {
        return image;
    }

    public View getVideoView(Context context) {
        return new FrameLayout(context);
    }

    public void registerView(Context context, ViewGroup adView, View content, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams adChoicesParams,
                             FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShown(MMFeedAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
