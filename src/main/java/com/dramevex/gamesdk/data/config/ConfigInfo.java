/*
 * One shared instance holds the channel id, exception URL and event setting; the fields are
 * package-private so ConfigReader can write them.
 */
package com.dramevex.gamesdk.data.config;

/**
 * The SDK's config, filled by ConfigReader from the config file in the app's assets.
 */
public class ConfigInfo {

    private static final ConfigInfo sConfigInfo = new ConfigInfo();

    /**
     * Empty until initConfig runs, so requests sent earlier carry an empty Channel-Id header.
     */
    String channelId = "";
    String exceptionUrl = "";
    String event = "";

    public static ConfigInfo getConfigInfo() {
        return sConfigInfo;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getExceptionUrl() {
        return exceptionUrl;
    }

    public String getEvent() {
        return event;
    }
}
