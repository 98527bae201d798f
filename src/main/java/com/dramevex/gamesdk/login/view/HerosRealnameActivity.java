/*
 * Screen for real-name verification. Its views are looked up by resource name, and submit checks
 * that both fields are filled in. It then posts them with the current token to the realname
 * endpoint. It closes on an HTTP 200 answer and shows a toast with the reason otherwise.
 */
package com.dramevex.gamesdk.login.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dramevex.gamesdk.data.constant.UrlHome;
import com.dramevex.gamesdk.login.LoginData;
import com.dramevex.gamesdk.login.user.UserCenter;
import com.dramevex.gamesdk.net.http.RequestManager;
import com.dramevex.gamesdk.net.http.Response;
import com.dramevex.gamesdk.utils.ActionUtil;
import com.dramevex.gamesdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Real-name verification: sends the name and ID number with the account's token, and closes
 * once the server accepted them.
 */
public class HerosRealnameActivity extends Activity {

    private EditText nameEt;
    private EditText idEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved by name through ResourceUtils at run time.
        setContentView(ResourceUtils.getLayoutRes(this, "heros_realname_activity"));
        nameEt = findViewById(ResourceUtils.getWidgetRes(this, "heros_realname_name_et"));
        idEt = findViewById(ResourceUtils.getWidgetRes(this, "heros_realname_id_et"));
        findViewById(ResourceUtils.getWidgetRes(this, "heros_realname_submit_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming makes an input of only spaces count as empty.
        String name = nameEt.getText().toString().trim();
        String idNumber = idEt.getText().toString().trim();
        // When either field is empty, a short toast is shown and nothing is sent.
        if (name.isEmpty() || idNumber.isEmpty()) {
            Toast.makeText(this, "请填写姓名和身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        LoginData loginData = UserCenter.getInstance().getLoginData();
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("id_number", idNumber);
        // Without a stored account the request still goes out, with an empty token.
        map.put("token", loginData == null ? "" : loginData.getToken());
        // The callbacks run off the main thread, so finish and the toast are handed to
        // ActionUtil.mainUIRun.
        RequestManager.getInstance().post(this, UrlHome.REALNAME, map, new Response() {
            @Override
            public void onSuccess(int code, String method, String data) {
                // Any HTTP 200 closes the screen, because the body's own status is not read here.
                ActionUtil.mainUIRun(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, final String msg) {
                ActionUtil.mainUIRun(new Runnable() {
                    @Override
                    public void run() {
                        // msg is the server's error body, or the exception text when the exchange
                        // failed (code -1).
                        Toast.makeText(HerosRealnameActivity.this, "认证失败 " + msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
