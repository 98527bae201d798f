package com.dramevex.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dramevex.gamesdk.bidata.RoleInfo;
import com.dramevex.gamesdk.login.callback.LoginCallback;
import com.dramevex.gamesdk.login.callback.LogoutCallback;
import com.dramevex.gamesdk.pay.OrderInfo;
import com.dramevex.gamesdk.pay.callback.PayListener;

/**
 * A static facade in which every call forwards to the HeroSdkManager singleton.
 */
public class HeroSDK{

	private static boolean isInit;
	/**
	 * Returned by getVersion and sent as sdk_version in the init request.
	 */
	private static final String version = "1.0.0";

	/**
	 * 初始化Application
	 * @param application
     */
	public static void initApplication(Application application) {
		HeroSdkManager.getInstance().initApplication(application);
	}

	/**
	 * 初始SDK
	 * @param activity {@link Activity}
	 * @param appId 渠道分配的AppId, 在渠道后台创建应用的时候分配
	 * @param isDebug 开发阶段调试用,显示日志
	 */
	public static void init(Activity activity,String appId, boolean isDebug) {
		// Only this overload reads and sets isInit, so repeat calls here are ignored. isInit is
		// set after the manager's init returns, so if that init throws, a later call tries again.
		if(isInit){
			return;
		}
		HeroSdkManager.getInstance().init(activity, appId, isDebug);
		isInit = true;
	}

	public static void init(Activity activity,String appId) {
		// This overload skips the isInit guard and runs a full init on every call, with debug
		// logging off.
		HeroSdkManager.getInstance().init(activity, appId, false);
	}

	/**
	 * 登录, 或账号切换
	 * @param activity {@link Activity}
	 * @param callback 登录回调 {@link LoginCallback}
     */
	public static void login(Activity activity, LoginCallback callback) {
		HeroSdkManager.getInstance().login(activity, callback);
	}

	/**
	 * 购买
	 * @param context
	 * @param orderInfo {@link OrderInfo}
	 * @param listener {@link PayListener}
     */
	public static void pay(Activity context,final OrderInfo orderInfo, PayListener listener) {
		HeroSdkManager.getInstance().pay(context, orderInfo, listener);
	}

	/**
	 * 调用注销操作
     */
	public static void logout() { HeroSdkManager.getInstance().logout(); }

	/**
	 * 设置注销监听
	 * @param logoutListener {@link LogoutCallback}
     */
	public static void setLogoutCallback(LogoutCallback logoutListener) {
		HeroSdkManager.getInstance().setLogoutListener(logoutListener);
	}

	/**
	 * 上传角色信息
	 * @param context
     */
	public static void uploadRole(Context context, RoleInfo roleInfo) {
		HeroSdkManager.getInstance().uploadRole(context, roleInfo);
	}



	/**
	 * 回到游戏
	 * @param activity
     */
	public static void onStart(Activity activity){
		HeroSdkManager.getInstance().onStart(activity);
	}

	public static void onResume(Activity activity){
		HeroSdkManager.getInstance().onResume(activity);
	}

	public static void onPause(Activity activity){
		HeroSdkManager.getInstance().onPause(activity);
	}

	public static void onStop(Activity activity){
		HeroSdkManager.getInstance().onStop(activity);
	}

	public static void onRestart(Activity activity){
		HeroSdkManager.getInstance().onRestart(activity);
	}

	public static void onDestroy(Activity activity){
		HeroSdkManager.getInstance().onDestroy(activity);
	}

	/**
	 * 取得sdk版本号this sdk version
	 * @return
     */
	public static String getVersion(){
		return version;
	}
}
