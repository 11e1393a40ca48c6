/*
 * Takes one alert through the calls of the warning settings screen: save, list by device and code,
 * switch off, delete, then a refused update. A second alert saved under another device id checks
 * that the list holds only the asked device's alerts.
 */
package com.nortevio.jd.ui.warning;

import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.JryApi;
import com.belromex.library.provider.TokenGetter;
import com.nortevio.data.WarningSetting;
import com.nortevio.standin.HttpStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** J14 through the calls WarningSettingFragment makes: save, list, switch off, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WarningSettingCallsTest {

    @Before
    public void setUp() throws Exception {
        HttpStandIn.start();
        ApiFactory.clear();
        ApiFactory.init(new TokenGetter() {
            @Override
            public String get() {
                return "";
            }
        });
    }

    @Test
    public void alertIsSavedListedSwitchedOffAndDeleted() {
        JryApi api = ApiFactory.getJryApi();
        // nanoTime gives a new device id on each run, so this device's list holds only what this
        // test saves.
        String device = "device-" + System.nanoTime();
        WarningSetting saved = api.saveWarningSetting(device, "AUTD", 280.5, 300, true).toBlocking().single();
        // Same code under another device id; it must not appear in this device's list.
        api.saveWarningSetting("other-" + device, "AUTD", 280.5, 250, true).toBlocking().single();

        List<WarningSetting> listed = api.getWarningSettingsOfSid(device, "AUTD").toBlocking().single();
        assertEquals(1, listed.size());
        // Delta 0: the saved target of 300 must come back exactly.
        assertEquals(300, listed.get(0).getPriceTarget(), 0);
        assertTrue(listed.get(0).isOpen());

        // The switch returns the changed alert, and a fresh list read must agree with it.
        assertFalse(api.switchStatusOfWarningSetting(saved.getId(), false, 281).toBlocking().single().isOpen());
        assertFalse(api.getWarningSettingsOfSid(device, "AUTD").toBlocking().single().get(0).isOpen());

        // lastOrDefault(null) waits for the delete to complete even if it emits no item.
        api.deleteWarningSettingById(saved.getId()).toBlocking().lastOrDefault(null);
        assertTrue(api.getWarningSettingsOfSid(device, "AUTD").toBlocking().single().isEmpty());
        try {
            // Any RuntimeException counts here; its type is not checked.
            api.updateWarningSetting(device, saved.getId(), 281.0, 310).toBlocking().single();
            fail("a deleted alert cannot be updated");
        } catch (RuntimeException expected) {
        }
    }
}
