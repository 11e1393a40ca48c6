/*
 * Follows each touch sequence from down to up. A move 300 ms after the down, or beyond 10 pixels,
 * turns on highlighting. From then on every move goes to all observers, and the parent is asked
 * not to intercept. On up, a hold without moves also shows the highlight; a short tap hides a
 * highlight still shown or else asks for a turn of the screen. highlightShown tracks whether
 * observers display a highlight, so the listener hears show and hide once per appearance.
 */
package com.nortevio.chart.listener;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch handling shared by the time-share charts: holding or dragging a finger shows the highlight
 * on every registered chart at the same x; a short tap hides a shown highlight, or else asks to
 * turn the screen.
 */
public class AvgChartGestureListener implements View.OnTouchListener {
    private static final long LONG_PRESS_MS = 300;
    private static final float TOUCH_SLOP = 10;

    public interface GestureObserver {
        void showHighlight(MotionEvent event);

        void hideHighlight();
    }

    private final List<GestureObserver> observers = new ArrayList<>();
    /**
     * When false, a highlight stays after the finger lifts, and the next short tap hides it.
     */
    private boolean isHideHighlightWhenTouchUp = true;
    private IRequestedOrientationListener requestedOrientationListener;
    private IHighLightListener highLightListener;
    private boolean highlighting;
    /**
     * highlighting lasts one touch, while highlightShown outlives it, so a highlight left on
     * screen is seen by the next tap.
     */
    private boolean highlightShown;
    private float downX, downY;
    private long downTime;

    public void registerObserver(GestureObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(GestureObserver observer) {
        observers.remove(observer);
    }

    public void setIsHideHighlightWhenTouchUp(boolean hide) {
        isHideHighlightWhenTouchUp = hide;
    }

    public void setRequestedOrientationListener(IRequestedOrientationListener listener) {
        requestedOrientationListener = listener;
    }

    public void setHighLightListener(IHighLightListener listener) {
        highLightListener = listener;
    }

    public IHighLightListener getHighLightListener() {
        return highLightListener;
    }

    public void hideHighlight() {
        // Iterates a copy, so an observer may unregister itself during the callback without
        // breaking the loop.
        for (GestureObserver observer : new ArrayList<>(observers)) {
            observer.hideHighlight();
        }
        if (highlightShown && highLightListener != null) {
            highLightListener.onHighLightHide(null);
        }
        highlightShown = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = event.getEventTime();
                highlighting = false;
                // Returning true claims the sequence, so the later move and up events reach this
                // listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!highlighting && (event.getEventTime() - downTime >= LONG_PRESS_MS || moved(event))) {
                    highlighting = true;
                    // Keeps a scrolling parent from taking over the drag once it drives the
                    // highlight.
                    if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (highlighting) {
                    showHighlight(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A hold of 300 ms or more without moves, such as down at 0 ms and up at 350 ms,
                // still shows the highlight. It is then hidden by the rule below.
                if (!highlighting && event.getEventTime() - downTime >= LONG_PRESS_MS) {
                    showHighlight(event);
                    highlighting = true;
                }
                if (highlighting) {
                    if (isHideHighlightWhenTouchUp) hideHighlight();
                } else if (highlightShown) {
                    hideHighlight();
                } else if (requestedOrientationListener != null) {
                    requestedOrientationListener.onRequestedOrientation(event);
                }
                highlighting = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                highlighting = false;
                if (isHideHighlightWhenTouchUp) hideHighlight();
                return true;
            default:
                return false;
        }
    }

    private boolean moved(MotionEvent event) {
        // Either axis beyond 10 pixels counts, so a drift of 6 pixels on each axis does not.
        return Math.abs(event.getX() - downX) > TOUCH_SLOP || Math.abs(event.getY() - downY) > TOUCH_SLOP;
    }

    private void showHighlight(MotionEvent event) {
        for (GestureObserver observer : new ArrayList<>(observers)) {
            observer.showHighlight(event);
        }
        // Only the first show of an appearance notifies the listener; later moves just update the
        // observers.
        if (!highlightShown && highLightListener != null) {
            highLightListener.onHighLightShow(null);
        }
        highlightShown = true;
    }
}
