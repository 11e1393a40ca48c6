/*
 * Told when a highlight appears or disappears; the gesture listeners pass null.
 */
package com.nortevio.chart.listener;

import com.nortevio.chart.model.LineType;

public interface IHighLightListener {
    void onHighLightShow(LineType lineType);

    void onHighLightHide(LineType lineType);
}
