/*
 * Keeps the server from counting the same install twice. register first reads a flag from the
 * "heros_sdk" preferences and returns if it is set. Otherwise it posts the app id and device id to
 * the activate endpoint through EventHandler, so EventHandler.init must already have run. The flag
 * is written only inside the success callback, on a worker thread.
 */
package com.dramevex.gamesdk.bidata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dramevex.gamesdk.data.InitData;
import com.dramevex.gamesdk.data.constant.UrlHome;
import com.dramevex.gamesdk.net.http.Response;
import com.dramevex.gamesdk.utils.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the install's activation once; it is remembered after the server accepted it.
 */
public class Activer {

    /**
     * Key of the flag in the "heros_sdk" file; UserManager keeps its agreement flag in the same
     * file.
     */
    private static final String KEY_ACTIVATED = "activated";

    public void register(Activity activity) {
        final SharedPreferences pref = activity.getSharedPreferences("heros_sdk", Context.MODE_PRIVATE);
        // A set flag means an earlier report was accepted, so nothing is sent.
        if (pref.getBoolean(KEY_ACTIVATED, false)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("app_id", InitData.getInstance().getAppId());
        map.put("device_id", new DeviceInfo(activity).optDeviceID());
        EventHandler.report(UrlHome.ACTIVATE, map, new Response() {
            @Override
            public void onSuccess(int code, String method, String data) {
                try {
                    // An HTTP 200 can still carry another status in its JSON body. Only a body
                    // status of 200 sets the flag. A body that isn't JSON, or that lacks "status",
                    // is printed and leaves the flag unset.
                    if (new JSONObject(data).getInt("status") == 200) {
                        pref.edit().putBoolean(KEY_ACTIVATED, true).commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the flag unset, so the next register call sends the report
            // again.
            @Override
            public void onFailure(int statusCode, String msg) {
            }
        });
    }
}
