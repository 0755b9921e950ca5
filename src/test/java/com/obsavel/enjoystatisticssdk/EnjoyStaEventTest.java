/*
 * Drives EnjoyStaInternal against the shared local server. It registers the device, waits for a
 * uuid, then sends two normal events whose uuId is blank. The reply must echo the filled-in uuid
 * and raise the device's count by one. The send helper turns the callback API into a blocking
 * call.
 */
package com.obsavel.enjoystatisticssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import stubs.server.SharedServer;

/** EnjoySta's events reach the statistics server with the device uuid filled in. */
@RunWith(RobolectricTestRunner.class)
public class EnjoyStaEventTest {

    /**
     * The callback completes the future with the body, or with null when the send fails. A reply
     * slower than 10 s makes get throw a TimeoutException, and the result is the reply's data
     * object.
     */
    private static JsonObject send(EnjoySta sta, String event, HashMap<String, String> params) throws Exception {
        CompletableFuture<String> answer = new CompletableFuture<>();
        sta.event(event, params, (success, body) -> answer.complete(success ? body : null));
        return JsonParser.parseString(answer.get(10, TimeUnit.SECONDS)).getAsJsonObject().getAsJsonObject("data");
    }

    @Test
    public void anEmptyUuidIsFilledWithTheRegisteredDevicesAndEventsAreCountedPerDevice() throws Exception {
        // The result is ignored; the call is made so the shared server is ready before the SDK is
        // initialised.
        SharedServer.url();
        EnjoyStaInternal sta = EnjoyStaInternal.getInstance();
        sta.init(RuntimeEnvironment.getApplication(), 1);
        sta.eventRegisterDevice(null);
        // Registration finishes in the background, so the loop polls up to 100 times at 50 ms
        // (about 5 s). The assertion below fails if no uuid arrived.
        for (int i = 0; i < 100 && sta.getUuid(true).isEmpty(); i++) Thread.sleep(50);
        assertFalse(sta.getUuid(false).isEmpty());

        HashMap<String, String> params = new HashMap<>();
        params.put("uuId", "");
        params.put("eventName", "app_open");
        JsonObject first = send(sta, "normal", params);
        // the caller's map now carries the common values and the device's uuid
        assertEquals(sta.getUuid(false), params.get("uuId"));
        assertTrue(params.containsKey("requestId") && params.containsKey("pkgName"));
        assertEquals(params.get("uuId"), first.get("uuId").getAsString());
        // The first send wrote the uuid into the map, so it is blanked again to take the fill-in
        // path once more. The server's count for this device must then be exactly one higher.
        params.put("uuId", "");
        assertEquals(first.get("count").getAsInt() + 1, send(sta, "normal", params).get("count").getAsInt());
    }
}
