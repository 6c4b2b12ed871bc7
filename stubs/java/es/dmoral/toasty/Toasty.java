/*
 * Replacement for the Toasty library (no registry serves it), written from the app's calls in
 * MessageUtils: each method builds a Toast whose text sits on a rounded background in the
 * colour of its kind (normal, info, warning, success, error). The caller shows it.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    private static final int NORMAL_COLOR = Color.parseColor("#424242");
    private static final int INFO_COLOR = Color.parseColor("#1E63B5");
    private static final int WARNING_COLOR = Color.parseColor("#C77700");
    private static final int SUCCESS_COLOR = Color.parseColor("#2E7D32");
    private static final int ERROR_COLOR = Color.parseColor("#C62828");

    private Toasty() {
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return make(context, message, duration, NORMAL_COLOR);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return make(context, message, duration, INFO_COLOR);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return make(context, message, duration, WARNING_COLOR);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return make(context, message, duration, SUCCESS_COLOR);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return make(context, message, duration, ERROR_COLOR);
    }

    /**
     * No icon is drawn here, unlike the library, which adds one to info, warning, success and
     * error toasts by default.
     */
    private static Toast make(Context context, CharSequence message, int duration, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(20 * density);

        TextView textView = new TextView(context);
        textView.setText(message);
        // White on each of the five colours stays readable.
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);
        int horizontal = (int) (18 * density);
        int vertical = (int) (10 * density);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        textView.setBackground(background);

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(textView);
        return toast;
    }
}
