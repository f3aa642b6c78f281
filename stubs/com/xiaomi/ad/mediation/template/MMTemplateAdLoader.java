// Stand-in for the Xiaomi ad mediation SDK's template ad loader (com.xiaomi.ad.mediation.template): the ad service is not rebuilt.
// A load answers with one template ad built from the request, or with an error for a request of no ad.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMTemplateAdLoader {
    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    private final Context context;

    public MMTemplateAdLoader(Context context) {
        this.context = context;
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        config.answer(() -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(context, config))),
                listener::onTemplateAdLoadError);
    }
}
