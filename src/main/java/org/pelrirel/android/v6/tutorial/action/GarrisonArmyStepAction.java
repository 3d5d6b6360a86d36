/*
 * Guides the player through a garrison tutorial step by moving arrow dialogs from target to
 * target. On the command center screen it points at home-screen targets. On the deployment screen
 * it leads from a unit row to the slider and then to the move button. onView sends each incoming
 * view to a per-screen setup, which registers this object as the list, custom-scroll and
 * deployment tutorial listener. The flags isMoveArchersArrowVisible, isSliderMax and
 * isRewardRetrieved are shared by those callbacks and decide which arrow is shown next.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterView;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.util.DisplayUtil;

public class GarrisonArmyStepAction extends BuildStepAction<BuildTutorialStep>
		implements DeploymentView.OnTutorialEvent, AbsListView.OnScrollListener, CustomScrollView.CustomScrollListener {

	public static final String NAME = "GarissonArmy";

	/**
	 * Key passed to getArrow whenever the arrow is anchored on a unit row's on-field arrow view.
	 */
	private static final String GARRISON_KEY = "garrison";

	private DeploymentView deploymentView;
	/**
	 * True while the unit-row arrow is the current target; the layout listener and both scroll
	 * callbacks redraw that arrow only while it is set.
	 */
	private boolean isMoveArchersArrowVisible;
	private BuildTutorialStep data;
	private ImageButton qmarkButton;
	private TutorialArrow moveArchersArrow;
	/**
	 * Remembers whether the slider was last reported at maximum, so onKeyBoardStateChange can
	 * restore the move-button arrow instead of the slider arrow.
	 */
	private boolean isSliderMax = false;
	/**
	 * Set in showTutorialRewardDialog; every deployment callback checks it first and does nothing
	 * once it is true.
	 */
	private boolean isRewardRetrieved;

	@Override
	protected void onView(BuildTutorialStep data, AbstractView<? extends Serializable, ? extends IOController> view) {
		super.onView(data, view);
		if (view instanceof DeploymentView) {
			onDeploymentView((DeploymentView) view, data);
		}

		if (view instanceof CommandCenterView) {
			onCommandCenterView((CommandCenterView) view, data);
		}
	}

	@Override
	protected void showTutorialRewardDialog(BuildTutorialStep data,
			AbstractView<? extends Serializable, ? extends IOController> view) {
		// Set before hiding and clearing, so any layout or scroll callback that fires after these
		// UI changes already skips its arrow logic.
		isRewardRetrieved = true;
		hideQmarkButton(view);
		cleanArrowDialogs();
		super.showTutorialRewardDialog(data, view);
	}

	private void onCommandCenterView(CommandCenterView view, BuildTutorialStep data) {
		TutorialArrow[] arrows = getHomeScreenArrows(view, 0);
		showArrowDialogs(arrows, data, view);
		bindScrollView(data, view);
	}

	private void onDeploymentView(final DeploymentView view, final BuildTutorialStep data) {
		deploymentView = view;
		this.data = data;
		// Reset on each deployment view, so a fresh screen starts at the unit-row stage rather
		// than the move-button stage.
		isSliderMax = false;
		View root = view.getView();

		CustomScrollView scroll = (CustomScrollView) root.findViewById(R.id.view_container);
		scroll.setListener(this);

		qmarkButton = getQmarkButton(view);
		qmarkButton.setVisibility(View.VISIBLE);
		qmarkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				qmarkButton.setVisibility(View.GONE);
				String text = data.balloons.get("fortress");
				showTutorialBalloonDialog(text, view, null);

			}
		});

		ExpandableHeightListView list = (ExpandableHeightListView) root.findViewById(R.id.deployment_units_lv);
		list.setOnScrollListener(this);

		// The list may not have laid out its first row yet; then getChildAt(0) returns null and
		// no arrow is shown until the list scrolls.
		View firstItem = list.getChildAt(0);
		if (firstItem != null) {
			View viewToShow = firstItem.findViewById(R.id.deployment_on_field_arrow);
			moveArchersArrow = getArrow(viewToShow, 0, GARRISON_KEY);
			showTutorialArrowDialog(moveArchersArrow, 1, view, data);
		}
		// Set even when no row was available, so the next idle scroll can place the first arrow.
		isMoveArchersArrowVisible = true;

		// Runs on every layout of the root and resyncs the arrow with the current selection. For
		// example, with unitType "s1", moveType 1 and the row arrow already dismissed, it calls
		// onKeyBoardStateChange. With the row arrow still current and moveType 1, it redraws that
		// arrow at its new position.
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (!isRewardRetrieved) {

					String unitType = view.unitType;
					if (unitType == null)
						return;

					if ("s1".equalsIgnoreCase(unitType) && view.moveType == 1
							&& !isMoveArchersArrowVisible) {
						onKeyBoardStateChange(view);
					} else if (isMoveArchersArrowVisible && (view.moveType == 1)) {

						cleanArrowDialogs();
						isMoveArchersArrowVisible = true;
						showTutorialArrowDialog(moveArchersArrow, 1, view, data);
					}
				}
			}
		});
		// Registered last, after deploymentView and data are assigned, because the tutorial
		// callbacks read both fields.
		view.setTutorialListener(this);
	}

	@Override
	public void onVillageView(BuildTutorialStep data, VillageView view, boolean force) {
		// Clears arrows left by the "MobilizeArmyAndAttackNpc" step before the village view is
		// handled.
		cleanArrowDialogsForStep("MobilizeArmyAndAttackNpc");
		super.onVillageView(data, view, force);
	}

	@Override
	protected boolean showBuilding() {
		return true;
	}

	private void showMoveIn() {
		View viewToShow = deploymentView.getView().findViewById(R.id.seekBar);
		TutorialArrow arrow = getArrow(viewToShow, 2, 0);
		showTutorialArrowDialog(arrow, 2, deploymentView, data);
	}

	@Override
	public void onMoveInClick(View view) {
		if (!isRewardRetrieved) {
			cleanArrowDialogs();
			isMoveArchersArrowVisible = false;
			View viewToDisable = view.findViewById(R.id.deployment_move_btn);
			viewToDisable.setEnabled(false);
			View viewToShow = view.findViewById(R.id.seekBar);
			TutorialArrow arrow = getArrow(viewToShow, 2, 0);
			showTutorialArrowDialog(arrow, 2, deploymentView, data);
		}
	}

	@Override
	public void onSliderMax(View view) {
		if (!isRewardRetrieved) {
			cleanArrowDialogs();
			isMoveArchersArrowVisible = false;
			isSliderMax = true;
			View viewToShow = view.findViewById(R.id.deployment_move_btn);
			viewToShow.setEnabled(true);
			TutorialArrow arrow = getArrow(viewToShow, 0);
			showTutorialArrowDialog(arrow, 3, deploymentView, data);
		}
	}

	@Override
	public void onSliderNotMax(View view) {
		if (!isRewardRetrieved) {
			cleanArrowDialogs();
			isMoveArchersArrowVisible = false;
			isSliderMax = false;
			View viewToShow = view.findViewById(R.id.deployment_move_btn);
			viewToShow.setEnabled(false);
			onMoveInClick(view);
		}
	}

	@Override
	public void onCancelClick(boolean showArrow) {
		if (!isRewardRetrieved) {
			cleanArrowDialogs();
			isSliderMax = false;
			isMoveArchersArrowVisible = showArrow;
			if (showArrow) {
				View move = deploymentView.getView().findViewById(R.id.deployment_move_btn);
				move.setEnabled(true);
				showTutorialArrowDialog(moveArchersArrow, 1, deploymentView, data);
			}
		}
	}

	private void onKeyBoardStateChange(DeploymentView view) {
		cleanArrowDialogs();
		deploymentView = view;
		isMoveArchersArrowVisible = false;
		if (isSliderMax) {
			onSliderMax(view.getView());
		} else {
			showMoveIn();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acts only when the list settles while the row stage is current. The arrow is re-anchored
		// on whatever row is now child 0, because its old anchor may have scrolled away.
		if (!isRewardRetrieved && AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
			if (isMoveArchersArrowVisible) {
				cleanArrowDialogs();
				if (view.getFirstVisiblePosition() >= 0) {
					View firstItem = view.getChildAt(0);
					if (firstItem != null) {
						View viewToShow = firstItem.findViewById(R.id.deployment_on_field_arrow);
						moveArchersArrow = getArrow(viewToShow, 0, GARRISON_KEY);
						showTutorialArrowDialog(moveArchersArrow, 1, deploymentView, data);
					}
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * After the command center list stops at its top, this shows the home-screen arrows if the
	 * first arrow's top plus 15dp reaches the title bar's bottom. Otherwise it shows one arrow on
	 * the title bar. For example, with headerBottom 120, an arrow y of 100 and 15dp converting to
	 * 30 px, 130 >= 120, so the home arrows are shown.
	 */
	private void bindScrollView(final BuildTutorialStep data, final CommandCenterView view) {
		final View root = view.getView();
		final int headerBottom = root.findViewById(R.id.view_title_bar).getBottom();
		final ListView listView = (ListView) root.findViewById(R.id.listView);

		if (listView != null) {
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView absView, int scrollState) {
					// Runs on every state change, including the start of a scroll, so no arrow
					// stays drawn over moving content.
					cleanArrowDialogs();
					if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
						if (listView.getFirstVisiblePosition() == 0) {
							TutorialArrow[] arrows = getHomeScreenArrows(view, 0);
							int arrowTopCoordinate = (int) arrows[0].getY();
							int possibleCollision = (int) DisplayUtil.pxFromDp(15f, view.getActivity());
							arrowTopCoordinate += possibleCollision;
							if (headerBottom <= arrowTopCoordinate) {
								showArrowDialogs(arrows, data, view);
								return;
							}
						}

						View viewToshow = root.findViewById(R.id.view_title_bar);
						TutorialArrow arrow = getArrow(viewToshow, 2);
						showTutorialArrowDialog(arrow, 1, view, data);
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				}
			});
		}
	}

	@Override
	public void onScrollTo(View view) {
		if (!isRewardRetrieved && isMoveArchersArrowVisible) {
			cleanArrowDialogs();
			ListView list = (ListView) view.findViewById(R.id.deployment_units_lv);
			if (list.getFirstVisiblePosition() == 0) {
				View firstItem = list.getChildAt(0);
				if (firstItem != null) {
					View viewToShow = firstItem.findViewById(R.id.deployment_on_field_arrow);
					moveArchersArrow = getArrow(viewToShow, 0, GARRISON_KEY);
					showTutorialArrowDialog(moveArchersArrow, 1, deploymentView, data);
				}
			}
		}
	}
}
