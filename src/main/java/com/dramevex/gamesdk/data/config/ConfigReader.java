/*
 * Parses the asset config as JSON and copies three string keys into the shared ConfigInfo.
 */
package com.dramevex.gamesdk.data.config;

import android.app.Activity;

import com.dramevex.gamesdk.utils.IOUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Reads the SDK's config file from the app's assets into ConfigInfo.
 */
public class ConfigReader {

    private static final String CONFIG_FILE = "heros_sdk_config.json";

    /**
     * @throws IOException   when the file is missing
     * @throws JSONException when it is broken or lacks a key
     */
    public void initConfig(Activity activity) throws IOException, JSONException {
        JSONObject json = new JSONObject(IOUtils.readAssetsText(activity, CONFIG_FILE));
        ConfigInfo info = ConfigInfo.getConfigInfo();
        // The keys are written one at a time. If a later key is missing, getString throws after
        // the earlier fields have already been overwritten.
        info.channelId = json.getString("channel_id");
        info.exceptionUrl = json.getString("exception_url");
        info.event = json.getString("event");
    }
}
