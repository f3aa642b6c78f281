/*
 * Finds or makes a FrameLayout tagged with its gravity inside a parent. Repeated calls for one
 * parent and gravity reuse the same container instead of stacking new ones.
 */
package com.hzlm.yjb;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Gives a full-width container placed by gravity in a parent view, made once per parent and gravity. */
public class ViewHelper {
    private static final ViewHelper INSTANCE = new ViewHelper();

    public static ViewHelper getInstance() {
        return INSTANCE;
    }

    public ViewGroup createPositionedView(Activity activity, int gravity, ViewGroup parent) {
        // For gravity 80 the tag is "ViewHelper:80". findViewWithTag also searches descendants, so
        // a match nested deeper in the parent is reused.
        String tag = "ViewHelper:" + gravity;
        ViewGroup view = parent.findViewWithTag(tag);
        if (view == null) {
            view = new FrameLayout(activity);
            view.setTag(tag);
            parent.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        }
        return view;
    }

    public ViewGroup getContainer(Activity activity, int gravity, ViewGroup parent) {
        return createPositionedView(activity, gravity, parent);
    }
}
