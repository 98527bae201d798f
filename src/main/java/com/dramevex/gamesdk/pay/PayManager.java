/*
 * Builds a payment request from an order and the logged-in user's token, and posts it through the
 * shared RequestManager. It turns the server's answer into one of the result codes below. Both
 * onSuccess and onFailure go through deliver, which posts the listener call to the main thread.
 * The instance holds no state between calls, so several payments can be in flight at once, each
 * with its own order and listener.
 */
package com.dramevex.gamesdk.pay;

import android.app.Activity;

import com.dramevex.gamesdk.data.constant.UrlHome;
import com.dramevex.gamesdk.login.LoginData;
import com.dramevex.gamesdk.login.user.UserCenter;
import com.dramevex.gamesdk.net.http.RequestManager;
import com.dramevex.gamesdk.net.http.Response;
import com.dramevex.gamesdk.pay.callback.PayListener;
import com.dramevex.gamesdk.utils.ActionUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an order to the server and reports the server's answer through the listener.
 */
public class PayManager {

    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILED = 1;
    public static final int PAY_UNKNOWN = 3;

    private static PayManager sPayManager;

    /**
     * The instance is created lazily on the first call, and synchronized so that two threads
     * calling at once still share one instance.
     */
    public static synchronized PayManager getInstance() {
        if (sPayManager == null) {
            sPayManager = new PayManager();
        }
        return sPayManager;
    }

    /**
     * The listener gets 0 when the server says the order is paid, 3 when the server can't be
     * reached, and 1 for any other answer; it runs on the main thread.
     */
    public void pay(Activity activity, final OrderInfo order, final PayListener listener) {
        LoginData loginData = UserCenter.getInstance().getLoginData();
        Map<String, Object> map = new HashMap<>();
        map.put("order_number", order.orderNumber);
        map.put("role_id", order.roleId);
        map.put("age", order.age);
        map.put("role_name", order.roleName);
        map.put("pay_price", order.payPrice);
        map.put("original_price", order.originalPrice);
        map.put("subject", order.subject);
        map.put("server_id", order.serverId);
        map.put("server_name", order.serverName);
        map.put("order_sign", order.orderSign);
        map.put("extend", order.extend);
        map.put("products", order.products);
        // With no login an empty token is still sent, and the server's answer decides the result.
        map.put("token", loginData == null ? "" : loginData.getToken());
        RequestManager.getInstance().post(activity, UrlHome.PAY, map, new Response() {
            @Override
            public void onSuccess(int code, String method, String data) {
                // The result starts as failed, so a parse error, a status other than 200 or
                // paid=false all end as PAY_FAILED. For example,
                // {"status":200,"data":{"paid":false}} gives 1.
                int result = PAY_FAILED;
                try {
                    JSONObject jo = new JSONObject(data);
                    // getInt and getJSONObject throw JSONException when a key is missing or has
                    // the wrong type, which lands in the catch and keeps PAY_FAILED.
                    if (jo.getInt("status") == 200 && jo.getJSONObject("data").getBoolean("paid")) {
                        result = PAY_SUCCESS;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                deliver(result);
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                // Only negative status codes map to PAY_UNKNOWN: -1 gives 3, while an HTTP 500
                // gives 1.
                deliver(statusCode < 0 ? PAY_UNKNOWN : PAY_FAILED);
            }

            private void deliver(final int result) {
                ActionUtil.mainUIRun(new Runnable() {
                    @Override
                    public void run() {
                        // order and listener are the final parameters of this pay call, so each
                        // callback reports the order number it was built for.
                        listener.onResult(result, order.orderNumber);
                    }
                });
            }
        });
    }
}
