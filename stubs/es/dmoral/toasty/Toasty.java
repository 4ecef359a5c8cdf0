// Stand-in for Toasty (es.dmoral.toasty): toasts on a coloured rounded background.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    private static int textColor = Color.WHITE;
    private static int errorColor = Color.parseColor("#D50000");
    private static int infoColor = Color.parseColor("#3F51B5");
    private static int successColor = Color.parseColor("#388E3C");
    private static int warningColor = Color.parseColor("#FFA900");

    public static Toast a(Context context, CharSequence message) {
        return a(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast a(Context context, CharSequence message, int duration) {
        return a(context, message, duration, true);
    }

    /** an info toast */
    public static Toast a(Context context, CharSequence message, int duration, boolean withIcon) {
        // withIcon is ignored, so this stub shows text only. Toasty's info toast draws its info
        // icon beside the text when withIcon is true.
        return custom(context, message, infoColor, duration);
    }

    /** an error toast */
    public static Toast b(Context context, CharSequence message, int duration) {
        // This stub's error toast also has no icon, unlike Toasty's, which shows its error icon by
        // default.
        return custom(context, message, errorColor, duration);
    }

    @SuppressWarnings("deprecation")
    private static Toast custom(Context context, CharSequence message, int tint, int duration) {
        Toast toast = new Toast(context.getApplicationContext());
        TextView text = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(tint);
        bg.setCornerRadius(24 * density);
        text.setBackground(bg);
        text.setTextColor(textColor);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        text.setPadding(pad * 2, pad, pad * 2, pad);
        text.setText(message);
        toast.setView(text);
        toast.setDuration(duration);
        return toast;
    }

    public static class Config {
        private int text = textColor, error = errorColor, info = infoColor, success = successColor, warning = warningColor;

        public static Config getInstance() {
            return new Config();
        }

        /** text colour */
        public Config a(int color) {
            text = color;
            return this;
        }

        /** error colour */
        public Config b(int color) {
            error = color;
            return this;
        }

        /** info colour */
        public Config c(int color) {
            info = color;
            return this;
        }

        /** success colour */
        public Config d(int color) {
            success = color;
            return this;
        }

        /** warning colour */
        public Config e(int color) {
            warning = color;
            return this;
        }

        public void apply() {
            textColor = text;
            errorColor = error;
            infoColor = info;
            successColor = success;
            warningColor = warning;
        }
    }
}
