// Stand-in for the Unity game's side of the shell (com.math.test.Helper): the game is not rebuilt.
// It keeps the last ad result the shell sends, so a run can print it.
package com.math.test;

public class Helper {
    /** The last result of setADCallback: 1 reward earned, 0 not; -1 before any. */
    public static int lastAdResult = -1;

    public static void setADCallback(int result) {
        lastAdResult = result;
    }
}
