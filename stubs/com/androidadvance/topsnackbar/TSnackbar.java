// Stand-in for TSnackbar (com.androidadvance.topsnackbar).
// A message bar that slides in at the top of the screen. Its text view carries the id R.id.snackbar_text of the app's
// resources.
package com.androidadvance.topsnackbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TSnackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final ViewGroup parent;
    private final LinearLayout view;
    private final int duration;
    private final Runnable hide = this::dismiss;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        view = new LinearLayout(context);
        view.setBackgroundColor(Color.parseColor("#323232"));
        TextView message = new TextView(context);
        message.setId(context.getResources().getIdentifier("snackbar_text", "id", context.getPackageName()));
        message.setTextColor(Color.WHITE);
        int pad = (int) (14 * density);
        message.setPadding(pad, pad, pad, pad);
        message.setText(text);
        view.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        return new TSnackbar(findSuitableParent(view), text, duration);
    }

    /**
     * Only FrameLayouts are considered here; the library also stops at the first CoordinatorLayout
     * it meets, but this stub passes over it.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) return (ViewGroup) view;
                fallback = (ViewGroup) view;
            }
            Object p = view.getParent();
            view = p instanceof View ? (View) p : null;
        }
        return fallback;
    }

    public View getView() {
        return view;
    }

    /**
     * Each instance shows independently, so several can be on screen at once; the library queues
     * snackbars through a shared manager, so showing one dismisses the one already shown.
     */
    public void show() {
        if (view.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            parent.addView(view, lp);
            view.setTranslationY(-200 * view.getResources().getDisplayMetrics().density);
            view.animate().translationY(0).setDuration(250).start();
        }
        HANDLER.removeCallbacks(hide);
        if (duration != LENGTH_INDEFINITE) HANDLER.postDelayed(hide, duration == LENGTH_SHORT ? 1500 : 2750);
    }

    public void dismiss() {
        HANDLER.removeCallbacks(hide);
        if (view.getParent() != null) parent.removeView(view);
    }
}
