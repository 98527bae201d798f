/*
 * Immutable pair of the account's uid and token, made from a successful login answer.
 */
package com.dramevex.gamesdk.login;

public class LoginData {

    private final String uid;
    private final String token;

    public LoginData(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
