/*
 * Shows a transparent PopupWindow over the activity's content view and holds the listener that
 * KeyboardLayoutListener notifies. The activity field must be set before start(), because the
 * constructor leaves it unset.
 */
package keyboard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.y_2;

public final class KeyboardPopup extends PopupWindow implements OverlayController {
    /**
     * Offset value that KeyboardLayoutListener reads.
     */
    public static final int NO_OFFSET = 0;
    public BinderCallback listener;
    public LinearLayout contentLayout;
    public View contentView;
    public AndroidApplication activity;

    public KeyboardPopup(Context context) {
        super(context);
    }

    @Override
    public final void setCallback(y_2 binderCallback) {
        this.listener = binderCallback;
    }

    @Override
    public final void close() {
        // Clearing the listener first stops later layout passes from notifying it.
        this.listener = null;
        dismiss();
    }

    @Override
    public final void start() {
        this.contentView = this.activity.findViewById(android.R.id.content);
        // Showing only when the popup is hidden and the content view has a window token keeps
        // repeated start() calls harmless and avoids showing before the view is attached.
        if (!isShowing() && this.contentView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(this.contentView, 0, 0, 0);
        }
    }
}
