/*
 * Turns a RoleInfo into the role endpoint's form fields and sends them through EventHandler. The
 * uid comes from whatever account UserCenter holds at call time. The class keeps no state besides
 * its lazily made singleton.
 */
package com.dramevex.gamesdk.bidata;

import android.content.Context;

import com.dramevex.gamesdk.data.constant.UrlHome;
import com.dramevex.gamesdk.login.LoginData;
import com.dramevex.gamesdk.login.user.UserCenter;
import com.dramevex.gamesdk.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class BiManager {

    private static BiManager sBiManager;

    public static synchronized BiManager getInstance() {
        if (sBiManager == null) {
            sBiManager = new BiManager();
        }
        return sBiManager;
    }

    /**
     * Reports the role with the account's uid ("" before login) and the device id.
     */
    public void uploadRoleInfo(Context context, RoleInfo roleInfo) {
        LoginData loginData = UserCenter.getInstance().getLoginData();
        Map<String, Object> map = new HashMap<>();
        map.put("role_id", roleInfo.roleId);
        map.put("role_name", roleInfo.roleName);
        map.put("server_id", roleInfo.serverId);
        map.put("server_name", roleInfo.serverName);
        map.put("type", roleInfo.type);
        // A role reported before login goes out with an empty uid rather than without the field.
        map.put("uid", loginData == null ? "" : loginData.getUid());
        map.put("device_id", new DeviceInfo(context).optDeviceID());
        // No response is passed. The outcome is dropped, and a failure is only written to the log,
        // because RequestManager.post marks every request to report failures.
        EventHandler.report(UrlHome.ROLE, map, null);
    }
}
