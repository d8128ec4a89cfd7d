/*
 * Pixel sizes used to lay out the splash ad: the width comes from the app's resources and the
 * height from the real display metrics.
 */
package cn.lannenia.supersdk.ad;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes in pixels for the splash ad slot.
 */
public class UIUtils {
    public static int getScreenWidth(Context context) {
        // Resource metrics describe the area given to the app, which can be smaller than the
        // physical display.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The whole display's height, system bars included.
     */
    public static int getRealHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
