/*
 * A TextView styled as a close control. It sets no click listener, so callers attach their own.
 */
package com.wc.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.game.BallBlast.R;

/** The close button of an ad: a white word on a dark square, lighter while pressed. */
public class CloseButton extends TextView {
    public CloseButton(Context context) {
        super(context);
        setText(R.string.ad_close);
        setTextColor(Color.WHITE);
        // The size is 8 dip rather than sp, so the user's font scaling doesn't enlarge the button.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        // The pressed state must come first. StateListDrawable uses the first entry that matches,
        // and the empty state set matches every state.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.rgb(110, 110, 110)));
        background.addState(new int[]{}, new ColorDrawable(Color.argb(180, 0, 0, 0)));
        setBackground(background);
    }
}
