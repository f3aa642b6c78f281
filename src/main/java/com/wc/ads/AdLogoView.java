/*
 * A small, centered, dark-gray text label showing the ad_logo string. Its size is 10 sp.
 */
package com.wc.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.game.BallBlast.R;

/** The ad mark beside a banner ad. */
public class AdLogoView extends TextView {
    public AdLogoView(Context context) {
        super(context);
        setText(R.string.ad_logo);
        setTextColor(Color.DKGRAY);
        setTextSize(10);
        setGravity(Gravity.CENTER);
    }
}
