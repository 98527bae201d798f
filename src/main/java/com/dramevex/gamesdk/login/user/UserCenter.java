/*
 * Lazily made singleton that stores the current account. UserManager sets it at login and clears
 * it at logout; requests read the uid and token from it.
 */
package com.dramevex.gamesdk.login.user;

import com.dramevex.gamesdk.login.LoginData;

/**
 * Holds the logged-in account.
 */
public class UserCenter {

    private static UserCenter sUserCenter;
    /**
     * Null means logged out. setLoginData(null) is how onLogout forgets the account.
     */
    private LoginData loginData;

    public static synchronized UserCenter getInstance() {
        if (sUserCenter == null) {
            sUserCenter = new UserCenter();
        }
        return sUserCenter;
    }

    public boolean isLogined() {
        // True from a successful login until onLogout clears the account.
        return loginData != null;
    }

    /**
     * @return the account, or null when nobody is logged in
     */
    public LoginData getLoginData() {
        return loginData;
    }

    /**
     * @param loginData the account, or null to forget it
     */
    public void setLoginData(LoginData loginData) {
        this.loginData = loginData;
    }
}
