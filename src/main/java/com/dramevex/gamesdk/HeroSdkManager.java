/*
 * Singleton behind the static HeroSDK facade, routing login, pay, logout, role upload and
 * lifecycle calls to the user, payment, BI and float-window managers. init stores the app id and
 * debug flag, hands the main activity to UserManager, reads the local config, sends an init
 * request and registers activation. The init request posts signed device and version data with
 * app-identifying headers. Its success and failure callbacks both end in showing the float view on
 * the UI thread, so the float view appears whatever the server answers.
 */
package com.dramevex.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dramevex.gamesdk.bidata.Activer;
import com.dramevex.gamesdk.bidata.BiManager;
import com.dramevex.gamesdk.bidata.EventHandler;
import com.dramevex.gamesdk.bidata.RoleInfo;
import com.dramevex.gamesdk.data.InitData;
import com.dramevex.gamesdk.data.config.ConfigInfo;
import com.dramevex.gamesdk.data.config.ConfigReader;
import com.dramevex.gamesdk.data.constant.UrlHome;
import com.dramevex.gamesdk.floatwindow.ui.FloatView;
import com.dramevex.gamesdk.log.Logger;
import com.dramevex.gamesdk.login.UserManager;
import com.dramevex.gamesdk.login.callback.LoginCallback;
import com.dramevex.gamesdk.login.callback.LogoutCallback;
import com.dramevex.gamesdk.login.user.UserCenter;
import com.dramevex.gamesdk.net.SignUtils;
import com.dramevex.gamesdk.net.http.HttpClient;
import com.dramevex.gamesdk.net.http.RequestBase;
import com.dramevex.gamesdk.net.http.RequestManager;
import com.dramevex.gamesdk.net.http.Response;
import com.dramevex.gamesdk.pay.OrderInfo;
import com.dramevex.gamesdk.pay.PayManager;
import com.dramevex.gamesdk.pay.callback.PayListener;
import com.dramevex.gamesdk.utils.ActionUtil;
import com.dramevex.gamesdk.utils.CharUtils;
import com.dramevex.gamesdk.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HeroSdkManager {

    //唯一类对象
    private static HeroSdkManager sHeroSdkManager;
    private String appid;
    private String channelId;
    private boolean isDebug;

    /**
     * 返回HeroSdkManager类的唯一实例；根据需要进行初始化
     * 使用 synchronized 解决单例的原子性 方法是synchronized
     * @return instance class
     */
    protected static synchronized HeroSdkManager getInstance(){
        // Because the method is synchronized, concurrent first calls still create only one
        // instance. Being protected, it is reachable from this package, where the HeroSDK facade
        // lives.
        if (sHeroSdkManager == null){
            sHeroSdkManager = new HeroSdkManager();
        }
        return sHeroSdkManager;
    }

    /**
     * 开始初始化
     * @param application Application
     */
    public void initApplication(Application application) { EventHandler.init(application); }

    /**
     * 初始化SDK,主要是初始化各种manager的实例以及已知状态变量的初始化
     * @param activity
     * @param appId 渠道后台创建的appId
     * @param isDebug 是否打开log日志
     */
    public void init(final Activity activity, String appId, boolean isDebug) {
        // The app id and debug flag are stored and the main activity handed over before the config
        // is read and the init request built.
        InitData.getInstance().setAppId(appId);
        Logger.setDebug(isDebug);
        UserManager.getInstance().initMainActivity(activity);
        // A config read failure is only logged; init goes on, and initRequest still reads the
        // channel id from ConfigInfo in whatever state the reader left it.
        try {
            //初始化配置
            new ConfigReader().initConfig(activity);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug().e("init config is incorrect" + e.getMessage());
        }
        initRequest(activity, appId);
        //创建激活
        new Activer().register(activity);

    }

    /**
     * 登陆
     * @param activity mainActivity
     * @param loginCallback 登陆回调
     */
    public void login(Activity activity, LoginCallback loginCallback) {
        UserManager.getInstance().login(activity, loginCallback);
    }

    /**
     * Pay
     * @param activity mainAcitivity
     * @param order 定单
     * @param listener 支付回调
     */
    public void pay(Activity activity, OrderInfo order, PayListener listener) {
        PayManager.getInstance().pay(activity, order, listener);
    }

    /**
     * 注销回调
     * @param callback 退出回调
     */
    public void setLogoutListener(LogoutCallback callback) {
        UserManager.getInstance().setLogoutCallback(callback);
    }

    /**
     * 上传角色信息
     * @param context Context
     * @param roleInfo 角色info
     */
    public void uploadRole(Context context, RoleInfo roleInfo) {
        BiManager.getInstance().uploadRoleInfo(context, roleInfo);
    }

    /**
     * 注销
     */
    public void logout() {
        UserManager.getInstance().onLogout();
    }

    public void onResume(Activity activity){
        // Releasing first resets the float view each time the host activity resumes; onPause
        // closes it again.
        FloatView.getInstance().release();
        FloatView.getInstance().onResume(activity);
    }

    public void onPause(Activity activity){
        FloatView.getInstance().closeFloatView(activity);
    }

    public void onDestroy(Activity activity){
        // The heartbeat is stopped and an offline notice sent only when a user is logged in;
        // otherwise destroy does nothing.
        if(UserCenter.getInstance().isLogined()){
            UserManager.getInstance().stopHeartbeat();
            UserManager.getInstance().offlineNotify();
        }
    }

    /**
     * 启动SDK时init sdk init
     * @param activity mainAcitivity
     * @param appId appId
     */
    private void initRequest(final Activity activity,String appId) {
        DeviceInfo deviceInfo = new DeviceInfo(activity);

        // These three values pass through CharUtils.getSortString and then
        // SignUtils.getSignString, and that result becomes the form-encoded POST body.
        Map<String, Object> map = new HashMap<>();
        map.put("os_version", deviceInfo.getDeviceAndroidVersion());

        map.put("game_version", deviceInfo.getVersionName());
        map.put("sdk_version", HeroSDK.getVersion());
        //初始工作
        RequestBase requestBase = new RequestBase<>();
        // Headers identify the app id, app name, package, configured channel, platform and device
        // id for the init endpoint.
        requestBase.addHeader("App-Id", appId);
        requestBase.addHeader("App-Name", deviceInfo.getAppName());
        requestBase.addHeader("Bundle-Name",deviceInfo.getPackageName());
        requestBase.addHeader("Channel-Id",ConfigInfo.getConfigInfo().getChannelId());
        requestBase.addHeader("Os","android");
        requestBase.addHeader("Device",deviceInfo.optDeviceID());
        requestBase.setParams(SignUtils.getSignString(CharUtils.getSortString(map)));
        requestBase.setMethod("POST");
        requestBase.setTimeOut(2000);
        requestBase.setReportFailed(true);
        requestBase.setDataType("application/x-www-form-urlencoded;charset=utf-8");
        requestBase.setUrlString(UrlHome.INIT_CONFIG);

        Response initResponse = new Response() {
            @Override
            public void onSuccess(int code, String method, String data) {
                try {
                    // JSONObject.get throws if "status" is missing, and the Integer cast throws if
                    // it is not an int. Either is caught below, leaving the switches
                    // uninitialised.
                    JSONObject jo = new JSONObject(data);
                    //请求成功时初始化开关
                    if((Integer)jo.get("status")==200){
                        InitData.getInstance().initSwitch(String.valueOf(jo.get("data")));

                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }

                // Runs whether or not parsing succeeded, just as onFailure does, so init always
                // proceeds to the float view.
                onInitRequest(activity);
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                onInitRequest(activity);
            }
        };

        RequestManager.getInstance().execute(new HttpClient(), requestBase, initResponse);

    }

    /**
     * 当网络请求完成后,对其宏观管理
     * @param activity mainAcitivity
     */
    private void onInitRequest(Activity activity){
        showFloat(activity);
    }


    /**
     * 显示浮动窗
     * @param activity
     */
    private void showFloat(final Activity activity){
        // The float view is not shown directly in the response callback; it is handed to
        // ActionUtil.mainUIRun instead.
        ActionUtil.mainUIRun(new Runnable() {
            @Override
            public void run() {
                FloatView.getInstance().showFloatView(activity);
            }
        });

    }

    /**
     * These lifecycle hooks are empty, so the matching facade calls currently have no effect.
     */
    public void onRestart(Activity activity){
    }

    public void onStart(Activity activity){
    }

    public void onStop(Activity activity){
    }

}
