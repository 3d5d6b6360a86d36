/*
 * Static helpers that inflate the custom_toast layout and show it near the top centre of the
 * screen. All three show paths check isToastAllowed first and call startToastCooldown after show.
 * When enabled is true, that shared cooldown holds back any further toast for 5000 ms. When
 * enabled is false, toasts are never held back. The cooldown state is a single static field shared
 * by all callers.
 */
package app.ui.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleManager;

public final class Toasts {

    /**
     * Fixed once, when the class is first loaded, from DeviceUtils.isOnListA().
     */
    public static final boolean enabled = DeviceUtils.isOnListA();
    /**
     * Elapsed-realtime limit in milliseconds. It starts at 0, so the first toast is allowed.
     */
    public static long suppressUntil;

    public static boolean isToastAllowed() {
        // The comparison is strict. After a toast at 10000 ms the limit is 15000, so a call at
        // 15000 is dropped and one at 15001 is shown.
        return !enabled || SystemClock.elapsedRealtime() > suppressUntil;
    }

    /**
     * Shows a custom toast with the given message and duration.
     * 
     * @param context
     *            - the context.
     * @param message
     *            - the message to display.
     * @param duration
     *            - the message duration.
     */
    public static void showToast(Context context, CharSequence message, int duration) {
        // A null context or an active cooldown returns silently, with no toast and no cooldown
        // reset.
        if (context == null || !isToastAllowed()) {
            return;
        }

        Toast toast = new Toast(context);
        LayoutInflater inflater = LayoutInflater.from(context);

        View layout = inflater.inflate(R.layout.custom_toast, null);

        TextView text = (TextView) layout.findViewById(R.id.toast_text);
        text.setText(message);
        // Both calls remove any compound drawables, so this variant always shows text only.
        text.setCompoundDrawables(null, null, null, null);
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        toast.setView(layout);

        // The vertical offset is the dp20 dimension in pixels, truncated to an int.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                (int) context.getResources().getDimension(R.dimen.dp20));
        toast.setDuration(duration);
        toast.show();
        startToastCooldown();
    }

    public static void showToastWithResId(ContextWrapper contextWrapper, int resId, int duration) {
        // contextWrapper must not be null, because its resources are read before showToast's null
        // check runs.
        CharSequence stringRes = contextWrapper.getResources().getText(resId);
        showToast(contextWrapper, stringRes, duration);
    }

    /**
     * Same path as showToast, but the duration is fixed at LENGTH_LONG and no drawables are
     * cleared.
     */
    public static void showLongToast(Context context, CharSequence message) {
        if (context == null || !isToastAllowed()) {
            return;
        }

        Toast toast = new Toast(context);
        LayoutInflater inflater = LayoutInflater.from(context);

        View layout = inflater.inflate(R.layout.custom_toast, null);

        TextView text = (TextView) layout.findViewById(R.id.toast_text);
        text.setText(message);
        toast.setView(layout);

        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                (int) context.getResources().getDimension(R.dimen.dp20));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        startToastCooldown();
    }

    public static void startToastCooldown() {
        // When enabled is false, no limit is set and isToastAllowed keeps returning true.
        if (enabled) {
            suppressUntil = SystemClock.elapsedRealtime() + 5000L;
        }
    }

    /**
     * Shows a long toast with an optional icon, and yOffset is added below the default top margin.
     */
    public static void showToastWithIcon(Context context, int resId, String message, int yOffset) {
        if (context == null || !isToastAllowed()) {
            return;
        }

        Toast toast = new Toast(context);
        LayoutInflater inflater = LayoutInflater.from(context);

        View layout = inflater.inflate(R.layout.custom_toast, null);

        TextView text = (TextView) layout.findViewById(R.id.toast_text);
        // A resId of 0 means no icon. In right-to-left locales the icon goes on the right side of
        // the text, otherwise on the left.
        if (resId != 0) {
            if (LocaleManager.isRtl) {
                text.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            } else {
                text.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            }
        }
        text.setText(message);

        toast.setView(layout);

        int defaultYOffset = (int) context.getResources().getDimension(R.dimen.dp20);
        // yOffset is converted by DisplayUtils.dpToPx before it is added to the dp20 margin, so a
        // yOffset of 0 keeps the default position.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                defaultYOffset + DisplayUtils.dpToPx(yOffset, context));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        startToastCooldown();
    }
}
