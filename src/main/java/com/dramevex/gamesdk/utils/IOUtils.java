/*
 * Reads whole text files into UTF-8 strings, either from the app's assets or from any input
 * stream.
 */
package com.dramevex.gamesdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

    private static final String ASSETS = "assets/";

    /**
     * @param path the file's path in the assets, with or without a leading "assets/"
     */
    public static String readAssetsText(Context context, String path) throws IOException {
        // AssetManager.open takes paths relative to the assets folder, so a leading "assets/" is
        // dropped: "assets/a.json" opens "a.json".
        String name = path.startsWith(ASSETS) ? path.substring(ASSETS.length()) : path;
        return readText(context.getAssets().open(name));
    }

    /**
     * Reads the stream to its end as UTF-8 and closes it.
     */
    public static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps multibyte characters whole even when a 4096-byte read
            // splits them.
            return out.toString("UTF-8");
        } finally {
            // The stream is closed even when a read throws.
            in.close();
        }
    }
}
