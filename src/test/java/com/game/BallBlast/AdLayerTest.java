package com.game.BallBlast;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Fixture of the ad layer tests: a game activity with the SDK's own ads closed, and a callback that keeps results. */
public abstract class AdLayerTest {
    protected final GameLauncher.Results results = new GameLauncher.Results();
    protected Activity activity;

    @Before
    public void setUp() {
        GameLauncher.resetAds();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        GameLauncher.resetAds();
    }
}
