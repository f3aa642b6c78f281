package com.hzlm.yjb;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.feedad.MMFeedAdLoader;

/** Base of the feed ad load listeners: load asks the mediation SDK for one ad and keeps the position id asked for. */
public abstract class FeedAdLoadCallback implements MMFeedAdLoader.FeedAdListener {
    public String positionKey;

    public void load(Context context, String positionId) {
        positionKey = positionId;
        new MMFeedAdLoader(context).load(new MMAdConfig(positionId), this);
    }
}
