/*
 * Joins a map into a query-style string, sorting the keys first.
 */
package com.dramevex.gamesdk.utils;

import java.util.Map;
import java.util.TreeMap;

public class CharUtils {

    /**
     * @return "k1=v1&k2=v2" with the keys in their natural order
     */
    public static String getSortString(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts the keys whatever the input map's order; a null key throws
        // here, and a null value prints as "null". For example, {b=2, a=1} gives "a=1&b=2".
        for (Map.Entry<String, Object> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
