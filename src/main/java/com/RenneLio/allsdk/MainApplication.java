/*
 * Sets up crash reporting and HeroSDK once for the whole process, before any activity starts.
 */
package com.RenneLio.allsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.dramevex.gamesdk.HeroSDK;
import com.tencent.bugly.crashreport.CrashReport;

public class MainApplication extends Application {

    public AssetManager massetManager;

    @Override
    public void onCreate() {
        super.onCreate();
        massetManager = getAssets();

        // Reports are marked as coming from a development device. The strategy takes the device id
        // and model from Build, plus a fixed channel, version and package name.
        CrashReport.setIsDevelopmentDevice(MainApplication.this,true);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setDeviceID(Build.ID);
        strategy.setDeviceModel(Build.MODEL);
        strategy.setAppChannel("dogeFleet_taptap");
        strategy.setAppVersion("1.0.1");
        strategy.setAppPackageName("com.RenneLio.QuickBall");
        strategy.setEnableCatchAnrTrace(true);
        strategy.setEnableRecordAnrMainStack(true);
        // The strategy must be complete before this call, which receives it with the application
        // context; thread stacks and a user data pair are set afterwards.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID",true, strategy);

        CrashReport.setAllThreadStackEnable(MainApplication.this,true,true);
        CrashReport.putUserData(MainApplication.this,"userkey","uservalue");
        // Runs ahead of HeroSDK.init in MainActivity.onCreate.
        HeroSDK.initApplication(this);

    }
    @Override
    protected void  attachBaseContext(Context context){
        super.attachBaseContext(context);
    }
}
