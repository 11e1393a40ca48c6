package com.belromex.library.provider;

import android.app.Application;

import com.belromex.library.provider.exception.ResponseError;
import com.nortevio.standin.HttpStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The routes use a room / setting id that no area's data holds, so the shared stand-in's own routes stay untouched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiFactoryTest {

    @After
    public void tearDown() {
        // The domain is reset before clear, so the next getJryApi builds its client against the
        // default domain again.
        Domain.setIsDebug(false);
        Domain.setDOMAIN();
        ApiFactory.clear();
    }

    @Test
    public void requestsCarryTheTokenAndClearAfterDomainSwitchRebuilds() throws Exception {
        final List<String> tokens = Collections.synchronizedList(new ArrayList<String>());
        HttpStandIn.start().route("jd.device.service.example", "GET", "/liveRooms/424242/topPoints", call -> {
            tokens.add(call.header("token"));
            return "[]";
        });
        // A one-element array lets the supplier lambda see later changes, such as the null set
        // below.
        final String[] token = {"tk-1"};
        ApiFactory.init(() -> token[0]);
        // Clear after init, so a client cached by an earlier test is not reused with the wrong
        // supplier.
        ApiFactory.clear();

        JryApi api = ApiFactory.getJryApi();
        assertTrue(api.getTopPoints(424242).toBlocking().first().isEmpty());
        // The same instance comes back until clear is called.
        assertSame(api, ApiFactory.getJryApi());

        // as DebugSettingActivity.switchEnvironment does
        Domain.setIsDebug(true);
        Domain.setDOMAIN();
        ApiFactory.clear();
        JryApi rebuilt = ApiFactory.getJryApi();
        assertNotSame(api, rebuilt);
        // The client is rebuilt before the token turns null, so a null on the next request shows
        // the token is read per request.
        token[0] = null;
        rebuilt.getTopPoints(424242).toBlocking().first();
        // Two requests recorded in order: the first client's "tk-1", then null from the rebuilt
        // client.
        assertEquals(Arrays.asList("tk-1", null), tokens);
    }

    @Test
    public void anErrorAnswerBecomesAResponseErrorWithStatusAndBody() throws Exception {
        HttpStandIn.start().route("jd.device.service.example", "PUT", "/warningSettings/424242/status", call -> {
            // Any status the client treats as an error will do; 406 is what the test checks for in
            // statusCode.
            call.status = 406;
            return "{\"msg\":\"not exist\"}";
        });
        try {
            ApiFactory.getJryApi().switchStatusOfWarningSetting(424242L, true, 1.0).toBlocking().first();
            fail();
        } catch (ResponseError e) {
            assertEquals(406, e.statusCode);
            // The body is kept verbatim as the message, not parsed into its "msg" field.
            assertEquals("{\"msg\":\"not exist\"}", e.msg.or(""));
        }
    }
}
