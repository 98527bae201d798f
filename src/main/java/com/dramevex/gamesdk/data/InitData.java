/*
 * Process-wide holder, as a lazily made singleton, for the App-Id and the realname switch. The
 * App-Id is read by every request and the switch by the login flow.
 */
package com.dramevex.gamesdk.data;

import com.dramevex.gamesdk.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What init set up: the App-Id that the SDK's requests carry, and the server's switches from the
 * init answer.
 */
public class InitData {

    private static InitData sInitData;
    private String appId;
    /**
     * False until initSwitch parses an answer, so login shows no realname dialog before that.
     */
    private boolean realnameRequired;

    public static synchronized InitData getInstance() {
        if (sInitData == null) {
            sInitData = new InitData();
        }
        return sInitData;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * @param data the init answer's data, a JSON object; "realname" 1 means that accounts must
     *             be verified by real name
     */
    public void initSwitch(String data) {
        try {
            // optInt gives 0 when "realname" is missing, so a missing key means not required. Data
            // that isn't a JSON object throws before the assignment, which keeps the previous
            // value.
            realnameRequired = new JSONObject(data).optInt("realname") == 1;
        } catch (JSONException e) {
            Logger.dev().e("init switch is incorrect: " + data);
        }
    }

    public boolean isRealnameRequired() {
        return realnameRequired;
    }
}
