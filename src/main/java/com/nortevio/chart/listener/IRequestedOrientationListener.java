/*
 * Asked to turn the screen after a tap, and receives that tap's event.
 */
package com.nortevio.chart.listener;

import android.view.MotionEvent;

public interface IRequestedOrientationListener {
    boolean onRequestedOrientation(MotionEvent event);
}
