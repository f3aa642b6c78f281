package com.hzlm.yjb;

import com.game.BallBlast.GameActivity;
import com.game.BallBlast.GameSdk;
import com.game.BallBlast.Loading;

/** The shell's callback: runs the privacy-agreed Runnable through GameSdk, or starts the reward ad once Loading shows. */
public class Callback implements Runnable, Loading.LoadingCallback {
    private final Runnable runnable;
    private final GameActivity activity;

    public Callback(Runnable runnable) {
        this.runnable = runnable;
        this.activity = null;
    }

    public Callback(GameActivity activity) {
        this.runnable = null;
        this.activity = activity;
    }

    @Override
    public void run() {
        GameSdk.runCallback(runnable);
    }

    @Override
    public void onLoading(Loading loading) {
        GameActivity.forwardRewardAd(activity, loading);
    }
}
