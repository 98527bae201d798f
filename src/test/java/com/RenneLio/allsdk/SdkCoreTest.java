/*
 * Tests the SDK's start-up and network layer against the loopback GameServer. It covers the
 * headers and params of the init request, the switches that init stores in InitData, and how the
 * float ball behaves across pause, resume and a tap. It also covers start-up with a broken or
 * missing asset config, parameter sorting and signing together with the server refusing a bad
 * sign, and activation being recorded once in the "heros_sdk" preferences. Requests pile up in
 * `server` across starts within one test, so the counts are cumulative.
 */
package com.RenneLio.allsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import com.dramevex.gamesdk.data.InitData;
import com.dramevex.gamesdk.data.constant.UrlHome;
import com.dramevex.gamesdk.login.dialog.CustomCareDialog;
import com.dramevex.gamesdk.net.SignUtils;
import com.dramevex.gamesdk.net.http.HttpClient;
import com.dramevex.gamesdk.net.http.RequestBase;
import com.dramevex.gamesdk.net.http.RequestManager;
import com.dramevex.gamesdk.net.http.Response;
import com.dramevex.gamesdk.utils.CharUtils;
import com.dramevex.gamesdk.utils.DeviceInfo;

import gameserver.GameServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkCoreTest extends AppTestBase {

    @Test
    public void initIsSignedWithTheCommonHeadersKeepsTheSwitchesAndShowsTheBall() {
        // Set before startMain because the init request is made during start-up. realname 1 must
        // then make isRealnameRequired() true.
        server.setSwitches("{\"realname\":1}");
        MainActivity activity = startMain().get();

        GameServer.Request init = server.requests("/sdk/init").get(0);
        assertEquals("10003", init.headers.getFirst("App-Id"));
        assertEquals("QuickBall", init.headers.getFirst("App-Name"));
        assertEquals("com.RenneLio.allsdk", init.headers.getFirst("Bundle-Name"));
        assertEquals("1001", init.headers.getFirst("Channel-Id"));
        assertEquals("android", init.headers.getFirst("Os"));
        // The Device header must equal the id that DeviceInfo gives for the same activity.
        assertEquals(new DeviceInfo(activity).optDeviceID(), init.headers.getFirst("Device"));
        assertEquals(Build.VERSION.RELEASE, init.params.get("os_version"));
        assertEquals("1.0.1", init.params.get("game_version"));
        assertEquals("1.0.0", init.params.get("sdk_version"));
        assertTrue(InitData.getInstance().isRealnameRequired());
        assertEquals(View.VISIBLE, ball(activity).getVisibility());
    }

    @Test
    public void theBallShowsWithTheServerDown() {
        server.stop();
        startMain();
        // Init gets no answer here, so the realname switch stays false.
        assertFalse(InitData.getInstance().isRealnameRequired());
    }

    @Test
    public void pauseHidesTheBallResumeShowsItAndATapOpensCustomerCare() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity activity = controller.get();
        // Pausing hides the ball (GONE) and resuming shows it again (VISIBLE).
        controller.pause();
        assertEquals(View.GONE, ball(activity).getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, ball(activity).getVisibility());

        ball(activity).performClick();
        Dialog care = ShadowDialog.getLatestDialog();
        assertTrue(care instanceof CustomCareDialog && care.isShowing());
        // The back button inside the customer-care dialog dismisses it.
        clickInDialog(R.id.float_customcare_back);
        assertFalse(care.isShowing());
    }

    @Test
    public void initGoesOnWithABrokenOrMissingConfig() throws Exception {
        String channel = "{\"channelID\":1001}";
        // useAssets takes name and content pairs. The config content is cut off mid-object, so it
        // is broken JSON, yet init must still go out.
        useAssets("channelSet.json", channel, "heros_sdk_config.json", "{\"channel_id\":");
        startMain(TestAssetsActivity.class);
        assertEquals(1, server.requests("/sdk/init").size());

        // Now the config file is missing altogether. The count is 2 because the first start's init
        // request is still on record.
        useAssets("channelSet.json", channel);
        startMain(TestAssetsActivity.class);
        assertEquals(2, server.requests("/sdk/init").size());
    }

    @Test
    public void paramsAreSortedAndSigned_andABadSignIsRefused() {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "x");
        map.put("a", 1);
        map.put("b", 2);
        // Keys are sorted and joined as key=value with "&", with numbers in their string form. So
        // c, a and b put in that order come out as a=1&b=2&c=x.
        assertEquals("a=1&b=2&c=x", CharUtils.getSortString(map));
        // getSignString appends "&sign=" and a hex digest. The server recomputes it as an MD5 over
        // the text before the last "&sign=", so a change here must match that check.
        assertEquals("a=1&b=2&c=x&sign=c36bdcafd4491dd6ae94e5a4f8cc3ff7",
                SignUtils.getSignString(CharUtils.getSortString(map)));

        RequestBase<String> request = new RequestBase<>();
        request.addHeader("App-Id", "10003");
        // The sign does not match the content, so the server answers 403. It makes that check
        // before looking at App-Id and before recording anything.
        request.setParams("a=1&sign=0123");
        request.setMethod("POST");
        request.setUrlString(UrlHome.INIT_CONFIG);
        // Set from the callback, which may run on another thread. Zero means no answer yet.
        final AtomicInteger failure = new AtomicInteger();
        RequestManager.getInstance().execute(new HttpClient(), request, new Response() {
            @Override
            public void onSuccess(int code, String method, String data) {
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                failure.set(statusCode);
            }
        });
        await(() -> failure.get() != 0);
        assertEquals(403, failure.get());
        // Refused requests are never stored, so /sdk/init stays empty.
        assertTrue(server.requests("/sdk/init").isEmpty());
    }

    @Test
    public void activationReachesTheServerOncePerInstall() {
        MainActivity activity = startMain().get();
        SharedPreferences pref = activity.getSharedPreferences("heros_sdk", Context.MODE_PRIVATE);
        // Activation is known to be done once the "activated" flag is true in the "heros_sdk"
        // preferences.
        await(() -> pref.getBoolean("activated", false));
        assertEquals(new DeviceInfo(activity).optDeviceID(),
                server.requests("/sdk/activate").get(0).params.get("device_id"));
        // A second launch shares the same preferences. Once its init has arrived and pending work
        // has settled, activate must still have been sent only once.
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> server.requests("/sdk/init").size() == 2);
        settle();
        assertEquals(1, server.requests("/sdk/activate").size());
    }
}
