/*
 * Tells the game how login ended, with the account on success or a code and message on failure.
 */
package com.dramevex.gamesdk.login.callback;

import com.dramevex.gamesdk.login.LoginData;

public interface LoginCallback {

    void onSuccess(LoginData data);

    void onFailed(int code, String msg);
}
