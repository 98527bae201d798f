/*
 * Builds every endpoint from one host string; all URLs are fixed once the class has loaded.
 */
package com.dramevex.gamesdk.data.constant;

/**
 * The game server's URLs. Its address is the setting "herosdk.server" (a system property),
 * read once when this class loads.
 */
public class UrlHome {

    private static final String HOST = System.getProperty("herosdk.server", "http://localhost:8080");

    public static final String INIT_CONFIG = HOST + "/sdk/init";
    public static final String ACTIVATE = HOST + "/sdk/activate";
    public static final String LOGIN = HOST + "/user/login";
    public static final String HEARTBEAT = HOST + "/user/heartbeat";
    public static final String OFFLINE = HOST + "/user/offline";
    public static final String REALNAME = HOST + "/user/realname";
    public static final String PAY = HOST + "/pay/order";
    public static final String ROLE = HOST + "/bi/role";
}
