// Stand-in for the ad SDK's result callback (com.android.gs.mi.AdCallback).
// Codes as the ad layer sends them: 1 shown, 2 closed, 3 failed, 4 clicked, 8 the final one.
package com.android.gs.mi;

public abstract class AdCallback {
    public abstract void result(int code);
}
