/*
 * Robolectric tests of login from the Unity bridge against the local server. They cover the
 * one-time agreement, disagreeing, a failed server, the real-name flow, logout, going offline on
 * destroy, and the heartbeat. Each test starts MainActivity through startMain so that init has
 * finished. It then clicks dialogs by id and checks both the events Unity received and the
 * requests the server recorded.
 */
package com.RenneLio.allsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dramevex.gamesdk.login.UserManager;
import com.dramevex.gamesdk.login.dialog.AgreementDialog;
import com.dramevex.gamesdk.login.view.HerosRealnameActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginTest extends AppTestBase {

    @Test
    public void loginShowsTheAgreementOnceAndGivesTheGameTheAccount() throws Exception {
        startMain();
        MainActivity.Login();
        shadowOf(Looper.getMainLooper()).idle();
        // The agreement dialog appears on the first Login once the main looper has run.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog && agreement.isShowing());
        clickInDialog(R.id.heros_bt_agreement_ok);
        await(() -> events(MainActivity.ESdkCallBack.login).size() == 1);
        JSONObject first = events(MainActivity.ESdkCallBack.login).get(0);
        assertEquals(first.getString("uid"), server.uidOf(first.getString("token")));
        // MainActivity logs in with app id 10003.
        assertEquals("10003", server.requests("/user/login").get(0).params.get("app_id"));

        // A second Login reuses the accepted agreement: no new dialog, the same uid, and a token
        // the server still maps to that uid.
        MainActivity.Login();
        await(() -> events(MainActivity.ESdkCallBack.login).size() == 2);
        assertSame(agreement, ShadowDialog.getLatestDialog());
        JSONObject second = events(MainActivity.ESdkCallBack.login).get(1);
        assertEquals(first.getString("uid"), second.getString("uid"));
        assertEquals(second.getString("uid"), server.uidOf(second.getString("token")));
    }

    @Test
    public void disagreeingSendsNothingAndTellsTheGame() throws Exception {
        startMain();
        MainActivity.Login();
        shadowOf(Looper.getMainLooper()).idle();
        clickInDialog(R.id.heros_bt_agreement_disagree);
        // settle is used rather than await, because the test checks that no login request was
        // sent.
        settle();
        assertEquals(UserManager.CODE_DISAGREE, events(MainActivity.ESdkCallBack.Error).get(0).getInt("code"));
        assertTrue(server.requests("/user/login").isEmpty());
        assertTrue(events(MainActivity.ESdkCallBack.login).isEmpty());
    }

    @Test
    public void loginWithTheServerDownGivesTheConfigsHelp() throws Exception {
        startMain();
        // Stopping the server after init makes only the login request fail.
        server.stop();
        MainActivity.Login();
        shadowOf(Looper.getMainLooper()).idle();
        clickInDialog(R.id.heros_bt_agreement_ok);
        await(() -> !events(MainActivity.ESdkCallBack.Error).isEmpty());
        String msg = events(MainActivity.ESdkCallBack.Error).get(0).getString("msg");
        // The message must start with the fixed failure text and end with the configured help
        // address joined to "login_failed".
        assertTrue(msg, msg.startsWith("登陆失败"));
        assertTrue(msg, msg.endsWith("https://example.com/help/login" + "login_failed"));
    }

    @Test
    public void anUnverifiedAccountIsAskedForItsRealName() throws Exception {
        // With the realname switch on, an unverified account gets the real-name dialog after each
        // login.
        server.setSwitches("{\"realname\":1}");
        MainActivity activity = startMain().get();
        String uid = login().getString("uid");
        Dialog realname = ShadowDialog.getLatestDialog();
        assertTrue(realname.isShowing());
        // Closing only hides the dialog, and the next login shows the same dialog again.
        clickInDialog(R.id.heros_realname_dialog_close_im);
        assertFalse(realname.isShowing());

        login();
        assertTrue(realname.isShowing());
        clickInDialog(R.id.heros_realname_dialog_confirm_btn);
        assertFalse(realname.isShowing());
        // Confirming starts HerosRealnameActivity, and the test then builds that activity from the
        // same intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HerosRealnameActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<HerosRealnameActivity> form = Robolectric.buildActivity(HerosRealnameActivity.class, next).setup();
        HerosRealnameActivity page = form.get();
        ((EditText) page.findViewById(R.id.heros_realname_name_et)).setText("张三");
        // A name without an ID number is refused locally with a toast, and no request reaches the
        // server.
        page.findViewById(R.id.heros_realname_submit_btn).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(server.requests("/user/realname").isEmpty());

        ((EditText) page.findViewById(R.id.heros_realname_id_et)).setText("110101199003077777");
        page.findViewById(R.id.heros_realname_submit_btn).performClick();
        await(page::isFinishing);
        assertTrue(server.isVerified(uid));
    }

    @Test
    public void theRealNameDialogShowsOnTheActivityThatLoggedIn() {
        server.setSwitches("{\"realname\":1}");
        ActivityController<MainActivity> first = startMain();
        login();
        clickInDialog(R.id.heros_realname_dialog_close_im);
        // Once the first activity is destroyed, the dialog for the next login must be built on the
        // new activity rather than kept on the old one.
        first.pause().stop().destroy();
        MainActivity later = startMain().get();
        login();
        // A Dialog's context wraps the activity, so the test compares the base context.
        assertSame(later, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void logoutTellsTheGameAndTheServer() throws Exception {
        startMain();
        String token = login().getString("token");
        // LogOut sends the LogOut event and an Error event with code 1 and "sdk.logout" straight
        // away. The offline request carrying the login token follows on another thread.
        MainActivity.LogOut();
        assertEquals(1, events(MainActivity.ESdkCallBack.LogOut).size());
        JSONObject notice = events(MainActivity.ESdkCallBack.Error).get(0);
        assertEquals(1, notice.getInt("code"));
        assertEquals("sdk.logout", notice.getString("msg"));
        await(() -> server.requests("/user/offline").size() == 1);
        assertEquals(token, server.requests("/user/offline").get(0).params.get("token"));
    }

    @Test
    public void destroyingTheGameWhileLoggedInSendsOffline() {
        ActivityController<MainActivity> controller = startMain();
        login();
        // Destroying the activity while logged in sends one offline request.
        controller.pause().stop().destroy();
        await(() -> server.requests("/user/offline").size() == 1);
    }

    @Test
    public void theHeartbeatRunsWhileLoggedIn() {
        startMain();
        login();
        // No heartbeat is sent right after login; the first one comes after one HEARTBEAT_INTERVAL
        // of looper time.
        assertTrue(server.requests("/user/heartbeat").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UserManager.HEARTBEAT_INTERVAL));
        await(() -> server.requests("/user/heartbeat").size() == 1);

        MainActivity.LogOut();
        // After logout, two more intervals pass with no further heartbeat, so logout must stop the
        // timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * UserManager.HEARTBEAT_INTERVAL));
        settle();
        assertEquals(1, server.requests("/user/heartbeat").size());
    }
}
