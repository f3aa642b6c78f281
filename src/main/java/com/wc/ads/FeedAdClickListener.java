package com.wc.ads;

import android.view.View;

import com.hzlm.yjb.TextCodec;

public class FeedAdClickListener implements View.OnClickListener {
    public final FeedAdLoadListener listener;

    public FeedAdClickListener(FeedAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.controller.closeFloatAd();
        AdController.dispatchCallback(listener.controller, listener.callback, 2);
        listener.controller.reportEvent(listener.activity, listener.positionId, listener.title, listener.adKey,
                TextCodec.decode(new byte[]{}, new byte[]{}),
                listener.slotId, 2, listener.adKey);
    }
}
