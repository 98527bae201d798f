/*
 * Bridges a Unity game to the HeroSDK channel SDK and to Android permission and device queries.
 * onCreate reads channelID from the channelSet.json asset. A nonzero id sets msdkInit and
 * mchannel, and id 1001 also initialises HeroSDK and registers the logout callback. The lifecycle
 * overrides and the static login, pay, logout and upload methods act only after that setup, and
 * the static helpers rely on the activity field that onCreate assigns. Results go back to Unity as
 * a JSON string through CallUnity, tagged with an EventID that is the ordinal of an ESdkCallBack
 * constant.
 */
package com.RenneLio.allsdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.PixelFormat;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dramevex.gamesdk.HeroSDK;
import com.dramevex.gamesdk.bidata.RoleInfo;
import com.dramevex.gamesdk.data.config.ConfigInfo;
import com.dramevex.gamesdk.login.LoginData;
import com.dramevex.gamesdk.login.callback.LoginCallback;
import com.dramevex.gamesdk.login.callback.LogoutCallback;
import com.dramevex.gamesdk.pay.OrderInfo;
import com.dramevex.gamesdk.pay.callback.PayListener;
import com.dramevex.gamesdk.utils.DeviceInfo;
import com.dramevex.gamesdk.utils.IntenetUtil;
import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

    public static String TAG = "hero_sdk_unity";
    /**
     * Channel ids as found under the channelID key of channelSet.json; value() is the number
     * onCreate compares against that key.
     */
    public enum EChannel
    {
        None(0),
        DogeFleet(1001),
        ;

        private int value = 0;

        EChannel(int value) {
            this.value = value;
        }

        /**
         * Maps 0 and 1001. Any other channel id returns None.
         */
        public static EChannel valueOf(int value) {
            // Unknown ids fall back to None rather than null, so mchannel is never null once
            // assigned, and the switch statements on it cannot throw for that reason.
            switch (value) {
                case 0:
                    return None;
                case 1001:
                    return DogeFleet;
                default:
                    return None;
            }
        }

        public int value() {
            return this.value;
        }
    };


    /**
     * The EventID values sent to Unity are ordinal() of these constants, so their order is part of
     * the message format: Error is 0, login 1, LogOut 5, RequestReturn 10, CheckPermission 11 and
     * Deviceinfo 12. Inserting or reordering a constant shifts every id after it.
     */
    public enum ESdkCallBack{
        Error,
        login,
        Exit,
        Pay,
        ZhuCe,// 获取 注册乱吗
        LogOut,
        liuhaipin,//是否 有刘海屏
        liuhaipinOffest,
        AcoountInVialed,//账号失效
        BackPressed,//按下返回按钮
        RequestReturn,//权限申请返回
        CheckPermission,//权限检测返回
        Deviceinfo,//设备信息返回
    }
    private AssetManager assetManager;

    private static TelephonyManager tm;

    /**
     * Assigned in onCreate and read by the static methods, so they must not run before the
     * activity has been created; getMac is the only one that checks it for null.
     */
    public static Activity activity;
    /**
     * Application id passed to HeroSDK.init for the DogeFleet channel.
     */
    private static String mappid = "10003";
    /**
     * Becomes true once channelSet.json yields a nonzero channelID, even when that id has no SDK
     * behind it. The lifecycle forwards and the SDK calls return early while it is false.
     */
    private static boolean msdkInit =false;
    /**
     * Assigned only together with msdkInit = true, so code that checks msdkInit first can switch
     * on it without meeting null.
     */
    private static EChannel mchannel;
    /**
     * Obtained in onCreate and read by getDeviceInfo for the model, device id and OS version.
     */
    private static DeviceInfo mdeviceInfo;
    protected  void onCreate(Bundle savedInstanceState){
        // requestWindowFeature has to run before any content view is set, so it comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        activity = this;
        this.getWindow().setFormat(PixelFormat.RGBX_8888);

        // On API 28 (Android 9) and later, the layout is allowed to extend into the short-edge
        // display cutout; older versions only log a warning.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P){

            try{
                Window wd = getWindow();
                WindowManager.LayoutParams lp = wd.getAttributes();
                lp.layoutInDisplayCutoutMode= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                wd.setAttributes(lp);
            }catch (Exception e){
                Log.e("activity" , "not support layoutInDisplayCutoutMode!");
            }
        }else {
            Log.w("activity","not support layoutInDisplayCutoutMode!");
        }

        mdeviceInfo = DeviceInfo.instance(this);

        assetManager = getAssets();

         // Stays empty if the asset cannot be read. new JSONObject("") then throws JSONException,
         // so msdkInit stays false and every SDK path is skipped.
         String channelJson ="";
        try {

            InputStream  input = assetManager.open("channelSet.json");
            int length  = input.available();
            byte[] buffer = new byte[length];
            input.read(buffer);
            input.close();
            channelJson = new String(buffer,"utf8");
            Log.d(TAG, "读取json配置文件："+channelJson);
        }catch (IOException   ignored){
            ignored.printStackTrace();
        }
        try {
            //返回JSONObject对象
            JSONObject json = new JSONObject(channelJson);

            // getInt throws JSONException when channelID is missing or not numeric, which also
            // leaves the SDK uninitialised. Example: 1001 selects DogeFleet and calls
            // HeroSDK.init; 7 sets msdkInit but maps to None, so no SDK starts and the channel
            // switches do nothing.
            int channelId= json.getInt("channelID");
            Log.d(TAG, "渠道id："+channelId);
            if (channelId != EChannel.None.value())
            {
                msdkInit = true;
                mchannel = EChannel.valueOf(channelId);
                if (channelId == EChannel.DogeFleet.value()) {
                    Log.d(TAG,"heroSdkInit");

                    HeroSDK.init(activity, mappid);
                    // Registered right after init so that a logout raised by the SDK reaches Unity
                    // as a LogOut event.
                    registerLogoutCallback();

                }
                Log.d(TAG, "我的渠道："+mchannel.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    protected void onStart() {
        super.onStart();
        // The msdkInit check must come before the switch, because mchannel is still null when
        // onCreate found no nonzero id and switching on null would throw.
        if(!msdkInit)return;
        switch (mchannel)
        {
            case DogeFleet:
                HeroSDK.onStart(this);
                break;
        }

    }
    @Override
    protected void onPause() {
        Log.e(TAG, "onPause:  暂停");
        super.onPause();
        // Same guard as onStart. Each lifecycle override runs the Unity superclass first and then
        // forwards to the matching HeroSDK call only for DogeFleet.
        if(!msdkInit)return;
        switch (mchannel)
        {
            case DogeFleet:
                HeroSDK.onPause(this);
                break;
        }
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume:  游戏返回前台界面");
        super.onResume();

        if(!msdkInit)return;
        switch (mchannel)
        {
            case DogeFleet:
                HeroSDK.onResume(this);
                break;
        }

    }

    protected void onStop() {
        Log.e(TAG, "onStop:  游戏进入后台界面");
        super.onStop();
        if(!msdkInit)return;
        switch (mchannel)
        {
            case DogeFleet:
                HeroSDK.onStop(this);
                break;
        }
    }

    protected void onRestart() {
        Log.e(TAG, "onRestart");
        super.onRestart();
        if(!msdkInit)return;
        switch (mchannel)
        {
            case DogeFleet:
                HeroSDK.onRestart(this);
                break;
        }

    }

    protected void onDestroy() {
        Log.e(TAG, "onDestroy:  游戏退出");
        super.onDestroy();
        if(!msdkInit)return;
        switch (mchannel)
        {
            case DogeFleet:
                HeroSDK.onDestroy(this);
                break;
        }
    }


    /**
     * Looks up UnityPlayer.UnitySendMessage by reflection and invokes it as a static method,
     * delivering the JSON text to the OnSdkCallBack method of the SdkManager object; a null params
     * sends an empty string. Returns false when the class, the method or the invocation fails, and
     * that message is then dropped after its stack trace is printed.
     */
    public static boolean CallUnity(JSONObject params) {
                try {
                    Class<?> unityPlayer = Class.forName("com.unity3d.player.UnityPlayer");

                    Method sendMessage = unityPlayer.getMethod("UnitySendMessage", String.class,String.class, String.class );
                    if(params == null){
                        sendMessage.invoke(unityPlayer,"SdkManager","OnSdkCallBack", "");
                    }else
                    {
                        sendMessage.invoke(unityPlayer,"SdkManager","OnSdkCallBack", params.toString());

                    }

                    // payload may carry the login token, so it is not logged
                    Log.e(TAG, "CallUnity: suceess");
                    return true;

                } catch (Exception e) {
                        Log.e(TAG, "CallUnity: faile");
                        e.printStackTrace();
                }
            return false;
        }
    /**
     * Sends an Error event (EventID 0) carrying code, msg and order; a null order is sent as an
     * empty string. LogOut and Upload also use it for their code 1 notices.
     */
    public static void SendErro2Unity(int code ,  String msg,String order){
        if(order == null)order="";
        JSONObject param = new JSONObject();
        try {
            param.put("EventID", ESdkCallBack.Error.ordinal());
            param.put("code",code);
            param.put("msg", msg);
            param.put("order", order);
            CallUnity(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Both branches issue the same request with request code 1, and the answer arrives later in
     * onRequestPermissionsResult. When the permission is already held, a RequestReturn event with
     * code 0 (PERMISSION_GRANTED) is sent at once instead.
     */
    public static void RequestLocation(){
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            Log.d(TAG, "没有定位权限！");
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Log.d(TAG, "申请了但是被拒绝了！");
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);

            } else {
                Log.i(TAG, "申请过权限，但是被用户彻底决绝了或是手机不允许有此权限（依然可以在此再申请权限）");
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            }

        } else {
            SetJsonValue(new JSONObject(),ESdkCallBack.RequestReturn.ordinal(),Manifest.permission.ACCESS_FINE_LOCATION,PackageManager.PERMISSION_GRANTED);
        }
    }
    /**
     * Same flow as RequestLocation for READ_EXTERNAL_STORAGE, using the same request code 1, so
     * replies are told apart only by the permission name they carry.
     */
    public static void RequestAlbum(){
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            Log.d(TAG, "没有存储权限！");
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Log.d(TAG, "申请了但是被拒绝了！");
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);

            } else {
                Log.i(TAG, "申请过权限，但是被用户彻底决绝了或是手机不允许有此权限（依然可以在此再申请权限）");
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
            }

        } else {
            SetJsonValue(new JSONObject(),ESdkCallBack.RequestReturn.ordinal(),Manifest.permission.READ_EXTERNAL_STORAGE,PackageManager.PERMISSION_GRANTED);
        }
    }

   /**
    * Unlike the request methods, this is an instance method. It sends two CheckPermission events,
    * storage first and then location, each with code 0 for granted or -1 for denied. The same
    * JSONObject is reused, so the second call replaces the keys of the first after that one has
    * already been sent.
    */
   public void CheckPermission(){
        JSONObject Requested = new JSONObject();
       if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
               != PackageManager.PERMISSION_GRANTED) {
           Log.d(TAG, "没有存储权限");
           SetJsonValue(Requested,ESdkCallBack.CheckPermission.ordinal(),Manifest.permission.READ_EXTERNAL_STORAGE,PackageManager.PERMISSION_DENIED);
       }else {
           Log.d(TAG, "有存储权限");
           SetJsonValue(Requested,ESdkCallBack.CheckPermission.ordinal(),Manifest.permission.READ_EXTERNAL_STORAGE,PackageManager.PERMISSION_GRANTED);
       }

       if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
               != PackageManager.PERMISSION_GRANTED) {
           Log.d(TAG, "没有定位权限");
           SetJsonValue(Requested,ESdkCallBack.CheckPermission.ordinal(),Manifest.permission.ACCESS_FINE_LOCATION,PackageManager.PERMISSION_DENIED);
       }else {
           Log.d(TAG, "有定位权限");
           SetJsonValue(Requested,ESdkCallBack.CheckPermission.ordinal(),Manifest.permission.ACCESS_FINE_LOCATION,PackageManager.PERMISSION_GRANTED);
       }

}
    /**
     * Logs build details and both MAC lookups, then sends one Deviceinfo event. liuhaiping_height
     * is -1 when Utils.hasNotchInScreen reports no notch; otherwise it is the value from
     * Utils.getNotchHeight.
     */
    public static void getDeviceInfo() {
        Log.d(TAG + " 设备名：", android.os.Build.DEVICE);
        Log.d(TAG + " 手机型号：", android.os.Build.MODEL);
        Log.d(TAG + " ID：", android.os.Build.ID);
        Log.d(TAG + " 操作系统版本：", android.os.Build.VERSION.RELEASE);
        Log.d(TAG + " android版本：", String.valueOf(android.os.Build.VERSION.SDK_INT));
        Log.d(TAG + " 手机mac：", getDeviceMacAddress());
        Log.d(TAG + " 手机mac：", getMac());

        boolean hasNotch = Utils.hasNotchInScreen(activity);
        Log.d(TAG, " getDeviceInfohasNotch："+hasNotch);
        int notchHeight  =-1;
        if ( hasNotch) {
             notchHeight = Utils.getNotchHeight(activity);
        }

        JSONObject param = new JSONObject();
        try {
            param.put("EventID", ESdkCallBack.Deviceinfo.ordinal());
            param.put("device_model",mdeviceInfo.getDeviceModel());
            param.put("mac", IntenetUtil.getWifiMac(activity));
            param.put("device_id", mdeviceInfo.optDeviceID());
            param.put("os_version", mdeviceInfo.getDeviceAndroidVersion());
            param.put("network_type", IntenetUtil.getUsingNetType(activity));
            param.put("liuhaiping_height", notchHeight);
            CallUnity(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a height taken from Utils: getNotchSizeAtHuawei when the manufacturer string equals
     * HUAWEI ignoring case, otherwise getStatusBarHeight. The value is only returned and logged,
     * never sent to Unity.
     */
    public static int getNotchSize(){
        String man = android.os.Build.MANUFACTURER;
        int notchSizeResult;
        if (man.isEmpty()==false &&  man.equalsIgnoreCase("HUAWEI")){
            Log.d(TAG, "是华为的");
            notchSizeResult = Utils.getNotchSizeAtHuawei(activity);
        }else {
            Log.d(TAG, "是其他的");
            notchSizeResult = Utils.getStatusBarHeight(activity);
        }
        Log.d(TAG, "刘海高："+ notchSizeResult);

        return notchSizeResult;
    }

    /**
     * Reads the MAC from the current Wi-Fi connection info and trims it. Returns an empty string
     * when activity is not set yet or the connection info has no address.
     */
    public static String getMac(){
        String mac="";
        if(activity == null)return mac;
        WifiManager wifi = (WifiManager) activity.getApplicationContext()
                .getSystemService(WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null && (info.getMacAddress()!=null))
        {
            mac = info.getMacAddress().trim();
        }
        return mac;
    }
    /**
     * Scans the network interfaces for one named eth0 (any case) and formats its hardware address
     * as upper-case hex pairs joined by colons. Returns the starting text when no such interface
     * exists, when it has no hardware address or when the lookup throws, and an empty string for a
     * zero-length address.
     */
    public static String getEth0Mac() {
        String mac = "Didn't get eth0 MAC address";
        try {

            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {

                if (!nif.getName().equalsIgnoreCase("eth0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return mac;
                }

                StringBuilder macText = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X on a byte prints its unsigned two-digit value, so the bytes {0x0A, -1}
                    // build "0A:FF:", and the trailing colon is removed below to give "0A:FF".
                    macText.append(String.format("%02X:", b));
                }

                if (macText.length() > 0) {
                    macText.deleteCharAt(macText.length() - 1);
                    mac = macText.toString();
                }
                else {
                    mac  ="";
                }
                break;
            }
        } catch (Exception ignore) {
        }
        return mac;
    }
    /**
     * Same scan for wlan0. A null hardware address returns a text that differs from the initial
     * one, so callers cannot rely on a single failure string.
     */
    public static String getWlan0Mac() {
        String mac = "Didn't get Wlan0 address";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) return  "Didn't get Wlan0 MAC address";

                StringBuilder macText = new StringBuilder();
                for (byte b : macBytes) {
                    macText.append(String.format("%02X:", b));
                }
                if (macText.length() > 0) {
                    macText.deleteCharAt(macText.length() - 1);
                    mac =macText.toString();
                }
                else {
                    mac  ="";
                }
                break;
            }
        } catch (Exception ignore) {
        }
        return mac;
    }

    /**
     * Uses eth0 unless getEth0Mac returns exactly its failure text, in which case wlan0 is tried.
     * An eth0 with a zero-length address yields "", which does not match, so "" is returned rather
     * than the wlan0 value.
     */
    public static String getDeviceMacAddress(){
        if(getEth0Mac().equals("Didn't get eth0 MAC address")){
            return getWlan0Mac();
        }else {
           return getEth0Mac();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "requestCode:"+requestCode );
        int len = grantResults.length;
        for (int i = 0; i < len; i++) {
            Log.d(TAG, "grantResults:"+grantResults[i] );
            Log.d(TAG, "用户点了" );

           SetJsonValue(new JSONObject(),ESdkCallBack.RequestReturn.ordinal(),permissions[i],grantResults[i]);

        }
    }
    /**
     * Writes EventID, code and permissionType into the given object and forwards it to Unity.
     * Existing keys with those names are replaced, which is how CheckPermission's reused object
     * gets overwritten.
     */
    private static void SetJsonValue(JSONObject value,int eventId, String permission, int returnCode){
        try {
            value.put("EventID", eventId);
            value.put("code", returnCode);
            value.put("permissionType", permission);
            CallUnity(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Does nothing until msdkInit is set. On success, Unity gets a login event (EventID 1) with
     * uid and token. On failure, it gets an Error event whose message appends the config's
     * exception URL and event to msg, with the literal order "order".
     */
    public static void Login(){
        if(!msdkInit)return;
        HeroSDK.login(activity, new LoginCallback() {
            @Override
            public void onSuccess(LoginData data) {
                JSONObject jsonValue = new JSONObject();
                try {
                    jsonValue.put("EventID", ESdkCallBack.login.ordinal() );
                    jsonValue.put("uid", data.getUid());
                    jsonValue.put("token", data.getToken());
                    CallUnity(jsonValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                ConfigInfo configInfo = ConfigInfo.getConfigInfo();
                SendErro2Unity(code,"登陆失败"+msg+configInfo.getExceptionUrl()+configInfo.getEvent(),"order");
                Log.d("login faild", "登录失败 code:"+code+"  msg ："+msg);
            }
        });
    }
    /**
     * Builds an OrderInfo from the arguments, with server id and name fixed to "01". The listener
     * maps payResultCode 0 to success, 2 to cancelled, 3 to unknown and any other value to
     * failure, and only logs that text with cpOrderId; no event reaches Unity from it.
     */
    public static void Pay(String orderNumber ,String orderSign ,String products ,String roleId,String roleName ,int age , String payPrice ,String originalPrice ,String subject ,String extend ,
                           String reserved9,String reserved10
    ){
        if(!msdkInit)return;
        OrderInfo.Builder builder = new OrderInfo.Builder();
        builder.orderNumber(orderNumber)
                .roleId(roleId)
                .age(age)
                .roleName(roleName)
                .payPrice(payPrice)
                .originalPrice(originalPrice)
                .subject(subject)
                .serverId("01")
                .serverName("01")
                .orderSign(orderSign)
                .extend(extend)
                .products(products);
        OrderInfo orderInfo  = builder.build();
        HeroSDK.pay(activity, orderInfo, new PayListener() {
            @Override
            public void onResult(int payResultCode, String cpOrderId) {
                String  result ;
                if (payResultCode == 3) {
                    result = "支付结果未知";
                } else if (payResultCode == 2) {
                    result = "支付取消";
                } else if (payResultCode == 0) {
                    result = "支付成功";
                } else {
                    result = "支付失败";
                }
                Log.d("result", result + "pay code:"+payResultCode+cpOrderId);
            }
        });
    }
    public static void LogOut(){
        if(!msdkInit)return;

        switch (mchannel)
        {
            case DogeFleet:
                // Unity learns of the completed logout through the callback set in
                // registerLogoutCallback (EventID 5). The message below is an extra Error notice
                // with code 1.
                HeroSDK.logout();
                break;
        }
        // Runs after the switch for every initialised channel, including None.
        SendErro2Unity(1,"sdk.logout","123");
    }
    /**
     * Sends an Error notice with code 1 and the msg "upload_to_unity." plus type before the role
     * upload is made. Server id and name are fixed strings.
     */
    public static void Upload(String roleId,String roleName,String type ){
        if(!msdkInit)return;
        SendErro2Unity(1,"upload_to_unity."+type,"123");
        RoleInfo.Builder builder = new RoleInfo.Builder();
        builder.role_id(roleId)
                .role_name(roleName)
                .server_id("server_id")
                .server_name("server_Name")
                .type(type);

        RoleInfo roleInfo = builder.build();
        HeroSDK.uploadRole(activity, roleInfo);
    }
    /**
     * Hooks HeroSDK's logout notice to a LogOut event (EventID 5) with no other fields; a JSON
     * failure is only logged.
     */
    static  private void registerLogoutCallback(){
        HeroSDK.setLogoutCallback(new LogoutCallback() {
            @Override
            public void onLogout() {
                JSONObject jsonValue = new JSONObject();
                try {
                    jsonValue.put("EventID", ESdkCallBack.LogOut.ordinal() );
                    CallUnity(jsonValue);
                } catch (JSONException e) {
                    Log.e(TAG, "call LogOut failed");
                }
            }
        });
    }

}
