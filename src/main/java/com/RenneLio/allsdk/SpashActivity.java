/*
 * Shows a splash layout and, on first launch, a PermissionDialog that must be confirmed before
 * MainActivity opens; later launches go straight on.
 */
package com.RenneLio.allsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dramevex.permissions.PermissionDialog;

public class SpashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_layout);


        // The showPermission flag in the private ball_setting preferences records a confirmation.
        // It is written with a synchronous commit only inside onConfirm, so until that runs the
        // dialog appears on every launch.
        final SharedPreferences pref = getSharedPreferences("ball_setting", MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        boolean permissionShown = pref.getBoolean("showPermission",false);
        if(!permissionShown)
        {
            new PermissionDialog(this, new PermissionDialog.PerssionCallBack() {
                @Override
                public void onConfirm() {
                    jumpToMain();
                    editor.putBoolean("showPermission",true);
                    editor.commit();
                }
            }).show();

        }
        else {
            jumpToMain();
        }
    }
    private void jumpToMain(){
        Intent intent = new Intent();
        intent.setClass( SpashActivity.this, MainActivity.class);
        SpashActivity.this.startActivity(intent);

        // The splash finishes 500 ms after MainActivity is started, posted on the main looper, so
        // it stays behind the new activity during the switch; an exception from finish is only
        // logged.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    SpashActivity.this.finish();

                }catch (Exception e){
                    Log.d("hero_sdk_log",e.toString());
                }

            }
        },500);
    }
}
