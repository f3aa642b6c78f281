package com.hzlm.yjb;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** The video listener of a feed ad that needs none of its events. */
public class DefaultAdListener implements MMFeedAd.FeedAdVideoListener {
}
