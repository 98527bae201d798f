/*
 * Reports network facts for the device info: the WiFi MAC address and the kind of connection in
 * use.
 */
package com.dramevex.gamesdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class IntenetUtil {

    /**
     * @return the WiFi MAC address, or "" when there is none
     */
    public static String getWifiMac(Context context) {
        // The WiFi service is fetched through the application context.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (info == null || info.getMacAddress() == null) {
            return "";
        }
        return info.getMacAddress();
    }

    /**
     * @return "wifi", "mobile" or "none" for the network in use
     */
    public static String getUsingNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Having no active network and having one that is not yet connected both count as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Every connected type other than WiFi, Ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
