/*
 * Called by UserManager.onLogout after the session has been closed.
 */
package com.dramevex.gamesdk.login.callback;

public interface LogoutCallback {

    void onLogout();
}
