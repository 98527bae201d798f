/*
 * Resolves resource ids by name at run time through getIdentifier, with one helper per resource
 * type. All of them search the package of the context they are given.
 */
package com.dramevex.gamesdk.utils;

import android.content.Context;

/**
 * Looks the SDK's resources up by name in the app's package; 0 where there is none.
 */
public class ResourceUtils {

    public static int getLayoutRes(Context context, String name) {
        return getRes(context, name, "layout");
    }

    public static int getWidgetRes(Context context, String name) {
        return getRes(context, name, "id");
    }

    public static int getStyleRes(Context context, String name) {
        return getRes(context, name, "style");
    }

    public static int getDrawableRes(Context context, String name) {
        return getRes(context, name, "drawable");
    }

    private static int getRes(Context context, String name, String type) {
        // A layout or id named by the SDK must end up in the package of the context passed in, or
        // the lookup finds nothing.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
