/*
 * Converts sizes between pixels and dp or sp using the DisplayMetrics of the given context, and
 * can log the screen size. px2dp and px2sp divide by density or scaledDensity and return a float.
 * dp2px and sp2px go through TypedValue.applyDimension and truncate the result to an int. Log
 * output appears only when Constants.DEBUG is true.
 */
package com.baidu.duerdict.common.util;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * 尺寸转换工具类dp  px  sp
 */
public class DensityUtils {

    /**
     * Returns nothing: width and height are only logged. With Constants.DEBUG off, the method does
     * no more than look up the window service.
     */
    public static void getScreenSize(Context context) {

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        if (Constants.DEBUG) Log.v(Constants.TAG, "call " + DensityUtils.class.getSimpleName() + " getScreenSize()" + " width:" + width);
        if (Constants.DEBUG) Log.v(Constants.TAG, "call " + DensityUtils.class.getSimpleName() + " getScreenSize()" + " height:" + height);

    }

    /**
     * px转dp
     */
    public static float px2dp(Context context, float pxVal) {
        // Plain float division with no rounding. For example, at density 2.0, 100px gives 50.0dp.
        float scale = context.getResources().getDisplayMetrics().density;
        float px2dp = pxVal / scale;
        if (Constants.DEBUG) Log.v(Constants.TAG, "call " + DensityUtils.class.getSimpleName() + " px2dp()" + " pxVal:" + pxVal);
        if (Constants.DEBUG) Log.v(Constants.TAG, "call " + DensityUtils.class.getSimpleName() + " px2dp()" + " scale:" + scale);
        if (Constants.DEBUG) Log.v(Constants.TAG, "call " + DensityUtils.class.getSimpleName() + " px2dp()" + " px2dp:" + px2dp);
        return px2dp;
    }

    /**
     * px转sp
     */
    public static float px2sp(Context context, float pxVal) {
        // scaledDensity also includes the user's font-size setting, so the same pixel value gives
        // a different sp when that setting changes. For example, 45px at scaledDensity 3.0 gives
        // 15.0sp.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        float px2sp = pxVal / fontScale;
        if (Constants.DEBUG) Log.v(Constants.TAG, "call " + DensityUtils.class.getSimpleName() + " px2sp()" + " pxVal:" + pxVal);
        if (Constants.DEBUG) Log.v(Constants.TAG, "call " + DensityUtils.class.getSimpleName() + " px2sp()" + " scaledDensity:" + context.getResources().getDisplayMetrics().scaledDensity);
        if (Constants.DEBUG) Log.v(Constants.TAG, "call " + DensityUtils.class.getSimpleName() + " px2sp()" + " px2sp:" + px2sp);
        return px2sp;
    }

    /**
     * applyDimension multiplies by density, and the cast then truncates toward zero. For example,
     * 10.5dp at density 1.5 gives 15.75, which becomes 15px. Because px2dp keeps the fraction, a
     * round trip can lose up to one pixel.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    /**
     * Works like dp2px but with scaledDensity, so the result follows the font-size setting, and it
     * truncates the same way.
     */
    public static int sp2px(Context context, float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, context.getResources().getDisplayMetrics());
    }
}
