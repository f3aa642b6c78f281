/*
 * Checks LimitCount in three ways. count answers true on every third call for each key. limit
 * answers true only after its time window has passed. pass answers false in the test's setup.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LimitCountTest {
    @Test
    public void countAnswersTrueOnEveryLimitCountthCallPerKey() {
        // With 3 as the second argument, calls 3 and 6 on key "a" answer true, so each key's tally
        // starts over after every true answer. Key "b" keeps its own tally, so its first call
        // answers false.
        LimitCount limitCount = new LimitCount(1000, 3, 1);
        List<Boolean> answers = new ArrayList<>();
        for (int i = 0; i < 6; i++) answers.add(limitCount.count("a"));
        assertEquals(Arrays.asList(false, false, true, false, false, true), answers);
        assertFalse(limitCount.count("b"));
    }

    @Test
    public void limitAnswersTrueOnlyOnceTheTimeWindowHasPassed() {
        // The first limit call answers false with either window. The second answers false inside a
        // 60000 window but true with a window of 0.
        LimitCount inWindow = new LimitCount(60_000, 1, 1);
        assertFalse(inWindow.limit("a"));
        assertFalse(inWindow.limit("a"));
        LimitCount noWindow = new LimitCount(0, 1, 1);
        assertFalse(noWindow.limit("a"));
        assertTrue(noWindow.limit("a"));
    }

    @Test
    public void passWithoutTheHiddenFieldAnswersFalse() {
        // The static UnityPlayer.currentActivity is set to a fully set-up GameActivity before pass
        // is called.
        UnityPlayer.currentActivity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertFalse(new LimitCount(0, 1, 0).pass());
    }
}
