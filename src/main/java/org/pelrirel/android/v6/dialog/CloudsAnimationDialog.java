/*
 * Covers the screen with a cloud transition in a frameless, non-focusable dialog and later
 * uncovers it. When animations are allowed, it plays the transition_summer animation inside an
 * AnimationLayerFrameLayout once the layout has been measured; otherwise two curtain views slide
 * in from the sides over 400 ms. The covering phase reports to a DismissCallback. The uncovering
 * phase starts through playEndAnimation or playEndAnimationThen and dismisses the dialog when it
 * ends. A static skip flag lets an uncover request made before the animation view exists run as
 * soon as the covering phase ends, and village animation stays paused from creation until
 * dismissal.
 */
package org.pelrirel.android.v6.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.ReplaceAnimationRunnable;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationCache;
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationView;
import org.pelrirel.android.v6.animation.flashanimation.PlaybackControl.PlaybackListener;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.village.IOVillage;

public final class CloudsAnimationDialog extends BaseDialog {

	/**
	 * Root view inflated in onCreateView; playAnimation reads its current animation view, so it
	 * assumes the view has been created.
	 */
	AnimationLayerFrameLayout animationLayer;
	DismissCallback animationListener;
	private int toFrame;
	private boolean shouldLoop;
	private int loopStartFrame;
	private int fromFrame;
	private View leftCurtain;
	private View rightCurtain;
	/**
	 * Static, so it is shared by every instance. Set by requestFreeClouds, or by playAnimation
	 * when no animation view exists yet; cleared by show and consumed when the covering phase
	 * ends.
	 */
	static boolean skipRequested;
	private FLAAnimationEntity flaAnimationEntity;

	/**
	 * Village animation is paused here, before the dialog is even shown, and resumed only in
	 * dismiss or dismissAllowingStateLoss. The cached entity is fetched now so the layout callback
	 * can hand it straight to the replace runnable.
	 */
	public static CloudsAnimationDialog newInstance(int fromFrame,
			int loopStartFrame, int toFrame, boolean shouldLoop,
			DismissCallback onAnimationListener) {
		IOVillage.setIsAnimationPaused(true);
		CloudsAnimationDialog dialog = new CloudsAnimationDialog();
		dialog.setCancelable(false);
		dialog.fromFrame = fromFrame;
		dialog.loopStartFrame = loopStartFrame;
		dialog.toFrame = toFrame;
		dialog.shouldLoop = true;
		dialog.animationListener = onAnimationListener;
		dialog.flaAnimationEntity = FlaAnimationCache.getAnimation(R.raw.transition_summer);
		int style = STYLE_NO_FRAME;
		int theme = R.style.CloudsDialog;
		dialog.setStyle(style, theme);
		return dialog;
	}

