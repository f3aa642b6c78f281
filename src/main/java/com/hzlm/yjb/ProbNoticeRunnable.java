package com.hzlm.yjb;

import com.game.BallBlast.ProbNotice;

/** One step of ProbNotice, run later: 0 hide the info box after its fade, 1 remove, 2 add, 3 hide the scroll view. */
public class ProbNoticeRunnable implements Runnable {
    private final ProbNotice notice;
    private final int step;

    public ProbNoticeRunnable(ProbNotice notice, int step) {
        this.notice = notice;
        this.step = step;
    }

    @Override
    public void run() {
        switch (step) {
            case 0:
                ProbNotice.hideInfoBoxAfterFade(notice);
                break;
            case 1:
                ProbNotice.removeContainerFromDecor(notice);
                break;
            case 2:
                ProbNotice.addContainerToDecor(notice);
                break;
            default:
                ProbNotice.hideScrollView(notice);
                break;
        }
    }
}
