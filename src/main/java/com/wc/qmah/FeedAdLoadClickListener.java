package com.wc.qmah;

import android.view.View;

import com.hzlm.yjb.TextCodec;

/**
 * 信息流广告关闭按钮点击监听
 */
public class FeedAdLoadClickListener implements View.OnClickListener {
    private final FeedAdLoadListener parent;

    public FeedAdLoadClickListener(FeedAdLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.controller.releaseSecondaryFeedAd();
        parent.controller.removeSecondaryAdContainer();
        AdController.reportAction(parent.controller, parent.callback, 2);
        parent.controller.logAdEvent(parent.activity, parent.positionId, parent.title,
                parent.adKey, TextCodec.decode(new byte[]{}, new byte[]{}),
                parent.slotId, 2, "");
    }
}
