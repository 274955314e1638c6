/*
 * Checks how BannerResponseHandler turns an OpenWrap response into listener calls. Status 1 gives
 * onSuccess with the response id. Any other status, or a null response, gives onError with code
 * 1002, quoting the first listed error when there is one. Each listener call is written into calls
 * as a string, so a whole sequence can be compared at once.
 */
package com.pubmatic.sdk.openwrap.banner;

import static org.junit.Assert.*;

import com.pubmatic.sdk.common.AdError;
import com.pubmatic.sdk.common.AdUnit;
import com.pubmatic.sdk.openwrap.core.OpenWrapResponse;
import com.pubmatic.sdk.openwrap.core.OpenWrapResponse.ResponseError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerResponseHandlerTest {

    private final List<String> calls = new ArrayList<>();
    private final BannerResponseHandler handler = new BannerResponseHandler(new AdUnit());

    {
        // An instance initializer runs for each test's fresh instance after the field initializers
        // above, so handler already exists when its listener is set.
        handler.setListener(new BannerListener() {
            public void onSuccess(String id) { calls.add("ok " + id); }
            public void onError(AdError e) { calls.add(e.getErrorCode() + " " + e.getErrorMessage()); }
        });
    }

    @Test
    public void status1CallsOnSuccessWithId() {
        handler.onResponse(new OpenWrapResponse(1, "req-7", null));
        assertEquals(Arrays.asList("ok req-7"), calls);
    }

    @Test
    public void otherStatusGivesError1002WithFirstErrorOrFallback() {
        // With status 0 and errors 5 and 6, only the first, 5 "x", is quoted. A status of 1002 is
        // still not 1, and with an empty error list it falls back to the no-ads message, as the
        // null response below does.
        handler.onResponse(new OpenWrapResponse(0, "r", Arrays.asList(new ResponseError(5, "x"), new ResponseError(6, "y"))));
        handler.onResponse(new OpenWrapResponse(1002, "r", Collections.<ResponseError>emptyList()));
        handler.onResponse(null);
        assertEquals(Arrays.asList("1002 OpenWrap error code 5 - x", "1002 No Ads available for this request",
                "1002 No Ads available for this request"), calls);
    }

    @Test
    public void clearedListenerHearsNothing() {
        // After clearListener, neither a success nor a null response may reach the old listener,
        // and neither call may throw.
        handler.clearListener();
        handler.onResponse(new OpenWrapResponse(1, "r", null));
        handler.onResponse(null);
        assertTrue(calls.isEmpty());
    }
}
