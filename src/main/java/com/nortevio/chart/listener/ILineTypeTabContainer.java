/*
 * A tab bar of line types: it takes permissions by sid, a change listener, and which type to show.
 */
package com.nortevio.chart.listener;

import com.nortevio.chart.model.LineType;

public interface ILineTypeTabContainer {
    void setIndexPermissions(String sid);

    void setOnLineTypeChangeListener(OnLineTypeChangeListener listener);

    void show(LineType lineType);
}
