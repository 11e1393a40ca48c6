/*
 * Bus event carrying a setting's id and open flag, read at construction right after the adapter
 * has flipped that flag.
 */
package com.nortevio.jd.ui.warning;

import com.nortevio.data.WarningSetting;

public class SwitchWarningSettingStatusEvent {
    public Long id;
    public boolean isOpen;

    public SwitchWarningSettingStatusEvent(WarningSetting warningSetting) {
        this.id = warningSetting.getId();
        this.isOpen = warningSetting.isOpen;
    }
}
