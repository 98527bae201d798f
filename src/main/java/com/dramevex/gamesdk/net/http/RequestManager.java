/*
 * Runs requests in the background. post builds a signed form POST with the SDK's fixed headers,
 * and execute runs it on a pooled worker thread. The wrapping Response logs failures when the
 * request asks for it and forwards both outcomes to the caller's response when that is not null.
 */
package com.dramevex.gamesdk.net.http;

import android.content.Context;

import com.dramevex.gamesdk.data.InitData;
import com.dramevex.gamesdk.data.config.ConfigInfo;
import com.dramevex.gamesdk.log.Logger;
import com.dramevex.gamesdk.net.SignUtils;
import com.dramevex.gamesdk.utils.CharUtils;
import com.dramevex.gamesdk.utils.DeviceInfo;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests off the main thread.
 */
public class RequestManager {

    private static RequestManager sRequestManager;
    /**
     * A cached pool starts a new thread whenever none is idle, so concurrent requests don't wait
     * behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized RequestManager getInstance() {
        if (sRequestManager == null) {
            sRequestManager = new RequestManager();
        }
        return sRequestManager;
    }

    /**
     * Makes the request on a worker thread and hands its outcome to the response, which may be
     * null. A request set to report failures has them logged.
     */
    public void execute(final HttpClient client, final RequestBase<?> request, final Response response) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                client.execute(request, new Response() {
                    @Override
                    public void onSuccess(int code, String method, String data) {
                        // A null response is allowed; its outcome is then simply dropped.
                        if (response != null) {
                            response.onSuccess(code, method, data);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        // Failures are logged before the caller's response is called, through the
                        // dev logger, which always writes.
                        if (request.isReportFailed()) {
                            Logger.dev().e("request failed " + request.getUrlString() + " " + statusCode + " " + msg);
                        }
                        if (response != null) {
                            response.onFailure(statusCode, msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts the params, sorted and signed, with the SDK's common headers.
     */
    public void post(Context context, String url, Map<String, Object> params, Response response) {
        DeviceInfo deviceInfo = new DeviceInfo(context);
        RequestBase<String> requestBase = new RequestBase<>();
        // These headers are read when post is called, so the App-Id and Channel-Id are whatever
        // InitData and ConfigInfo hold at that moment.
        requestBase.addHeader("App-Id", InitData.getInstance().getAppId());
        requestBase.addHeader("App-Name", deviceInfo.getAppName());
        requestBase.addHeader("Bundle-Name", deviceInfo.getPackageName());
        requestBase.addHeader("Channel-Id", ConfigInfo.getConfigInfo().getChannelId());
        requestBase.addHeader("Os", "android");
        requestBase.addHeader("Device", deviceInfo.optDeviceID());
        // The params become one string through CharUtils.getSortString and are then signed, so the
        // body is that string followed by "&sign=" and its MD5.
        requestBase.setParams(SignUtils.getSignString(CharUtils.getSortString(params)));
        requestBase.setMethod("POST");
        // 5000 ms replaces RequestBase's default of 10000 ms, for both connecting and reading.
        requestBase.setTimeOut(5000);
        requestBase.setReportFailed(true);
        requestBase.setDataType("application/x-www-form-urlencoded;charset=utf-8");
        requestBase.setUrlString(url);
        execute(new HttpClient(), requestBase, response);
    }
}
