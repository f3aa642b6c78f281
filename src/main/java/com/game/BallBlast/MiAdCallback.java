package com.game.BallBlast;

/** The result of a reward ad, as the ad SDK's displayRewardVideoAd gives it. */
public interface MiAdCallback {
    void onFailed();

    void onSuccess();
}
