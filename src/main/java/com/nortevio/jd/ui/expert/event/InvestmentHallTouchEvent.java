/*
 * Carries one MotionEvent, stored as given, in the public field ev.
 */
package com.nortevio.jd.ui.expert.event;

import android.view.MotionEvent;

public class InvestmentHallTouchEvent {
    public MotionEvent ev;

    public InvestmentHallTouchEvent(MotionEvent ev) {
        this.ev = ev;
    }
}
