/*
 * Shows a borderless, untitled dialog whose image plays a frame animation while work is in
 * progress. On devices where immersive mode is supported, the window is created unfocusable. When
 * it is shown, it copies the activity's system UI visibility and is then made focusable again. The
 * animation starts after the view is posted and is stopped and detached in onDestroy.
 */
package org.pelrirel.android.v6.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.DeviceUtils;

/**
 * Loading dialog that plays an animation to represent a loading operation.
 */
public final class LoadingDialog extends DialogFragment {

	/**
	 * Set in onCreateView and read in onDestroy. It stays null if the view was never created.
	 */
	private AnimationDrawable loadingAnimation;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = super.onCreateDialog(savedInstanceState);

		if (DeviceUtils.isImmersiveSupported()) {
			// The window stays unfocusable until onShow has copied the activity's UI flags onto
			// it.
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public final void onShow(DialogInterface dialogInterface) {
					Window window = dialog.getWindow();
					// The fragment may already be detached when the dialog is shown, so both the
					// window and the activity are checked.
					if (window != null && getActivity() != null) {
						window.getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView()
								.getSystemUiVisibility());
						window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
					}
				}
			});
		}

		return dialog;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_loading, container);

		ImageView loadingView = (ImageView) view.findViewById(R.id.loading_view);
		// The cast requires the image in loading_view to be an AnimationDrawable. Any other
		// drawable throws ClassCastException.
		loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
		// Starting is posted to the view's queue so it runs after the view is attached.
		loadingView.post(new Runnable() {
			@Override
			public void run() {
				loadingAnimation.start();
			}
		});

		Dialog dialog = getDialog();

		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				// This runs before the fragment view is set as the dialog's content, which
				// requestFeature requires.
				window.requestFeature(Window.FEATURE_NO_TITLE);
				// ARGB 0 is fully transparent, which removes the default window background.
				window.setBackgroundDrawable(new ColorDrawable(0));
			}
		}

		return view;
	}

	@Override
	public final void onDestroy() {
		if (loadingAnimation != null) {
			loadingAnimation.stop();
			// Clearing the callback detaches the drawable from its view after destruction.
			loadingAnimation.setCallback(null);
		}
		super.onDestroy();
	}
}
