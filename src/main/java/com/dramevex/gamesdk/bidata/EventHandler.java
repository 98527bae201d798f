/*
 * Static entry point for BI reports. It keeps the Application that init received and forwards each
 * report to RequestManager.post.
 */
package com.dramevex.gamesdk.bidata;

import android.app.Application;

import com.dramevex.gamesdk.net.http.RequestManager;
import com.dramevex.gamesdk.net.http.Response;

import java.util.Map;

/**
 * The SDK's BI reporting: sends events to the game server with the application's context.
 */
public class EventHandler {

    /**
     * Stays null until init runs, and report passes it on as the request's context, so init must
     * come first.
     */
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * @param response may be null where the answer doesn't matter
     */
    public static void report(String url, Map<String, Object> params, Response response) {
        RequestManager.getInstance().post(sApplication, url, params, response);
    }
}
