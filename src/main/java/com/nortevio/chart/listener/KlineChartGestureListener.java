/*
 * Holds the visible window as startIndex to endIndex, end exclusive, over dataSize bars, and
 * pushes it to every registered chart through moveWindow. initDataSize sets the window for a new
 * data set. fixDataSize and fixDataSizeForHistory keep it on the same bars as newer or older bars
 * arrive. Drags are gathered into whole bars for scroll and pinches go to zoom. A long press
 * switches all charts to highlight mode, in which drags move the highlight instead of the window.
 */
package com.nortevio.chart.listener;

import android.view.MotionEvent;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.nortevio.chart.view.KlineChartViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Gestures of the K-line charts (main and sub chart move together): a window of visible bars over
 * the provider's data, moved by dragging and sized by pinching; reaching the oldest bar asks for
 * history. Long press shows the highlight, a tap hides it or asks to turn the screen.
 */
public class KlineChartGestureListener implements OnChartGestureListener {
    /**
     * Window width for a new data set, and the width used when a window with no bars follows new
     * data.
     */
    public static final int DEFAULT_VISIBLE = 60;
    /**
     * zoom clamps the width to these bounds; initDataSize with fewer than 60 bars gives a narrower
     * window without them.
     */
    private static final int MIN_VISIBLE = 20;
    private static final int MAX_VISIBLE = 240;

    public interface OnPagingListener {
        void onQueryHistory();

        void onQueryFuture();
    }

    private final List<KlineChartViewBase> observers = new ArrayList<>();
    private OnPagingListener pagingListener;
    private IRequestedOrientationListener requestedOrientationListener;
    private IHighLightListener highLightListener;
    private boolean isHideHighLightWhenTouchUp = true;
    private boolean highlighting;
    private int dataSize;
    private int startIndex;
    private int endIndex;
    /**
     * Drag distance in pixels not yet turned into whole bars; it resets when a gesture starts.
     */
    private float pendingDx;

    public void registerObserver(KlineChartViewBase chart) {
        if (!observers.contains(chart)) observers.add(chart);
    }

    public void unregisterObserver(KlineChartViewBase chart) {
        observers.remove(chart);
    }

    public void setPagingListener(OnPagingListener listener) {
        pagingListener = listener;
    }

    public void removePagingListener() {
        pagingListener = null;
    }

    public void setRequestedOrientationListener(IRequestedOrientationListener listener) {
        requestedOrientationListener = listener;
    }

    public void setHighLightListener(IHighLightListener listener) {
        highLightListener = listener;
    }

    public void setIsHideHighLightWhenTouchUp(boolean hide) {
        isHideHighLightWhenTouchUp = hide;
    }

    public int getDataSize() {
        return dataSize;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    /** A new data set: the window shows the latest bars. */
    public void initDataSize(int size) {
        dataSize = size;
        endIndex = size;
        // For example, 100 bars give the window 40 to 100, and 30 bars give 0 to 30.
        startIndex = Math.max(0, size - DEFAULT_VISIBLE);
    }

    /** Newer bars were added: a window that showed the latest bar follows them. */
    public void fixDataSize(int size) {
        // Only a window touching the newest bar follows new data: window 40 to 100 with 105 bars
        // becomes 45 to 105. Any other window keeps its indices.
        if (endIndex == dataSize) {
            int visible = endIndex - startIndex;
            endIndex = size;
            startIndex = Math.max(0, size - (visible > 0 ? visible : DEFAULT_VISIBLE));
        }
        dataSize = size;
    }

    /** Older bars were put in front: the window keeps showing the same bars. */
    public void fixDataSizeForHistory(int size) {
        // Assumes the new bars were all put in front. Window 40 to 100 over 100 bars, with 50
        // older bars added, becomes 90 to 150, showing the same bars.
        int added = size - dataSize;
        startIndex += added;
        endIndex += added;
        dataSize = size;
    }

    public void hideHighlight() {
        for (KlineChartViewBase chart : observers) {
            chart.highlightValues(null);
        }
        if (highlighting && highLightListener != null) highLightListener.onHighLightHide(null);
        highlighting = false;
    }

    private void redraw() {
        for (KlineChartViewBase chart : observers) {
            chart.moveWindow(startIndex, endIndex);
        }
    }

    /** Moves the window by whole bars (positive: towards older bars). */
    public void scroll(int bars) {
        int visible = endIndex - startIndex;
        // Positive bars lower the start, clamped to 0 through dataSize - visible. For example,
        // window 40 to 100 with scroll(50) gives max(0, min(40, -10)) = 0, so the window becomes 0
        // to 60.
        int start = Math.max(0, Math.min(dataSize - visible, startIndex - bars));
        if (start != startIndex) {
            startIndex = start;
            endIndex = start + visible;
            redraw();
        }
        // Paging requests fire even when the window did not move, so each drag against an edge
        // asks again.
        if (startIndex == 0 && bars > 0 && pagingListener != null) pagingListener.onQueryHistory();
        if (endIndex == dataSize && bars < 0 && pagingListener != null) pagingListener.onQueryFuture();
    }

    /** Scales the window around its newest bar. */
    public void zoom(float scaleX) {
        // A scale above 1 narrows the window: 60 bars at 1.5 become 40, with the end kept and the
        // start at end - 40. When the start reaches 0, the window can end up narrower than the
        // computed width.
        int visible = Math.max(MIN_VISIBLE, Math.min(MAX_VISIBLE, Math.round((endIndex - startIndex) / scaleX)));
        startIndex = Math.max(0, endIndex - visible);
        redraw();
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        pendingDx = 0;
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Lifting the finger ends a long-press highlight unless hide-on-up is turned off.
        if (highlighting && isHideHighLightWhenTouchUp) hideHighlight();
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        highlighting = true;
        for (KlineChartViewBase chart : observers) {
            chart.highlightAt(me.getX());
        }
        if (highLightListener != null) highLightListener.onHighLightShow(null);
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        if (highlighting) {
            hideHighlight();
        } else if (requestedOrientationListener != null) {
            requestedOrientationListener.onRequestedOrientation(me);
        }
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        zoom(scaleX);
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        // In highlight mode a drag moves the highlight on every chart and leaves the window alone.
        if (highlighting) {
            for (KlineChartViewBase chart : observers) {
                chart.highlightAt(me.getX());
            }
            return;
        }
        if (observers.isEmpty()) return;
        // Bar width is the first chart's pixel width over the window's bar count. For example, 600
        // px over 60 bars gives 10 px, and a 25 px drag scrolls 2 bars and carries 5 px to the
        // next event.
        float barWidth = observers.get(0).getWidth() / (float) Math.max(1, endIndex - startIndex);
        pendingDx += dX;
        int bars = (int) (pendingDx / Math.max(1f, barWidth));
        if (bars != 0) {
            pendingDx -= bars * barWidth;
            scroll(bars);
        }
    }
}
