/*
 * Reports keyboard (IME) visibility changes by installing a window-insets listener on the
 * activity's content view. start() looks up the content view and attaches the listener. close()
 * detaches it and drops the callback, so close() removes a listener only after start() has run.
 * Inside the listener, both the shown and the hidden IME branch call c() on the callback; with no
 * callback set, the insets pass straight through.
 */
package keyboard;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.y_2;

import org.jetbrains.annotations.NotNull;

public final class InsetsKeyboardHandler implements OverlayController {
    /**
     * Set only by start(), so it stays null until then, which close() checks for.
     */
    public View rootView;
    public BinderCallback callback;
    public final AndroidApplication activity;

    public InsetsKeyboardHandler(AndroidApplication androidApplication) {
        this.activity = androidApplication;
    }

    @Override
    public final void setCallback(y_2 binderCallback) {
        this.callback = binderCallback;
    }

    @Override
    public final void close() {
        // Passing null removes the insets listener that start() installed.
        View rootView = this.rootView;
        if (rootView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, null);
        }
        this.callback = null;
    }

    @Override
    public final void start() {
        this.rootView = this.activity.findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(this.rootView, new OnApplyWindowInsetsListener() {
            @Override
            @NotNull
            public final WindowInsetsCompat onApplyWindowInsets(@NotNull View view, @NotNull WindowInsetsCompat windowInsetsCompat) {
                // close() can clear the callback at any time, so each insets pass checks it again.
                if (InsetsKeyboardHandler.this.callback == null) {
                    return windowInsetsCompat;
                }
                int orientation = InsetsKeyboardHandler.this.activity.getResources().getConfiguration().orientation;
                if (windowInsetsCompat.isVisible(WindowInsetsCompat.Type.ime())) {
                    Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime());
                    int keyboardHeight = insets.bottom;
                    if (orientation == 1) {
                        keyboardHeight = insets.bottom;
                    }
                    int left = windowInsetsCompat.getInsets(-1).left;
                    int right = windowInsetsCompat.getInsets(-1).right;
                    // The measured values are not passed on; the callback is only notified.
                    ((y_2) InsetsKeyboardHandler.this.callback).c();
                } else {
                    ((y_2) InsetsKeyboardHandler.this.callback).c();
                }
                // The insets are returned unchanged, not consumed.
                return windowInsetsCompat;
            }
        });
    }
}
