/*
 * Guides one tutorial step: from the village bottom-bar menu to the global map, then to the target
 * user's holding, then to that user's profile, and finally to a beginner protection choice. onView
 * routes map and profile screens to their handlers, and onDialog routes the enemy holding dialog.
 * Clicking view-profile in that dialog sets viewProfileClicked. After that, the village stops
 * re-showing its menu arrow, and showTutorialStepDialog shows the beginner protection dialog
 * instead of the default step dialog. Arrow dialogs collect in the inherited tutorialArrowDialogs
 * list and are dismissed through cleanArrowDialogs when the holding dialog closes, when
 * view-profile is clicked, and before new holding-dialog arrows are drawn.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.custom.view.global.map.GlobalMapTile;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.tutorial.TutorialArrowDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialBeginnerProtectionDialog;
import org.pelrirel.android.v6.distribution.FlurryTracker;
import org.pelrirel.android.v6.distribution.HasOffersTracker;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.UserData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.UserTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.holdingsAllyEnemy.EnemyHoldingDialog;
import org.pelrirel.android.v6.mvc.view.profile.OtherProfileTabView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class FindUserAndSeeHisProfileStepAction extends TutorialStepAction<UserTutorialStep> {

	public static final String NAME = "FindUserAndSeeHisProfile";

	private static final String GLOBAL_MAP_HELPER_BALLOON = "global_map_user_location";
	private static final String USER_PROFILE_BALLOON_KEY = "user_veiw_profile";
	private static final String USER_PROFILE_KEY = "user_profile";
	/**
	 * Set once view-profile is clicked and never reset here. From then on, onVillageView skips the
	 * bottom-bar arrow and showTutorialStepDialog opens the beginner protection prompt.
	 */
	private boolean viewProfileClicked;

	/**
	 * Set only when the profile's question-mark button is tapped. It stops the five-second timer
	 * in onOtherProfileView from opening the protection dialog by itself. It is never reset here.
	 */
	private boolean isBeginerProtectionDialogShown = false;

	@Override
	protected void onBeginStepInVillage(UserTutorialStep data, VillageView view) {
		showGlobalMapVillageMenuArrow(data, view);
	}

	private void showGlobalMapVillageMenuArrow(UserTutorialStep data, VillageView view) {
		bindBottomBarListener(data, view);
		showBottomBarArrow(data, view);
	}

	@Override
	protected void onView(UserTutorialStep data,
			AbstractView<? extends Serializable, ? extends IOController> view) {
		super.onView(data, view);

		if (view instanceof GlobalMapView) {
			onGlobalMapView(data, (GlobalMapView) view);
		}

		if (view instanceof OtherProfileTabView) {
			onOtherProfileView(data, (OtherProfileTabView) view);
		}
	}

	@Override
	public void onVillageView(UserTutorialStep data, VillageView view, boolean force) {
		super.onVillageView(data, view, force);
		// Re-arrows the menu only while the step runs and before the profile was viewed, so a
		// player returning after that click is not sent back to the map.
		if (stepStarted && !viewProfileClicked) {
			showGlobalMapVillageMenuArrow(data, view);
		}
	}

	private void bindBottomBarListener(final UserTutorialStep data, final VillageView view) {
		// Each scroll of the bottom bar recomputes and redraws the arrow, so it stays on menu item
		// 0 as the bar moves.
		CustomHorizontalScrollView.OnScrollChangedListener onScrollChangedListener = new CustomHorizontalScrollView.OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				showBottomBarArrow(data, view);
			}
		};
		bindBottomBarMenu(data, view, 0, onScrollChangedListener);
	}

	private void showBottomBarArrow(UserTutorialStep data, VillageView view) {
		TutorialArrow[] arrows = getVillageMenuItemArrow(view, 0, false, null);
		showArrowDialogs(arrows, data, view);
	}

	@Override
	protected void onGlobalMapView(final UserTutorialStep data, final GlobalMapView view) {
		super.onGlobalMapView(data, view);

		// Builds a Point from the target user's map coordinates; a user at x=120, y=45 yields
		// Point(120, 45) for showGlobalMapArrow.
		Point userCoords = getUserArrows(data);
		showGlobalMapArrow(view, userCoords, data);
	}

	private Point getUserArrows(UserTutorialStep data) {
		UserData user = data.getUser();
		Point userCoords = new Point();
		userCoords.x = user.getX();
		userCoords.y = user.getY();
		return userCoords;
	}

	@Override
	protected void onDialog(UserTutorialStep data, BaseDialog dialog) {
		// Other dialog types get no arrows and no listeners.
		if (dialog instanceof EnemyHoldingDialog) {
			onEnemyHoldingDialog(data, (EnemyHoldingDialog) dialog);
		}
	}

	/**
	 * Runs for every enemy holding dialog. Only the arrow depends on the owner matching; the close
	 * and view-profile listeners are bound for any holding.
	 */
	private void onEnemyHoldingDialog(UserTutorialStep data, EnemyHoldingDialog dialog) {

		View view = findDialogView(dialog);
		showEnemyHoldingDialogArrows(data, dialog, view);
		bindEnemyHoldingDialogOnCloseListener(dialog);
		bindViewProfileOnClickListener(view);
	}

	private void bindViewProfileOnClickListener(View view) {
		// The button keeps an OnClickBroadcastListener in its tag under R.id.LISTENER_KEY. Adding
		// to it, instead of calling setOnClickListener, leaves the dialog's own click handler in
		// place.
		OnClickBroadcastListener listener = (OnClickBroadcastListener) findViewProfileButton(view).getTag(
				R.id.LISTENER_KEY);
		listener.addListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewProfileButtonClick();
			}
		});
	}

	private void onViewProfileButtonClick() {
		cleanArrowDialogs();
		viewProfileClicked = true;
	}

	private void bindEnemyHoldingDialogOnCloseListener(EnemyHoldingDialog dialog) {
		dialog.setOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				cleanArrowDialogs();
			}
		});
	}

	private void showEnemyHoldingDialogArrows(UserTutorialStep data, EnemyHoldingDialog dialog, View view) {
		// The arrow appears only when the holding's owner id equals the step's target user id.
		boolean isSameUser = checkUser(data, dialog);

		if (isSameUser) {
			View viewProfileButton = findViewProfileButton(view);
			TutorialArrow[] arrows = new TutorialArrow[1];
			arrows[0] = getArrow(viewProfileButton, 0);
			showArrowDialogs(arrows, data, dialog);
		}
	}

	private boolean checkUser(UserTutorialStep data, EnemyHoldingDialog dialog) {
		UserData user = data.getUser();
		int targetUserId = user.getId();
		AllyEnemyHoldingsEntity entity = dialog.getModel();
		int entityUserId = entity.getUserId();

		// For example, target id 500 and holding owner 500 give true; owner 501 gives false.
		return targetUserId == entityUserId;
	}

	private View findDialogView(EnemyHoldingDialog dialog) {
		View view = dialog.getDialog().findViewById(R.id.dialogContent);
		return view;
	}

	private void showArrowDialogs(TutorialArrow[] arrows, final UserTutorialStep data, EnemyHoldingDialog dialog) {

		// Dismisses earlier arrows so reopening the dialog does not stack duplicates.
		cleanArrowDialogs();

		for (int i = 0; i < arrows.length; i++) {
			TutorialArrow arrow = arrows[i];
			showTutorialArrowDialog(arrow, dialog);
		}
	}

	private void showTutorialArrowDialog(TutorialArrow arrow, EnemyHoldingDialog dialog) {
		TutorialArrowDialog arrowDialog = TutorialArrowDialog.getInstance(arrow.getX(), arrow.getY(),
				arrow.getArrowId(), null, null);
		// The arrow is shown through the holding dialog's own FragmentManager and kept in
		// tutorialArrowDialogs, so cleanArrowDialogs can dismiss it later.
		FragmentManager fm = dialog.getFragmentManager();
		arrowDialog.show(fm, "tutorial_dialog_arrow");
		tutorialArrowDialogs.add(arrowDialog);
	}

	private View findViewProfileButton(View view) {
		int viewProfileButtonIndex = 0;
		// View-profile is a child of the first row inside buttons_container: index 0 normally,
		// index 1 when the row is mirrored.
		ViewGroup buttonContainer = (ViewGroup) view.findViewById(R.id.buttons_container);
		ViewGroup viewProfileButtonContainer = (ViewGroup) buttonContainer
				.getChildAt(0);

		// the button order is mirrored for right-to-left locales
		if (CustomLocaleUtil.isRTL()) {
			viewProfileButtonIndex = 1;
		}

		View viewProfileButton = viewProfileButtonContainer.getChildAt(viewProfileButtonIndex);
		return viewProfileButton;
	}

	@Override
	protected void showTutorialStepDialog(UserTutorialStep data, VillageView view, boolean force) {
		// After view-profile was clicked, the protection prompt replaces the regular step dialog.
		if (viewProfileClicked) {
			showBeginnerProtectionDialog(data, view);
		} else {
			super.showTutorialStepDialog(data, view, force);
		}
	}

	private void showBeginnerProtectionDialog(final UserTutorialStep data,
			final AbstractView<? extends Serializable, ? extends IOController> view) {
		// The positive button leads to a confirmation dialog; the negative one skips protection
		// through goToNextStep.
		String title = getTutorialTitle(data, view);
		View.OnClickListener onPositiveClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showBeginnerProtectionConfirmationDialog(data, view);
			}
		};
		View.OnClickListener onNegativeClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				goToNextStep(view);
			}
		};

		TutorialBeginnerProtectionDialog beginnerProtectionDialog = TutorialBeginnerProtectionDialog.getInstance(title,
				onPositiveClickListener, onNegativeClickListener);
		FragmentManager manager = view.getFragmentManager();
		beginnerProtectionDialog.show(manager, "beginner_protection_dialog");
	}

	private void goToNextStep(AbstractView<? extends Serializable, ? extends IOController> view) {
		// Reports step 12 like activateBeginnerProtection, but passes false so protection stays
		// off.
		int stepId = 12;
		HasOffersTracker.trackTutStep(stepId);
		FlurryTracker.logTutStep(stepId);
		view.doActivateBeginnerProtection(false);

	}

	private void showBeginnerProtectionConfirmationDialog(final UserTutorialStep data,
			final AbstractView<? extends Serializable, ? extends IOController> view) {
		Bundle args = new Bundle();
		args.putInt("msg_txt_id", R.string.tutorial_beginner_protection_confirmation_msg);
		BaseDialog beginnerProtectionConfirmationDialog = DialogFactory.createBaseDialog(DialogScreen.DialogType.CONFIRMATION, args,
				new BaseDialog.DialogListener() {

					@Override
					public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
						// Positive activates protection; negative reopens the protection prompt so
						// the player can choose again; other ids do nothing. The dialog is
						// dismissed after the switch in every case.
						switch (viewId) {

						case DialogInterface.BUTTON_POSITIVE:
							activateBeginnerProtection(view);
							break;

						case DialogInterface.BUTTON_NEGATIVE:
							showBeginnerProtectionDialog(data, view);
							break;

						default:
							break;
						}
						dialog.dismiss();

					}
				});
		FragmentManager manager = view.getFragmentManager();
		beginnerProtectionConfirmationDialog.show(manager, "beginner_protection_confirmation_dialog");
	}

	private void activateBeginnerProtection(AbstractView<? extends Serializable, ? extends IOController> view) {
		// Both choices report the same step id 12 before passing their flag to
		// doActivateBeginnerProtection.
		int stepId = 12;
		HasOffersTracker.trackTutStep(stepId);
		FlurryTracker.logTutStep(stepId);
		view.doActivateBeginnerProtection(true);

	}

	@Override
	protected String getGlobalMapBalloonKey(GlobalMapTile tile) {
		// The tile is ignored; every tile gets the profile balloon key.
		return USER_PROFILE_BALLOON_KEY;
	}

	@Override
	protected String getGlobalMapHelperArrowBalloonKey() {
		return GLOBAL_MAP_HELPER_BALLOON;
	}

	private void onOtherProfileView(final UserTutorialStep data, final OtherProfileTabView view) {
		// Shows the question-mark button and starts a 5000 ms timer that opens the protection
		// dialog unless the button is tapped first or the profile is no longer visible.
		final ImageButton qmarkButton = getQmarkButton(view);
		qmarkButton.setVisibility(View.VISIBLE);

		// A new Handler per call, bound to the calling thread's Looper, so clearing it below
		// affects only this timer.
		final Handler handler = new Handler();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				if (!isBeginerProtectionDialogShown && view.isVisible()) {
					qmarkButton.setVisibility(View.GONE);
					showBeginnerProtectionDialog(data, view);
				}

			}
		};

		handler.postDelayed(runnable, 5000);

		final View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showBeginnerProtectionDialog(data, view);

			}
		};

		qmarkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isBeginerProtectionDialogShown = true;
				qmarkButton.setVisibility(View.GONE);
				// Cancels the pending timer so the protection dialog cannot also open on its own.
				handler.removeCallbacksAndMessages(null);
				String text = data.balloons.get(USER_PROFILE_KEY);
				// The balloon text comes from the step's user_profile entry, and the listener
				// handed over opens the protection dialog.
				showTutorialBalloonDialog(text, view, listener);
			}
		});
	}
}
