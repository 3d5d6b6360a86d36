/*
 * Shows toasts through the app's custom_toast layout, with text and optionally an icon, placed
 * with a 20dp base offset. In debug builds each toast shown starts a 5 second cooldown held in the
 * static suppressUntil, and canShow drops any toast requested before the cooldown ends. In other
 * builds no toast is suppressed and the cooldown is never set.
 */
package view.widgets;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.StringFormatter;

public final class Toaster {
    /**
     * Holds an elapsedRealtime value. It starts at 0, so the first toast always shows.
     */
    public static long suppressUntil;
    public static final boolean debugBuild = PelriRelV6App.isDebugBuild;

    public static boolean canShow() {
        if (debugBuild) {
            // Example: a toast shown at 10,000 ms sets the value to 15,000. A call at 14,999 is
            // then dropped and one at 15,001 shows.
            return SystemClock.elapsedRealtime() > suppressUntil;
        }
        return true;
    }

    public static void showToastRes(Context context, int toastMsgId, int duration) {
        // context must be non-null here, since its resources are read before the null check in
        // showToast.
        showToast(context, context.getResources().getText(toastMsgId), duration);
    }

    public static void showToast(Context context, CharSequence msg, int duration) {
        if (context != null && canShow()) {
            Toast toast = new Toast(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
            TextView toastText = (TextView) layout.findViewById(R.id.toast_text);
            toastText.setText(msg);
            // Both calls remove any compound drawable from the freshly inflated text view, so this
            // toast shows text only.
            toastText.setCompoundDrawables(null, null, null, null);
            toastText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            toast.setView(layout);
            // getDimension gives pixels as a float, and the cast truncates the fraction.
            toast.setGravity(49, 0, (int) context.getResources().getDimension(R.dimen.dp20));
            toast.setDuration(duration);
            toast.show();
            startCooldown();
        }
    }

    public static void showLongToast(Context context, CharSequence msg) {
        if (context != null && canShow()) {
            Toast toast = new Toast(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
            ((TextView) layout.findViewById(R.id.toast_text)).setText(msg);
            toast.setView(layout);
            toast.setGravity(49, 0, (int) context.getResources().getDimension(R.dimen.dp20));
            toast.setDuration(1);
            toast.show();
            startCooldown();
        }
    }

    public static void startCooldown() {
        if (debugBuild) {
            // elapsedRealtime is not affected by changes to the device clock, so setting the clock
            // neither shortens nor extends the cooldown.
            suppressUntil = SystemClock.elapsedRealtime() + 5000;
        }
    }

    public static void showToastWithIcon(Context context, int drawableId, String message, int extraOffset) {
        if (context != null && canShow()) {
            Toast toast = new Toast(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
            TextView toastText = (TextView) layout.findViewById(R.id.toast_text);
            // A drawableId of 0 means the toast has no icon.
            if (drawableId != 0) {
                // When StringFormatter.isRtl is set the icon goes on the right of the text,
                // otherwise on the left.
                if (StringFormatter.isRtl) {
                    toastText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
                } else {
                    toastText.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
                }
            }
            toastText.setText(message);
            toast.setView(layout);
            int offset = (int) context.getResources().getDimension(R.dimen.dp20);
            // The extra offset is in dp; in pixels it is added to the 20dp base.
            toast.setGravity(49, 0, offset + DisplayUtils.dpToPx(extraOffset, context));
            toast.setDuration(1);
            toast.show();
            startCooldown();
        }
    }
}
