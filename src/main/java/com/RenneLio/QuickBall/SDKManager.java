/*
 * Connects an Android activity's lifecycle to HeroSDK and exposes static entry points for login,
 * payment, logout and role upload. onCreate initializes the SDK with the app id, registers a
 * logout callback and then raises the static sdkInit flag. The other lifecycle overrides and the
 * static entry points (apart from the empty InitSdk) return early until that flag is set, so
 * onCreate must run first. Login success and SDK-side logout are packed into a JSONObject whose
 * EventID is an ESdkCallBack ordinal and passed to CallUnity, while login failure goes through
 * SendErro2Unity.
 */
package com.RenneLio.QuickBall;

import android.os.Bundle;
import android.util.Log;

import com.RenneLio.allsdk.MainActivity;
import com.dramevex.gamesdk.HeroSDK;
import com.dramevex.gamesdk.bidata.RoleInfo;
import com.dramevex.gamesdk.data.config.ConfigInfo;
import com.dramevex.gamesdk.login.LoginData;
import com.dramevex.gamesdk.login.callback.LoginCallback;
import com.dramevex.gamesdk.login.callback.LogoutCallback;
import com.dramevex.gamesdk.pay.OrderInfo;
import com.dramevex.gamesdk.pay.callback.PayListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK的生命周期函数
 */
public 	class SDKManager extends MainActivity {

    /**
     * Public and static, so the anonymous callbacks below can log under the same tag.
     */
    public static String TAG = "hero_sdk_unity";
    /**
     * The only app id handed to HeroSDK.init in onCreate.
     */
    private static String appid = "YOUR_APP_ID";


    /**
     * SDK是否已在onCreate中初始化
     */
    private static boolean sdkInit;
    /**
     * sdkInit is static, so it outlives this activity instance; it is set only at the end of
     * onCreate and never cleared, not even in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init comes before the callback registration and the flag, so every guarded call sees an
        // SDK that already has its app id.
        HeroSDK.init(activity, appid);
        registerLogoutCallback();
        Log.d(TAG,"SdkManger.onCreat");
        sdkInit = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(!sdkInit)
        {
            return;
        }
        // Each lifecycle override calls super first and forwards to the SDK only after the guard
        // passes.
        HeroSDK.onStart(this);
    }

    @Override
    protected void onPause() {
        Log.e(TAG, "onPause:  暂停");
        super.onPause();
        if(!sdkInit)
        {
            return;
        }
        HeroSDK.onPause(this);
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume:  游戏返回前台界面");
        super.onResume();
        if(!sdkInit)
        {
            return;
        }
        HeroSDK.onResume(this);
    }

    @Override
    protected void onStop() {
        Log.e(TAG, "onStop:  游戏进入后台界面");
        super.onStop();
        if(!sdkInit)
        {
            return;
        }
        HeroSDK.onStop(this);
    }

    @Override
    protected void onRestart() {
        Log.e(TAG, "onRestart");
        super.onRestart();
        if(!sdkInit)
        {
            return;
        }
        HeroSDK.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy:  游戏退出");
        super.onDestroy();
        if(!sdkInit)
        {
            return;
        }
        HeroSDK.onDestroy(this);
    }

    public static void InitSdk() {}

    /**
     * 登陆函数
     * 调用SDK登陆接口, 成功后把 uid 和 token 发给Unity
     */
    public static void Login() {
        if(!sdkInit)
        {
            return;
        }
        // SDK登陆
        HeroSDK.login(activity, new LoginCallback() {

            @Override
            public void onSuccess(LoginData loginData) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The ordinal is sent, so reordering ESdkCallBack changes the number the
                    // receiver gets. If any put throws, CallUnity is skipped and only the stack
                    // trace is printed.
                    jsonObject.put("EventID", ESdkCallBack.login.ordinal());
                    jsonObject.put("uid", loginData.getUid());
                    jsonObject.put("token", loginData.getToken());

                    CallUnity(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                ConfigInfo configInfo = ConfigInfo.getConfigInfo();
                // The parts are joined with no separators: a msg of "x" becomes 登陆失败x, then the
                // exception URL, then the event text.
                String defaultMsg = "登陆失败" + msg + configInfo.getExceptionUrl() + configInfo.getEvent();
                SendErro2Unity(code, defaultMsg, "order");
                Log.d("login faild", "登录失败" + " code:" + code + "  msg ：" + msg);
            }
        });
    }

    public static void Pay(String orderNumber, String orderSign,String products, String roleId, String roleName,
                               int roleGrade, String price, String currency, String subject,
                               String extend) {
        if(!sdkInit)
        {
            return;
        }
        OrderInfo.Builder builder = new OrderInfo.Builder();
        // price fills both payPrice and originalPrice, roleGrade goes to age, and the server id
        // and name are the fixed string "01". The currency parameter is not passed to the builder.
        builder.orderNumber(orderNumber)
                .roleId(roleId)
                .age(roleGrade)
                .roleName(roleName)
                .payPrice(price)
                .originalPrice(price)
                .subject(subject)
                .serverId("01")
                .serverName("01")
                .orderSign(orderSign)
                .extend(extend)
                .products(products);
        OrderInfo orderInfo = builder.build();

        HeroSDK.pay(activity, orderInfo, new PayListener() {
            @Override
            public void onResult(int payResultCode, String cpOrderId) {
                String result = "支付结果未知";
                // Codes map as follows: 0 is success, 2 is cancel, 3 is unknown, and any other
                // value (such as 1 or -1) is failure. The text is only logged.
                if (payResultCode == 2) {
                    result = "支付取消";
                } else if (payResultCode == 0) {
                    result = "支付成功";
                } else if (payResultCode == 3) {
                    result = "支付结果未知";
                } else {
                    result = "支付失败";//支付失败
                }
                Log.d("result", result + "pay code:" + payResultCode + cpOrderId);
            }
        });
    }

    public static void LogOut(){
        if(!sdkInit)
        {
            return;
        }
        // This sends code 1 before HeroSDK.logout. The JSON logout event comes separately, from
        // the callback registered in onCreate.
        SendErro2Unity(1,"sdk.logout","123");
        HeroSDK.logout();
    }

    public static void Upload(String roleId, String roleName,String type){
        if(!sdkInit)
        {
            return;
        }
        SendErro2Unity(1,"upload_to_unity."+type,"123");
        RoleInfo.Builder builder = new RoleInfo.Builder();
        // Only the role id, role name and type come from the caller. The server fields are fixed
        // literal strings.
        builder.role_id(roleId)
                .role_name(roleName)
                .server_id("server_id")
                .server_name("server_Name")
                .type(type);
        RoleInfo roleInfo = builder.build();

        HeroSDK.uploadRole(activity, roleInfo);

    }

    private static void registerLogoutCallback() {
        // This is registered once from onCreate. It fires whenever the SDK reports a logout,
        // including one started by LogOut.
        HeroSDK.setLogoutCallback(new LogoutCallback() {

            @Override
            public void onLogout() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("EventID", ESdkCallBack.LogOut.ordinal());
                    CallUnity(jsonObject);
                } catch (JSONException e) {

                    Log.e(TAG, "call LogOut failed");

                }
            }
        });
    }
}
