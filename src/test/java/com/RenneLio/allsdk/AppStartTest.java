/*
 * Robolectric tests of app start-up and the Unity bridge. They cover the crash-report settings the
 * application applies, the splash's one-time permission dialog, the channel value that keeps the
 * SDK off, messages and errors sent to Unity, permission answers, device info, the notch rules by
 * maker, and the SDKManager variant's init, login and pay. Each test starts from AppTestBase's
 * reset statics and a fresh local server, and reads its results from the messages Unity recorded
 * or the requests the server logged.
 */
package com.RenneLio.allsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.RenneLio.QuickBall.SDKManager;
import com.dramevex.gamesdk.utils.DeviceInfo;
import com.dramevex.permissions.PermissionDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

public class AppStartTest extends AppTestBase {

    @Test
    public void applicationStartsCrashReportWithItsSettings() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        // The channel, version and user data must match what the application sets at start-up;
        // changing them there breaks these checks.
        assertEquals("dogeFleet_taptap", CrashReport.getAppChannel());
        assertEquals("1.0.1", CrashReport.getAppVer());
        assertEquals("uservalue", CrashReport.getUserData(app, "userkey"));
    }

    @Test
    public void splashAsksForPermissionsOnceThenGoesToTheGame() {
        ActivityController<SpashActivity> splash = Robolectric.buildActivity(SpashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On a first launch the splash shows the permission dialog and starts no activity until
        // the dialog is confirmed.
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // Confirming closes the dialog, starts MainActivity and records in ball_setting that the
        // dialog has been shown.
        clickInDialog(R.id.heros_permission_confirm_btn);
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences pref = splash.get().getSharedPreferences("ball_setting", Context.MODE_PRIVATE);
        assertTrue(pref.getBoolean("showPermission", false));
        // The splash finishes only after a delay: it is still open at once, and finishing once the
        // main looper has run 500 ms of posted work.
        assertFalse(splash.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(splash.get().isFinishing());

        // A second launch reads the saved flag. No new dialog appears (the latest is still the
        // first one), and MainActivity starts straight away.
        ActivityController<SpashActivity> later = Robolectric.buildActivity(SpashActivity.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(),
                shadowOf(later.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void channelZeroLeavesTheSdkOff() throws Exception {
        // Channel 0 in channelSet.json leaves the SDK off: Login sends no init request, shows no
        // dialog and sends Unity nothing, even after settle lets any request finish.
        useAssets("channelSet.json", "{\"channelID\":0}");
        Robolectric.buildActivity(TestAssetsActivity.class).setup();
        MainActivity.Login();
        settle();
        assertTrue(server.requests("/sdk/init").isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(UnityPlayer.messages.isEmpty());

        useAssets("channelSet.json", "{\"channelID\":2002}");
        // A nonzero channel taken through a whole create-to-destroy life must still send no
        // /sdk/init request.
        Robolectric.buildActivity(TestAssetsActivity.class).setup().pause().stop().destroy();
        assertTrue(server.requests("/sdk/init").isEmpty());
    }

    @Test
    public void callUnityAndErrorsReachTheGame() throws Exception {
        // CallUnity returns true both for a payload and for null, and a null payload goes out as
        // an empty string.
        assertTrue(MainActivity.CallUnity(new JSONObject().put("EventID", 3)));
        assertTrue(MainActivity.CallUnity(null));
        MainActivity.SendErro2Unity(7, "boom", null);
        List<String[]> messages = UnityPlayer.messages;
        assertEquals(3, messages.size());
        // Each recorded message is {object, method, payload}, and every call targets
        // SdkManager.OnSdkCallBack with the JSON text as payload.
        assertEquals("SdkManager", messages.get(0)[0]);
        assertEquals("OnSdkCallBack", messages.get(0)[1]);
        assertEquals("{\"EventID\":3}", messages.get(0)[2]);
        assertEquals("", messages.get(1)[2]);
        // SendErro2Unity builds an Error event, turning the null order into an empty string.
        JSONObject error = events(MainActivity.ESdkCallBack.Error).get(0);
        assertEquals(7, error.getInt("code"));
        assertEquals("boom", error.getString("msg"));
        assertEquals("", error.getString("order"));
    }

    @Test
    public void permissionRequestsAndChecksAnswerTheGame() throws Exception {
        MainActivity activity = startMain().get();
        // RequestLocation asks the system and sends Unity nothing until the result comes back.
        MainActivity.RequestLocation();
        assertTrue(events(MainActivity.ESdkCallBack.RequestReturn).isEmpty());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // The result sends one answer per permission, in order, with the grant value as the code:
        // 0 for granted and -1 for denied.
        activity.onRequestPermissionsResult(1,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{0, -1});
        List<JSONObject> answers = events(MainActivity.ESdkCallBack.RequestReturn);
        assertEquals(2, answers.size());
        assertEquals(0, answers.get(0).getInt("code"));
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, answers.get(1).getString("permissionType"));
        assertEquals(-1, answers.get(1).getInt("code"));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With storage already granted, RequestAlbum answers at once with code 0 instead of
        // asking.
        MainActivity.RequestAlbum();
        answers = events(MainActivity.ESdkCallBack.RequestReturn);
        assertEquals(3, answers.size());
        assertEquals(0, answers.get(2).getInt("code"));

        // CheckPermission reports storage and then location, each with its state at that moment.
        // Location is still -1 because the earlier result was only delivered, never granted.
        activity.CheckPermission();
        List<JSONObject> checks = events(MainActivity.ESdkCallBack.CheckPermission);
        assertEquals(2, checks.size());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, checks.get(0).getString("permissionType"));
        assertEquals(0, checks.get(0).getInt("code"));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, checks.get(1).getString("permissionType"));
        assertEquals(-1, checks.get(1).getInt("code"));
    }

    @Test
    public void deviceInfoGoesToTheGame() throws Exception {
        MainActivity activity = startMain().get();
        MainActivity.getDeviceInfo();
        List<JSONObject> infos = events(MainActivity.ESdkCallBack.Deviceinfo);
        assertEquals(1, infos.size());
        JSONObject info = infos.get(0);
        // Each field must match its source. Because the install id is stable, a new DeviceInfo
        // reads the same id. On the default build the last field is -1.
        assertEquals(android.os.Build.MODEL, info.getString("device_model"));
        assertEquals(new DeviceInfo(activity).optDeviceID(), info.getString("device_id"));
        assertEquals(android.os.Build.VERSION.RELEASE, info.getString("os_version"));
        assertNotNull(info.getString("mac"));
        assertNotNull(info.getString("network_type"));
        assertEquals(-1, info.getInt("liuhaiping_height"));
    }

    @Test
    public void notchRulesFollowTheMaker() {
        MainActivity activity = startMain().get();
        // Notch sizes are compared with the status bar height, which must be positive for the
        // equality checks to mean anything.
        int statusBar = Utils.getStatusBarHeight(activity);
        assertTrue(statusBar > 0);

        // The maker name steers the rules: one maker gives size 0 and no notch, and another takes
        // the status bar height as the notch size.
        ShadowBuild.setManufacturer("HUAWEI");
        assertEquals(0, MainActivity.getNotchSize());
        assertFalse(Utils.hasNotchInScreen(activity));
        ShadowBuild.setManufacturer("xiaomi");
        assertEquals(statusBar, MainActivity.getNotchSize());

        ShadowBuild.setManufacturer("oppo");
        assertFalse(Utils.hasNotchInScreen(activity));
        // For this maker a notch exists only when the system feature is declared, and its height
        // is then the status bar height.
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(Utils.hasNotchInScreen(activity));
        assertEquals(statusBar, Utils.getNotchHeight(activity));

        // Another maker with no notch gives -1 as the height, and an empty maker name reports no
        // notch.
        ShadowBuild.setManufacturer("vivo");
        assertFalse(Utils.hasNotchInScreen(activity));
        assertEquals(-1, Utils.getNotchHeight(activity));
        ShadowBuild.setManufacturer("");
        assertFalse(Utils.hasNotchInScreen(activity));
    }

    @Test
    public void sdkManagerInitialisesWithItsOwnAppIdLogsInAndPays() throws Exception {
        // The SDKManager variant must init with its own App-Id header, while MainActivity's login
        // sends 10003.
        startMain(SDKManager.class);
        await(() -> server.requests("/sdk/init").stream()
                .anyMatch(r -> "YOUR_APP_ID".equals(r.headers.getFirst("App-Id"))));
        SDKManager.Login();
        shadowOf(Looper.getMainLooper()).idle();
        clickInDialog(R.id.heros_bt_agreement_ok);
        await(() -> !events(MainActivity.ESdkCallBack.login).isEmpty());
        JSONObject login = events(MainActivity.ESdkCallBack.login).get(0);
        // The uid the game gets must be the one the server tied to that token.
        assertEquals(login.getString("uid"), server.uidOf(login.getString("token")));
        assertEquals("YOUR_APP_ID", server.requests("/user/login").get(0).params.get("app_id"));

        // The Pay arguments are positional, and the check ties the seventh one, "6.00", to
        // original_price.
        SDKManager.Pay("o1", "sign-o1", "gems", "r7", "hero", 18, "6.00", "USD", "60 gems", "ext");
        await(() -> server.requests("/pay/order").size() == 1);
        assertEquals("6.00", server.requests("/pay/order").get(0).params.get("original_price"));
    }
}
