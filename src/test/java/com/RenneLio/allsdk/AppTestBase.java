/*
 * Shared Robolectric base for the app tests. Before each test it replaces the loopback GameServer,
 * clears Unity messages, and resets the SDK's static flags and singletons by reflection, so init
 * and login run again from the start. The helpers drive the main looper while requests run on
 * other threads: await polls for a condition, settle waits a fixed time, and events filters Unity
 * messages by EventID. startMain, login and clickInDialog chain these into the common flows, and
 * useAssets swaps in a built asset package for TestAssetsActivity.
 */
package com.RenneLio.allsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.RenneLio.QuickBall.SDKManager;
import com.dramevex.gamesdk.HeroSDK;
import com.dramevex.gamesdk.data.InitData;
import com.dramevex.gamesdk.floatwindow.ui.FloatView;
import com.dramevex.gamesdk.login.UserManager;
import com.dramevex.gamesdk.login.dialog.AgreementDialog;
import com.dramevex.gamesdk.login.dialog.HerosRealnameDialog;
import com.dramevex.gamesdk.login.user.UserCenter;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Runs each test against a fresh game server stand-in on loopback, with the app's singletons
 * as a new process would have them (Robolectric keeps statics between tests).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Kept after the first test, so the system property, which is set only once, still names the
     * right port for later servers.
     */
    private static int port;
    protected static GameServer server;

    @Before
    public void freshProcess() throws Exception {
        // Stopping the previous server frees its port before the next one opens on the same
        // number.
        if (server != null) {
            server.stop();
        }
        server = new GameServer(port);
        // On the first run port is 0, and the port the new server reports is kept for every later
        // test.
        if (port == 0) {
            port = server.port();
            // herosdk.server carries the server's base URL. It is set once, so every later server
            // must listen on this same port.
            System.setProperty("herosdk.server", "http://127.0.0.1:" + port);
        }
        UnityPlayer.messages.clear();
        ReflectionHelpers.setStaticField(MainActivity.class, "msdkInit", false);
        ReflectionHelpers.setStaticField(MainActivity.class, "mchannel", null);
        ReflectionHelpers.setStaticField(SDKManager.class, "sdkInit", false);
        ReflectionHelpers.setStaticField(HeroSDK.class, "isInit", false);
        // Any static field whose type is the class itself is cleared, whatever its name.
        for (Class<?> singleton : new Class<?>[]{UserManager.class, UserCenter.class, FloatView.class, InitData.class}) {
            for (java.lang.reflect.Field field : singleton.getDeclaredFields()) {
                if (field.getType() == singleton) {
                    ReflectionHelpers.setStaticField(field, null);
                }
            }
        }
        ReflectionHelpers.setStaticField(HerosRealnameDialog.class, "herosRealnameDialog", null);
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    protected static void await(BooleanSupplier condition) {
        // The deadline is in real time, not looper time, because requests finish on other threads;
        // the loop sleeps 20 ms between idles.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that already holds never
            // times out.
            assertTrue("timed out", System.currentTimeMillis() < end);
            pause(20);
        }
    }

    /** Gives requests in flight time to end, and runs what they post to the main thread. */
    protected static void settle() {
        // Fifteen rounds of 20 ms, about 300 ms in all, each followed by an idle. Tests use this
        // where they check that something did not happen, which await can't wait for.
        for (int i = 0; i < 15; i++) {
            pause(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The payloads that Unity received with this EventID. */
    protected static List<JSONObject> events(MainActivity.ESdkCallBack event) {
        List<JSONObject> list = new ArrayList<>();
        // The list is read under the UnityPlayer class lock, which keeps out writers that take the
        // same lock.
        synchronized (UnityPlayer.class) {
            for (String[] message : UnityPlayer.messages) {
                try {
                    JSONObject json = new JSONObject(message[2]);
                    // Events are matched by enum ordinal, so reordering ESdkCallBack changes every
                    // EventID. A message without an EventID gives -1 and never matches.
                    if (json.optInt("EventID", -1) == event.ordinal()) {
                        list.add(json);
                    }
                } catch (JSONException notJson) {
                    // an empty payload
                }
            }
        }
        return list;
    }

    /** MainActivity as the splash starts it, once the SDK's init has shown the float ball. */
    protected static <T extends MainActivity> ActivityController<T> startMain(Class<T> type) {
        final ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        // The ball is added only when init is done, so its presence marks the SDK as ready for
        // login.
        await(() -> ball(controller.get()) != null);
        return controller;
    }

    protected static ActivityController<MainActivity> startMain() {
        return startMain(MainActivity.class);
    }

    /** The float ball on the activity's window, or null. */
    protected static ImageView ball(Activity activity) {
        // The first ImageView directly under the content view is taken as the ball, so any other
        // ImageView added there first would be mistaken for it.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) {
                return (ImageView) content.getChildAt(i);
            }
        }
        return null;
    }

    protected static void clickInDialog(int id) {
        // Throws NullPointerException when no dialog has been shown or the id isn't in the latest
        // dialog.
        View view = ShadowDialog.getLatestDialog().findViewById(id);
        view.performClick();
    }

    /** Logs in from the bridge, agreeing first where the agreement shows; returns the event. */
    protected static JSONObject login() {
        // Counting the earlier login events lets repeated calls in one test return only the new
        // event.
        final int before = events(MainActivity.ESdkCallBack.login).size();
        MainActivity.Login();
        shadowOf(Looper.getMainLooper()).idle();
        // The agreement shows only until it is first accepted, so later logins skip the click.
        if (ShadowDialog.getLatestDialog() instanceof AgreementDialog && ShadowDialog.getLatestDialog().isShowing()) {
            clickInDialog(R.id.heros_bt_agreement_ok);
        }
        await(() -> events(MainActivity.ESdkCallBack.login).size() > before);
        return events(MainActivity.ESdkCallBack.login).get(before);
    }

    /** MainActivity reading its assets from the given files only, as {name, text} pairs. */
    public static class TestAssetsActivity extends MainActivity {
        /**
         * Static, so a test sets it before building the activity. freshProcess doesn't reset it;
         * it holds until the next useAssets call.
         */
        static AssetManager assets;

        @Override
        public AssetManager getAssets() {
            return assets;
        }
    }

    protected static void useAssets(String... namesAndTexts) throws IOException {
        // The arguments alternate name and text. For example, ("channelSet.json", "{...}") writes
        // assets/channelSet.json into a temporary zip, which becomes the only asset source. An odd
        // argument count throws ArrayIndexOutOfBoundsException on the last name.
        File apk = File.createTempFile("assets", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry("assets/" + namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        TestAssetsActivity.assets = assets;
    }
}
