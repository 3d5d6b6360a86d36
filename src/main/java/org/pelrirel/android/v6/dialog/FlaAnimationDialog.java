/*
 * Plays a prebuilt FLA animation in a frameless, non-cancelable dialog and dismisses itself when
 * playback finishes. newInstance stores the builder, entity and caller listener. onCreateView
 * hands them to the layer's playAnimationWithEntity once the layer has been laid out. Finish and
 * loop events are forwarded to the caller's listener. On devices that support immersive mode, the
 * dialog copies the activity's system UI visibility when shown, so it matches the activity's
 * immersive state.
 */
package org.pelrirel.android.v6.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.PlaybackControl;
import org.pelrirel.android.v6.animation.flashanimation.PlaybackControl.PlaybackListener;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public final class FlaAnimationDialog extends BaseDialog {

	private AnimationFactory.AnimationBuilder animationBuilder;
	private FLAAnimationEntity animationEntity;
	PlaybackListener flaViewListener;

	public static FlaAnimationDialog newInstance(
			AnimationFactory.AnimationBuilder builder,
			PlaybackControl.PlaybackListener onFlaViewListener,
			FLAAnimationEntity flaAnimationEntity) {
		FlaAnimationDialog dialog = new FlaAnimationDialog();
		dialog.setCancelable(false);
		dialog.flaViewListener = onFlaViewListener;
		dialog.animationBuilder = builder;
		dialog.animationEntity = flaAnimationEntity;
		int style = STYLE_NO_FRAME;
		int theme = R.style.CloudsDialog;
		dialog.setStyle(style, theme);
		return dialog;
	}

	@Override
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);
		final Window window = dialog.getWindow();
		// The flags are copied at show time, when the activity's current state is known and the
		// dialog's decor view exists.
		if (DeviceUtils.isImmersiveSupported()) {
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface ddialog) {
					Activity activity = getActivity();
					if (window != null && activity != null) {
						View decorView = window.getDecorView();
						decorView.setSystemUiVisibility(activity.getWindow()
								.getDecorView().getSystemUiVisibility());
					}
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout_* attributes are not applied; the
		// dialog window sizes the returned view.
		final AnimationLayerFrameLayout animationHolder = (AnimationLayerFrameLayout) inflater
				.inflate(R.layout.animation_layer_frame, null);
		// Playback waits for the first layout so the holder has a size.
		ViewUtils.addOnceGlobalLayoutListener(animationHolder,
						new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								animationHolder.playAnimationWithEntity(
										animationBuilder,
										new PlaybackListener() {
											@Override
											public void onAnimationFinished() {
												// Dismissal is posted to the UI thread, so it runs
												// there whichever thread reports the finish. The
												// caller's listener is called right after posting,
												// so it can run before the dialog is gone.
												getActivity().runOnUiThread(
														new Runnable() {
															@Override
															public void run() {
																dismiss();
															}
														});
												if (flaViewListener != null) {
													flaViewListener
															.onAnimationFinished();
												}
											}

											@Override
											public void onAnimationLooped() {
												if (flaViewListener != null) {
													flaViewListener
															.onAnimationLooped();
												}
											}
										}, -1, animationEntity);
							}
						});

		return animationHolder;
	}
}
