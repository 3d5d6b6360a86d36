/*
 * Watches window insets on the activity's content view and notifies the listener on each inset
 * pass. start installs the insets listener, and close removes it and drops the listener.
 */
package keyboard;

import android.app.Activity;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.badlogic.gdx.backends.android.y_2;

import org.jetbrains.annotations.NotNull;

public final class SoftKeyboardInsetsHandler implements KeyboardHandler {
	public final Activity activity;
	public KeyboardCallback listener;
	public View contentView;

	public SoftKeyboardInsetsHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void setListener(KeyboardCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void close() {
		if (contentView != null) {
			ViewCompat.setOnApplyWindowInsetsListener(contentView, null);
		}
		listener = null;
	}

	@Override
	public final void start() {
		// contentView is looked up here, so close only detaches a listener once start has run; the
		// listener field is read at each dispatch, so a later setListener takes effect without
		// restarting.
		contentView = activity.findViewById(android.R.id.content);
		ViewCompat.setOnApplyWindowInsetsListener(contentView, new OnApplyWindowInsetsListener() {
			@Override
			@NotNull
			public final WindowInsetsCompat onApplyWindowInsets(@NotNull View view, @NotNull WindowInsetsCompat windowInsetsCompat) {
				// With no listener, the insets are passed back untouched.
				if (listener == null) {
					return windowInsetsCompat;
				}
				int orientation = activity.getResources().getConfiguration().orientation;

				int imeHeight;
				if (windowInsetsCompat.isVisible(WindowInsetsCompat.Type.ime())) {
					imeHeight = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime()).bottom;
					int leftInset = windowInsetsCompat.getInsets(-1).left;
					int rightInset = windowInsetsCompat.getInsets(-1).right;
					((y_2) listener).c();
				} else {
					((y_2) listener).c();
				}

				// The insets are returned as received in both branches; the listener must be a y_2
				// or the cast fails.
				return windowInsetsCompat;
			}
		});
	}
}
