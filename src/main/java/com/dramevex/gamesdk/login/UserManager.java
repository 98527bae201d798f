/*
 * Runs the login flow and the session that follows it. login shows the agreement once per install,
 * then requestLogin posts the app and device ids. On a 200 status it stores the account in
 * UserCenter, starts the heartbeat and calls back the game. heartbeat and offlineNotify send the
 * stored token through mainActivity, so initMainActivity must be called before login. onLogout
 * reverses the session in an order that lets the offline notice still find the token.
 */
package com.dramevex.gamesdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.dramevex.gamesdk.data.InitData;
import com.dramevex.gamesdk.data.constant.UrlHome;
import com.dramevex.gamesdk.login.callback.LoginCallback;
import com.dramevex.gamesdk.login.callback.LogoutCallback;
import com.dramevex.gamesdk.login.dialog.AgreementDialog;
import com.dramevex.gamesdk.login.dialog.HerosRealnameDialog;
import com.dramevex.gamesdk.login.user.UserCenter;
import com.dramevex.gamesdk.net.http.RequestManager;
import com.dramevex.gamesdk.net.http.Response;
import com.dramevex.gamesdk.utils.ActionUtil;
import com.dramevex.gamesdk.utils.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Login, the heartbeat while logged in, and logout.
 */
public class UserManager {

    /** onFailed's code when the player disagrees with the agreement. */
    public static final int CODE_DISAGREE = -2;
    /** How often the heartbeat goes to the server while logged in. */
    public static final long HEARTBEAT_INTERVAL = 60 * 1000;
    /**
     * Stored in the same "heros_sdk" preferences file that Activer uses.
     */
    private static final String KEY_AGREED = "agreed";

    private static UserManager sUserManager;
    /**
     * Bound to the main looper, so heartbeat runs on the main thread, while the post itself goes
     * to RequestManager's worker threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The context for heartbeat and offline posts; it stays null until initMainActivity runs.
     */
    private Activity mainActivity;
    private LogoutCallback logoutCallback;

    /**
     * Each run sends one beat and then schedules itself again, so beats repeat every interval
     * until stopHeartbeat removes the pending run.
     */
    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            sendWithToken(UrlHome.HEARTBEAT);
            handler.postDelayed(this, HEARTBEAT_INTERVAL);
        }
    };

    public static synchronized UserManager getInstance() {
        if (sUserManager == null) {
            sUserManager = new UserManager();
        }
        return sUserManager;
    }

    public void initMainActivity(Activity activity) {
        mainActivity = activity;
    }

    public void setLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }

    /**
     * Until the player has agreed on this install, the agreement shows first; disagreeing ends
     * in onFailed and sends nothing.
     */
    public void login(final Activity activity, final LoginCallback callback) {
        ActionUtil.mainUIRun(new Runnable() {
            @Override
            public void run() {
                // The work is wrapped in ActionUtil.mainUIRun, so login can be called from any
                // thread before the dialog is shown.
                final SharedPreferences pref = activity.getSharedPreferences("heros_sdk", Context.MODE_PRIVATE);
                if (pref.getBoolean(KEY_AGREED, false)) {
                    requestLogin(activity, callback);
                    return;
                }
                new AgreementDialog(activity, new AgreementDialog.AgreeCallBack() {
                    @Override
                    public void onAgree() {
                        // Saved with a synchronous commit before the request starts, so the
                        // agreement is not asked again even if this login fails.
                        pref.edit().putBoolean(KEY_AGREED, true).commit();
                        requestLogin(activity, callback);
                    }

                    @Override
                    public void onDisAgree() {
                        // The game receives CODE_DISAGREE (-2) and no request is sent.
                        callback.onFailed(CODE_DISAGREE, "agreement declined");
                    }
                }).show();
            }
        });
    }

    /**
     * Both callbacks of this Response run on a worker thread, so every callback to the game is
     * handed to ActionUtil.mainUIRun.
     */
    private void requestLogin(final Activity activity, final LoginCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("app_id", InitData.getInstance().getAppId());
        map.put("device_id", new DeviceInfo(activity).optDeviceID());
        RequestManager.getInstance().post(activity, UrlHome.LOGIN, map, new Response() {
            @Override
            public void onSuccess(int code, String method, String body) {
                try {
                    JSONObject jo = new JSONObject(body);
                    // An HTTP 200 whose body status is not 200 is routed to onFailure with the
                    // body's status and msg. For example, status 403 gives onFailed(403, msg).
                    if (jo.getInt("status") != 200) {
                        onFailure(jo.getInt("status"), jo.optString("msg"));
                        return;
                    }
                    JSONObject data = jo.getJSONObject("data");
                    // A missing data, uid or token throws and ends in onFailed(-1, reason), the
                    // same code as a failed exchange.
                    final LoginData loginData = new LoginData(data.getString("uid"), data.getString("token"));
                    // optBoolean gives false when the key is missing, so such an account counts as
                    // unverified.
                    final boolean verified = data.optBoolean("verified");
                    ActionUtil.mainUIRun(new Runnable() {
                        @Override
                        public void run() {
                            // The account is stored before the heartbeat starts and before the
                            // callback runs, because sendWithToken and the game's code read it
                            // from UserCenter.
                            UserCenter.getInstance().setLoginData(loginData);
                            startHeartbeat();
                            callback.onSuccess(loginData);
                            // The dialog opens only after onSuccess, so the game already has the
                            // login when verification is requested.
                            if (InitData.getInstance().isRealnameRequired() && !verified) {
                                HerosRealnameDialog.newInstance(activity).show();
                            }
                        }
                    });
                } catch (JSONException e) {
                    onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onFailure(final int statusCode, final String msg) {
                ActionUtil.mainUIRun(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(statusCode, msg);
                    }
                });
            }
        });
    }

    private void startHeartbeat() {
        // Clearing a pending beat first means that logging in twice keeps a single heartbeat
        // chain.
        stopHeartbeat();
        // The first beat goes out one interval (60 000 ms) after login, not immediately.
        handler.postDelayed(heartbeat, HEARTBEAT_INTERVAL);
    }

    public void stopHeartbeat() {
        handler.removeCallbacks(heartbeat);
    }

    /**
     * Tells the server that the logged-in account went offline.
     */
    public void offlineNotify() {
        sendWithToken(UrlHome.OFFLINE);
    }

    /**
     * Stops the heartbeat, tells the server, forgets the account and calls the logout callback.
     */
    public void onLogout() {
        // offlineNotify must run before the account is cleared, because sendWithToken returns
        // without sending when no account is stored.
        stopHeartbeat();
        offlineNotify();
        UserCenter.getInstance().setLoginData(null);
        if (logoutCallback != null) {
            logoutCallback.onLogout();
        }
    }

    /**
     * Posts only the stored token to the given URL and ignores the outcome; with nobody logged in
     * it sends nothing.
     */
    private void sendWithToken(String url) {
        LoginData loginData = UserCenter.getInstance().getLoginData();
        if (loginData == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", loginData.getToken());
        RequestManager.getInstance().post(mainActivity, url, map, null);
    }
}
