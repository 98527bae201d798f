/*
 * Callback contract for a payment's outcome, keyed by the order number.
 */
package com.dramevex.gamesdk.pay.callback;

public interface PayListener {

    /**
     * @param code     0 paid, 2 cancelled, 3 unknown, any other failed
     * @param orderNum the order's number
     */
    void onResult(int code, String orderNum);
}
