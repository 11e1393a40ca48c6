/*
 * Reports a switch of line type with the new and old values; EMPTY is a do-nothing listener to use
 * instead of null.
 */
package com.nortevio.chart.listener;

import com.nortevio.chart.model.LineType;

public interface OnLineTypeChangeListener {
    OnLineTypeChangeListener EMPTY = new OnLineTypeChangeListener() {
        @Override
        public void onLineTypeChanged(LineType newLineType, LineType oldLineType) {
        }
    };

    void onLineTypeChanged(LineType newLineType, LineType oldLineType);
}
