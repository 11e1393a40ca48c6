/*
 * Data-less bus event that the adapter posts whenever a setting row is clicked.
 */
package com.nortevio.jd.ui.warning;

public class HideWarningSettingAddEvent {
    public HideWarningSettingAddEvent() {
    }
}
