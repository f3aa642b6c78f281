package com.game.BallBlast;

/** The result of a reward ad, as the game activity takes it. */
public interface MyAdCallback {
    void onFailed();

    void onSuccess();
}
