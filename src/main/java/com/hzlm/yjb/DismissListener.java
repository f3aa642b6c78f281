package com.hzlm.yjb;

/** Dismisses the ad view that holds the close button. */
public class DismissListener extends DefaultCloseListener {
}
