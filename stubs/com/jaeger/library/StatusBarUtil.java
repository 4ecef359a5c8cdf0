// Stand-in for StatusBarUtil (com.jaeger.library): status bar colour and translucency.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    private static final int DEFAULT_ALPHA = 112;

    /** the colour, darkened by the default alpha */
    public static void a(Activity activity, int color) {
        // Below API 21 this does nothing, while the library also handles API 19 by drawing a
        // coloured view behind a translucent status bar.
        if (Build.VERSION.SDK_INT < 21) return;
        window(activity).setStatusBarColor(darken(color, DEFAULT_ALPHA));
    }

    /** the colour as it is */
    public static void b(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < 21) return;
        window(activity).setStatusBarColor(color);
    }

    /** content drawn under a translucent black status bar; needOffsetView is pushed below it */
    public static void a(Activity activity, int alpha, View needOffsetView) {
        if (Build.VERSION.SDK_INT < 21) return;
        layoutUnder(activity).setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        // Each call adds the bar height to the top padding again, whereas the library shifts the
        // top margin and tags the view so it is offset only once.
        if (needOffsetView != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int h = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            needOffsetView.setPadding(needOffsetView.getPaddingLeft(), needOffsetView.getPaddingTop() + h,
                    needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
        }
    }

    /** content drawn under a transparent status bar */
    public static void a(Activity activity) {
        if (Build.VERSION.SDK_INT < 21) return;
        layoutUnder(activity).setStatusBarColor(Color.TRANSPARENT);
    }

    private static Window window(Activity activity) {
        Window w = activity.getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return w;
    }

    private static Window layoutUnder(Activity activity) {
        Window w = window(activity);
        View decor = w.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        return w;
    }

    private static int darken(int color, int alpha) {
        float a = 1 - alpha / 255f;
        return Color.rgb((int) (Color.red(color) * a + .5), (int) (Color.green(color) * a + .5), (int) (Color.blue(color) * a + .5));
    }
}
