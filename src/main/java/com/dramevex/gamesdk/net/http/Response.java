package com.dramevex.gamesdk.net.http;

/**
 * A request's outcome. Both callbacks run off the main thread.
 */
public interface Response {

    /**
     * An HTTP 200 answer.
     */
    void onSuccess(int code, String method, String data);

    /**
     * Any other HTTP status, or -1 with the reason when the exchange itself failed.
     */
    void onFailure(int statusCode, String msg);
}
