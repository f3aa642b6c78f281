package com.hzlm.yjb;

/** The same base as FeedAdLoadCallback, under the name the banner and qmah listeners use. */
public abstract class AdLoadCallback extends FeedAdLoadCallback {
}
