/*
 * Plays the full app flow once, in order. It confirms the splash's permission dialog and follows
 * the intent the splash started into MainActivity. It waits for the float ball, logs in, and then
 * calls each static bridge entry point. Finally it prints every "result" log line the pay call
 * produced.
 */
package com.RenneLio.allsdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the app from its launcher with the game server stand-in on loopback,
 * plays the player's taps and Unity's calls to the bridge, and prints what Unity received.
 * Not part of the test run: mvn test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        ActivityController<SpashActivity> splash = Robolectric.buildActivity(SpashActivity.class).setup();
        // The splash only starts the game activity after its permission dialog is confirmed, so
        // this click must come before reading the next started activity.
        clickInDialog(R.id.heros_permission_confirm_btn);
        Intent toGame = shadowOf(splash.get()).getNextStartedActivity();
        final MainActivity game = Robolectric.buildActivity(MainActivity.class, toGame).setup().get();
        await(() -> ball(game) != null);
        System.out.println("SDK init done, float ball shown");

        login();
        MainActivity.Upload("1001", "hero", "createRole");
        MainActivity.Pay("order-1", "order-sign", "gems", "1001", "hero", 18, "6.00", "6.00", "60 gems", "", "", "");
        MainActivity.getDeviceInfo();
        game.CheckPermission();
        MainActivity.RequestLocation();
        // The permission is granted first, then the result is delivered by hand with request code
        // 1 and grant result 0, which is PERMISSION_GRANTED.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        game.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        System.out.println("getNotchSize returned " + MainActivity.getNotchSize());
        MainActivity.LogOut();
        // Pending asynchronous work, such as the pay answer, must finish before the "result" log
        // is read.
        settle();
        for (ShadowLog.LogItem pay : ShadowLog.getLogsForTag("result")) {
            System.out.println("Pay answered: " + pay.msg);
        }
    }
}
