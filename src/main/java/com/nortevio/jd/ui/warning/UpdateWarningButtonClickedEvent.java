/*
 * Bus event wrapping whichever confirm, cancel or delete editor button was clicked.
 */
package com.nortevio.jd.ui.warning;

import android.widget.Button;

public class UpdateWarningButtonClickedEvent {
    public Button button;

    public UpdateWarningButtonClickedEvent(Button button) {
        this.button = button;
    }
}
