/*
 * Holds two stateless pass-throughs: one blanks a notification channel's description by setting
 * empty text, the other clips a canvas to everything outside a rectangle.
 */
package androidx.browser.trusted;

import android.app.NotificationChannel;
import android.graphics.Canvas;
import android.graphics.RectF;

public final class ChannelAndClipCalls {
    public static void clearDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("");
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }
}
