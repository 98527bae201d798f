/*
 * Detects whether the device screen has a display cutout and estimates its height in pixels.
 * hasNotchInScreen first asks the platform DisplayCutout API (API 28+) through the decor view's
 * root window insets. Only when that finds no bounding rects does it fall back to per-manufacturer
 * checks keyed on Build.MANUFACTURER, which read vendor classes, system properties, system
 * features or framework resources. getNotchHeight calls hasNotchInScreen and, when it is true,
 * picks a height source by manufacturer: the status bar height, a vendor reflection call, a fixed
 * size, or the bottom of the first cutout rect. Root insets are null until the decor view is
 * attached, so results depend on when these methods are called.
 */
package com.RenneLio.allsdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Android 刘海屏适配工具类
 */
public class Utils {
    /**
     * Returns the status bar height in pixels from the framework "status_bar_height" dimen, or 0
     * when no such resource exists; only the identifier lookup further down assigns result.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Any failure in this reflective lookup, such as a missing class or field, is only
            // printed, and execution always continues to the resource lookup below.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.getDeclaredMethod("newInstance").invoke(c);
            int temp = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
            context.getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Get status bar height
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when nothing matches, so this check keeps result at 0 instead of
        // passing an invalid id to getDimensionPixelSize, which would throw.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns -1 unless hasNotchInScreen reports a notch; the manufacturer string is lowercased
     * once and each comparison also ignores case.
     */
    public static int getNotchHeight( Activity activity) {
        String manufacturer= Build.MANUFACTURER.toLowerCase();
        boolean isNotch=hasNotchInScreen(activity);
        int notchHeight =-1;
        Log.d("sp getNotchHeight","  isNotch:  "+isNotch);
        if (isNotch){
            Log.d("sp manufacturer","  manufacturer:  "+manufacturer);
           // This branch and the two-name branch further down treat the status bar height as the
           // notch height.
           if (manufacturer.equalsIgnoreCase("xiaomi")){
               notchHeight=getStatusBarHeight(activity);
               Log.d("sp getHeight xiaomi","  notchHeight:  "+notchHeight);
           }else if (manufacturer.equalsIgnoreCase("huawei")||manufacturer.equalsIgnoreCase("honor")){
               // Takes element 1 of the vendor size array, which is 0 when the vendor class or
               // method cannot be reached.
               notchHeight=getNotchSizeAtHuawei(activity);
               Log.d("sp getHeight huawei","  notchHeight:  "+notchHeight);
           }else if (manufacturer.equalsIgnoreCase("vivo")){
               // A fixed 32 dp converted with the display density and truncated by the cast: at
               // density 3.0 this gives 96 px, and at 2.625 it gives 84.
               notchHeight = (int)  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,32, activity.getApplication().getResources().getDisplayMetrics());
               Log.d("sp getHeight vivo","  notchHeight:  "+notchHeight);
           }else if (manufacturer.equalsIgnoreCase("oppo")||manufacturer.equalsIgnoreCase("realme")){
               notchHeight=getStatusBarHeight(activity);
               Log.d("sp getHeight oppo","  notchHeight:  "+notchHeight);
           }else  if(Build.MANUFACTURER.equalsIgnoreCase("smartisan")){
               // A fixed pixel count that is not scaled by density, unlike the dp value above.
               notchHeight=82;
               Log.d("sp getHeight smartisan","  notchHeight:  "+notchHeight);
           }else {
               // Any other manufacturer uses the platform cutout: root insets need API 23 and
               // DisplayCutout needs API 28, and any missing piece leaves notchHeight at -1.
               Log.d("sp getHeight other","  activity != null:  "+(activity != null)+"   activity.getWindow() != null : "+(activity.getWindow() != null));
               if (activity != null&&activity.getWindow()!=null) {
                   View decorView = activity.getWindow().getDecorView();
                   Log.d("sp getHeight SDK_INT>M","  SDK_INT:  "+Build.VERSION.SDK_INT+"  SDK_INT>M : "+(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M));
                   if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                       WindowInsets windows = decorView.getRootWindowInsets();
                       Log.d("sp getHeight windowInse","  windowInsets != null:  "+(windows != null));
                       if (windows != null) {
                           Log.d("sp getHeight SDK_INT>P","  SDK_INT>P:  "+ (Build.VERSION.SDK_INT>= Build.VERSION_CODES.P));
                           if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.P) {
                               DisplayCutout displayCutout = windows.getDisplayCutout();
                               Log.d("sp getHeight","  displayCutout != null:  "+(displayCutout != null));
                               if (displayCutout != null) {
                                   List<Rect> rects = displayCutout.getBoundingRects();
                                   Log.d("sp getHeight" ,"  rects != null:  "+(rects != null)+"  rects.size() > 0:  "+(rects.size() > 0));
                                   if (rects != null && rects.size() > 0) {
                                       Log.d("sp getHeight","  rects.get(0) != null:  "+(rects.get(0) != null)+"   rects.get(0): "+rects.get(0));
                                       if(rects.get(0) != null){
                                           // The rect is in window pixels, so its bottom is the
                                           // cutout's lower edge measured from the top: a rect
                                           // spanning (400,0) to (680,90) gives 90. Any further
                                           // rects are ignored.
                                           notchHeight=rects.get(0).bottom;
                                           Log.d("sp getHeight 95","  notchHeight:  "+notchHeight);
                                           return notchHeight;
                                       }
                                   }
                               }
                           }
                       }
                   }
               }
           }
        }
        // Reached by every manufacturer branch, and by the fallback branch when it found no cutout
        // rect.
        Log.d("sp getHeight 106","  notchHeight:  "+notchHeight);
        return notchHeight;
    }

    /**
     * 是否有刘海屏
     *
     * @return isNotch true为刘海屏
     */
    public static boolean hasNotchInScreen(Activity activity) {
        Log.d("sp SDK_INT >= P",String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P));
        // On API 28+ the platform cutout is checked first and a non-empty rect list returns true
        // at once; otherwise, and on older versions, control falls through to the manufacturer
        // checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View decorView = activity.getWindow().getDecorView();
            // getRootWindowInsets is null before the decor view is attached, for example during
            // onCreate, so an early call skips straight to the manufacturer checks.
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            Log.d("sp windowInsets = null",String.valueOf(windowInsets == null));
            if (windowInsets != null){
                DisplayCutout cutout = windowInsets.getDisplayCutout();
                Log.d("sp displayCutout = null",String.valueOf(cutout == null));
                if (cutout != null) {
                    List<Rect> rects = cutout.getBoundingRects();
                    Log.d("sp line109 rects.size()",String.valueOf(rects.size()));
                    // Logging only: it prints the safe insets and each rect without changing the
                    // result.
                    for (Rect r: rects){
                        Log.e("notch", "cutout.getSafeInsetTop():" + cutout.getSafeInsetTop()
                                + ", cutout.getSafeInsetBottom():" + cutout.getSafeInsetBottom()
                                + ", cutout.getSafeInsetLeft():" + cutout.getSafeInsetLeft()
                                + ", cutout.getSafeInsetRight():" + cutout.getSafeInsetRight()
                                + ", cutout.rects:" + r);
                    }
                    if (rects != null && rects.size() > 0) {
                        return true;
                    }
                }
            }
        }
        // 系统接口未检测到刘海时，按厂商判断
        String manu=Build.MANUFACTURER;
        Log.d("sp Build.DEVICE",Build.DEVICE+"   manufacturer : "+manu);
        if (manu.isEmpty()){
            return false;
        }else {
            // The names matched here are not the same set as in getNotchHeight, so one device can
            // get its presence check and its height from differently chosen branches.
            if (manu.equalsIgnoreCase("HUAWEI")) {
                Log.d("sp 138","HUAWEI");
                return hasNotchHw(activity);
            }else  if (manu.equalsIgnoreCase("xiaomi")){
                Log.d("sp 141","xiaomi");
                return hasNotchXiaoMi(activity);
            }else    if (manu.equalsIgnoreCase("oppo")||manu.equalsIgnoreCase("realme")){
                Log.d("sp 144","oppo | realme");
                return hasNotchOPPO(activity);
            }else    if (manu.equalsIgnoreCase("vivo") ){
                Log.d("sp 147","vivo");
                return hasNotchVIVO(activity);
            }else    if (manu.equalsIgnoreCase("samsung") ){
                Log.d("sp 150","samsung");
                return hasNotchSamsung(activity);
            }else {
                Log.d("sp 153","Other");
                // Unmatched manufacturers repeat the platform cutout check, so on API levels below
                // 28 they always get false.
                return isOtherBrandHasNotch(activity);
            }
        }
    }

    /**
     * 获取刘海尺寸：width、height
     * int[0]值为刘海宽度
     * int[1]值为刘海高度
     */
    public static int getNotchSizeAtHuawei(Context context) {
        // Starts as {0,0} so that any reflection failure returns 0. The vendor method is static,
        // so the Class passed as receiver is ignored. Per the comment above, element 0 is the
        // width and element 1, returned here, is the height.
        int[] notchSize = new int[]{0,0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            notchSize = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("NotchScreenUtil", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("NotchScreenUtil", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("NotchScreenUtil", "getNotchSize Exception");
        }
        return notchSize[1];
    }

    /**
     * 判断是否是华为刘海屏手机
     */

    private static boolean hasNotchHw(Activity activity) {
        boolean ret = false;
        // Every exception, including the class being absent on other builds, is swallowed and
        // leaves ret false.
        try {
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 判断是否是小米刘海屏手机
     */

    private static boolean hasNotchXiaoMi(Activity activity) {
        boolean ret = false;
        try {
            // Reads an integer system property through the hidden SystemProperties class,
            // defaulting to 0; only a value of exactly 1 counts as a notch, and a missing property
            // gives false.
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("getInt", String.class, int.class);
            int notch = (int)get.invoke(systemProperties, "ro.miui.notch", 0);
            if (notch == 1) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 判断是否是OPPO刘海屏手机
     */
    private static boolean hasNotchOPPO(Activity activity) {
        // Presence is read from a declared system feature through the package manager, so no
        // reflection or exception handling is needed here.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 判断是否是vivo刘海屏手机
     */
    private static boolean hasNotchVIVO(Activity activity) {
        try {
            // Two feature ids are queried on a vendor class; because || short-circuits, the second
            // is only queried when the first returns false. A missing class or method is printed
            // and returns false.
            Class ftFeature = Class.forName("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            boolean hasNotch = (boolean)get.invoke(ftFeature, 0x20);
            if (hasNotch || (boolean)get.invoke(ftFeature, 0x08)) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是否是三星刘海屏手机
     */

    private static boolean hasNotchSamsung(Activity activity) {
        String manufacturerName = Build.MANUFACTURER;
        // This repeats the caller's manufacturer check. Any non-empty framework string
        // "config_mainBuiltInDisplayCutout" counts as a notch, and its contents are not parsed.
        boolean isSamsung = manufacturerName.equalsIgnoreCase("samsung");
        if (isSamsung) {
            try {
                Resources resources = activity.getApplication().getResources();
                int resourcesId = resources.getIdentifier("config_mainBuiltInDisplayCutout",
                        "string","android");
                String spec = null;
                if (resourcesId > 0) {
                    spec = resources.getString(resourcesId);
                }
                if (spec == null || TextUtils.isEmpty(spec)) {
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 判断是否是其他手机的刘海屏
     */

    private static boolean isOtherBrandHasNotch(Activity activity) {
        // Mirrors the fallback branch of getNotchHeight: a null activity or window, an API below
        // 28, an unattached decor view, or an empty rect list all give false.
        if (activity != null&&activity.getWindow()!=null) {
            View decorView = activity.getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                if (windowInsets != null) {
                    //9.0以上
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        if (displayCutout != null) {
                            List<Rect> rects = displayCutout.getBoundingRects();
                            if (rects != null && rects.size() > 0) {
                                return true;
                            }
                        }
                    }
                }

            }
        }
        return false;
    }

}