	/**
	 * FLAG_NOT_FOCUSABLE keeps key input and focus with the window underneath while the clouds are
	 * shown.
	 */
	@Override
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);
		Window window = dialog.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		animationLayer = (AnimationLayerFrameLayout) inflater.inflate(
				R.layout.animation_layer_frame, container, false);
		leftCurtain = animationLayer.findViewById(R.id.left_curtain_d);
		rightCurtain = animationLayer.findViewById(R.id.right_curtain_d);

		// Waits for the first layout because width and height are zero before it. The builder
		// needs the real size, and the curtains need the width for their off-screen start.
		ViewUtils.addOnceGlobalLayoutListener(animationLayer,
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (AnimationSettings.isAnimationAllowed()) {
							AnimationFactory.AnimationBuilder builder = new AnimationFactory.AnimationBuilder(
									R.raw.transition_summer);
							builder.setSize(animationLayer.getWidth(),
									animationLayer.getHeight());
							builder.loopEnabled = shouldLoop;
							builder.smoothing = true;
							builder.frameRate = 35;
							// Posted so the replacement runs after the current layout pass; the
							// builder, cached entity and the three frame numbers all go to
							// ReplaceAnimationRunnable.
							animationLayer
									.post(new ReplaceAnimationRunnable(
											animationLayer,
											builder,
											flaAnimationEntity,
											toFrame,
											new PlaybackListener() {
												@Override
												public void onAnimationFinished() {
												}

												// Reaching the loop point means the screen is
												// covered. The listener is told and the animation is
												// stopped so it holds there, and an uncover
												// requested too early is started now.
												@Override
												public void onAnimationLooped() {
													if (animationListener != null) {
														animationListener
																.onDismiss();
														FlaAnimationView current = animationLayer
																.getCurrentFlaAnimation();
														if (current != null) {
															current.stop();
														}
													}
													if (skipRequested) {
														skipRequested = false;
														playEndAnimation();
													}
												}
											}, loopStartFrame, fromFrame));
						} else {
							if (leftCurtain != null && rightCurtain != null
									&& animationLayer != null) {
								// With a width of 1080, the left curtain starts at -1080 and the
								// right at +1080, and both move to 0 together over 400 ms. Any
								// other fromFrame shows the curtains already closed and reports at
								// once.
								if (fromFrame == 0) {
									leftCurtain.setTranslationX(-animationLayer
											.getWidth());
									leftCurtain.setVisibility(View.VISIBLE);

									ObjectAnimator animatorLeft = ObjectAnimator
											.ofFloat(leftCurtain,
													View.TRANSLATION_X, 0);
									animatorLeft
											.setInterpolator(new LinearInterpolator());
									rightCurtain.setTranslationX(animationLayer
											.getWidth());
									rightCurtain.setVisibility(View.VISIBLE);
									ObjectAnimator animatorRight = ObjectAnimator
											.ofFloat(rightCurtain,
													View.TRANSLATION_X, 0);
									animatorRight
											.setInterpolator(new LinearInterpolator());
									AnimatorSet animatorSet = new AnimatorSet();
									animatorSet.setDuration(400);
									animatorSet
											.addListener(new AnimatorListenerAdapter() {
												@Override
												public void onAnimationEnd(
														Animator animation) {
													super.onAnimationEnd(animation);
													if (animationListener != null) {
														animationListener
																.onDismiss();
													}
													// Same early-uncover handling as the animated path,
													// run once the curtains have closed.
													if (skipRequested) {
														skipRequested = false;
														playEndAnimation();
													}
												}
											});
									animatorSet.playTogether(animatorLeft,
											animatorRight);
									animatorSet.start();
								} else {
									leftCurtain.setVisibility(View.VISIBLE);
									rightCurtain.setVisibility(View.VISIBLE);
									if (animationListener != null) {
										animationListener.onDismiss();
									}
								}

							}

						}
					}
				});

		return animationLayer;
	}

	/**
	 * Dismisses once the uncovering finishes. FLAG_NOT_TOUCHABLE lets touches reach the windows
	 * behind while the clouds clear.
	 */
	public void playEndAnimation() {
		playAnimation(20, new PlaybackListener() {
			@Override
			public void onAnimationFinished() {
				dismiss();
			}

			@Override
			public void onAnimationLooped() {
			}
		});
		makeWindowUntouchable();
	}

	/**
	 * Same as playEndAnimation, but the callback runs before dismiss, while the dialog is still
	 * attached.
	 */
	public void playEndAnimationThen(final ActionCallback onAnimationEndListener) {
		playAnimation(20, new PlaybackListener() {
			@Override
			public void onAnimationFinished() {
				if (onAnimationEndListener != null) {
					onAnimationEndListener.onAction();
				}
				dismiss();
			}

			@Override
			public void onAnimationLooped() {
			}
		});
		makeWindowUntouchable();
	}

	/**
	 * Village animation resumes even when there is no fragment manager and nothing is dismissed.
	 * An IllegalStateException from super.dismiss is printed rather than rethrown.
	 */
	@Override
	public void dismiss() {
		IOVillage.setIsAnimationPaused(false);
		if (getFragmentManager() != null) {
			try {
				super.dismiss();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void dismissAllowingStateLoss() {
		IOVillage.setIsAnimationPaused(false);
		super.dismissAllowingStateLoss();
	}

	/**
	 * Adds FLAG_NOT_TOUCHABLE on top of FLAG_NOT_FOCUSABLE. It does nothing if the dialog or its
	 * window is already gone.
	 */
	private void makeWindowUntouchable() {
		Dialog dialog = getDialog();
		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				window.setFlags(
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			}
		}
	}

	/**
	 * With a live animation view, it stops the view, swaps in the new listener, resets with
	 * gotoFrame(-1) and plays once from frame 20. With no view yet, it only sets skipRequested,
	 * and the covering-phase callback later calls playEndAnimation.
	 */
	private void playAnimation(int fromFrame,
			final PlaybackListener onFlaViewListener) {
		if (AnimationSettings.isAnimationAllowed()) {
			FlaAnimationView current = animationLayer.getCurrentFlaAnimation();
			if (current != null) {
				current.stop();
				current.listener = onFlaViewListener;
				current.gotoFrame(-1);
				// The opening plays once, without looping.
				current.animationRoot.setLoop(false);
				current.playFromFrame(20);
			} else {
				skipRequested = true;
			}
		} else {
			// Each curtain slides out by its own width over 400 ms. Cancelling also reports
			// finished, so the dialog still dismisses; without curtains it finishes at once.
			if (leftCurtain != null && rightCurtain != null) {
				ObjectAnimator animatorLeft = ObjectAnimator.ofFloat(
						leftCurtain, View.TRANSLATION_X,
						-leftCurtain.getWidth());
				animatorLeft.setInterpolator(new LinearInterpolator());
				ObjectAnimator animatorRight = ObjectAnimator.ofFloat(
						rightCurtain, View.TRANSLATION_X,
						rightCurtain.getWidth());
				animatorRight.setInterpolator(new LinearInterpolator());
				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.setDuration(400);
				animatorSet.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						if (onFlaViewListener != null) {
							onFlaViewListener.onAnimationFinished();
						}
					}

					@Override
					public void onAnimationCancel(Animator animation) {
						super.onAnimationCancel(animation);
						if (onFlaViewListener != null) {
							onFlaViewListener.onAnimationFinished();
						}
					}
				});
				animatorSet.playTogether(animatorLeft, animatorRight);
				animatorSet.start();
			} else {
				onFlaViewListener.onAnimationFinished();
			}
		}
	}

	/**
	 * Clears any stale skip request left by an earlier instance, so a new dialog does not uncover
	 * right after covering.
	 */
	@Override
	public void show(FragmentManager manager, String tag) {
		skipRequested = false;
		super.show(manager, tag);
	}

	/**
	 * Marks an uncover as pending for the current covering phase. Because show clears the flag,
	 * this only takes effect when called after show.
	 */
	public static void requestFreeClouds(
			boolean villageCloudsFreeRequested) {
		CloudsAnimationDialog.skipRequested = true;
	}
}
