/*
 * Guides the player through a build step by drawing arrows and balloons on the global map, the
 * command center and the deployment screen. On the deployment screen, an arrow first points at the
 * first unit row. Scroll and layout listeners re-anchor it as the screen moves. The DeploymentView
 * calls back through DeploymentListener, which moves the hint between the slider and the move
 * button and enables or disables that button. The fields hold state that these callbacks share.
 * Once resetBuildStep sets finished, the deployment-screen callbacks stop drawing hints.
 */
package org.pelrirel.android.v6.tutorial2;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView.DeploymentListener;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.ArrowInfo;
import org.pelrirel.android.v6.util.DisplayUtils;

public final class BuildTutorialHandler extends AbstractBuildStep implements OnScrollListener, CustomScrollView.OnScrollListener, DeploymentListener {
	/**
	 * Question-mark button on the deployment screen; clicking it hides the button and shows the
	 * "fortress" balloon.
	 */
	ImageButton fortressButton;
	DeploymentView deploymentView;
	BuildTutorialStep buildStep;
	/**
	 * Set only by resetBuildStep. After that, the scroll, layout and deployment-listener callbacks
	 * return without drawing.
	 */
	boolean finished;
	ArrowInfo garrisonArrow;
	/**
	 * True while the garrison arrow is the current hint. It turns false once the slider or
	 * move-button hint replaces it.
	 */
	boolean arrowShown;
	/**
	 * True only after showMaxHint. It tells the layout listener to point at the move button rather
	 * than the slider.
	 */
	boolean moveEnabled = false;

	/**
	 * Called when the outer CustomScrollView scrolls. The garrison arrow is rebuilt at the new
	 * position of the first row.
	 */
	@Override public final void onScrolled(View view) {
		if (!finished && arrowShown) {
			dismissDialogs();
			final ListView list = (ListView) view.findViewById(R.id.deployment_units_lv);
			// The arrow is re-anchored only when the list shows its first row; otherwise the hint
			// stays dismissed.
			if (list.getFirstVisiblePosition() == 0) {
				View firstItem = list.getChildAt(0);
				if (firstItem != null) {
					View viewToShow = firstItem.findViewById(R.id.deployment_on_field_arrow);
					garrisonArrow = createBalloonArrow(viewToShow, 0, "garrison");
					showArrow(garrisonArrow, 1, deploymentView, buildStep);
				}
			}
		}
	}

	@Override
	protected final void showOnMap(TutorialData data, GlobalMapView mapView) {
		BuildTutorialStep step = (BuildTutorialStep) data;
		super.showOnMap((TutorialData) step, mapView);
		View view = mapView.getView();
		if (view != null) {
            // The new UI anchors the left arrow on the global-map footer image, and the old UI
            // anchors it on the empire icon.
            final ImageView leftFooterBtn = PelriRelV6App.isNewUI()
                    ? (ImageView) view.findViewById(R.id.footer_global_map_image)
                    : (ImageView) view.findViewById(R.id.footer_left_icon_empire);
			ArrowInfo arrowInfo = createLeftArrow(leftFooterBtn, 0);
			showArrows(new ArrowInfo[] { arrowInfo }, step, mapView);
		}
	}

	@Override
	public final void showVillage(TutorialData data, VillageFragment view, boolean reload) {
		showDeploymentVillage((BuildTutorialStep) data, view, reload);
	}

	@Override
	protected final void showForView(final BuildTutorialStep data, AbstractView view) {
		super.showForView(data, view);
		if (view instanceof DeploymentView) {
			final DeploymentView deployment = (DeploymentView) view;
			deploymentView = deployment;
			buildStep = data;
			// Reset each time the deployment screen is shown, so the layout listener starts with
			// the slider hint.
			moveEnabled = false;
			final View root = deploymentView.getView();

			CustomScrollView scroll = (CustomScrollView) root.findViewById(R.id.view_container);
			scroll.setListener(this);
            fortressButton = getQmarkButton(deployment);

			setQmarkVisibility(fortressButton, View.VISIBLE);
			fortressButton.setOnClickListener(new OnClickListener() {
				@Override public final void onClick(View button) {
                    setQmarkVisibility(fortressButton, View.GONE);
					String hint = data.balloons.get("fortress");
					showBalloon(hint, deployment, null);
				}
			});

			ExpandableHeightListView unitsList = (ExpandableHeightListView) root.findViewById(R.id.deployment_units_lv);
			unitsList.setOnScrollListener(this);
			// A row exists only once the list has been laid out. If there is none, no arrow is
			// drawn here, and a later scroll builds it.
			View firstItem = unitsList.getChildAt(0);
			if (firstItem != null) {
				View viewToShow = firstItem.findViewById(R.id.deployment_on_field_arrow);
				garrisonArrow = createBalloonArrow(viewToShow, 0, "garrison");
				showArrow(garrisonArrow, 1, deploymentView, data);
			}
			// Set even when no row was found, so that scroll callbacks will still place the
			// garrison arrow.
			arrowShown = true;

			root.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				@Override public final void onGlobalLayout() {
					if (!finished && deployment.unitType != null) {
						// Switches from the garrison arrow to the next hint only once unitType is
						// "s1" with moveType 1 and the garrison arrow is no longer the current
						// hint.
						if (deployment.unitType.equalsIgnoreCase("s1") && deployment.moveType == 1 && !arrowShown) {
							dismissDialogs();
							deploymentView = deployment;
							arrowShown = false;
							// If the move button was already enabled by showMaxHint, that hint is
							// redrawn; otherwise the arrow points at the slider.
							if (moveEnabled) {
								showMaxHint(deployment.getView());
							} else {
								View deploymentRoot = deploymentView.getView();
								CustomSlider slider = (CustomSlider) deploymentRoot.findViewById(R.id.deployment_slider);
								showArrow(createSliderArrow(deploymentRoot, slider, null, 1), 2, deploymentView, buildStep);
							}
						} else if (arrowShown && deployment.moveType == 1) {
							dismissDialogs();
							arrowShown = true;
							showArrow(garrisonArrow, 1, deployment, data);
						}
					}
				}
			});

			// Registering last means the DeploymentListener callbacks below run only after the
			// fields above are set.
			deployment.listener = this;
		}
		if (view instanceof CommandCenterFragment) {
			final CommandCenterFragment commandCenter = (CommandCenterFragment) view;
			showArrows(createListArrows(commandCenter, 0), data, commandCenter);
			final View root = commandCenter.getView();
			// The bottom of the title bar is read once, when the view is shown, and is reused for
			// every later scroll.
			final int bottom = root.findViewById(R.id.view_title_bar).getBottom();
			final ListView list = (ListView) root.findViewById(R.id.listView);
			if (list != null) {
				list.setOnScrollListener(new OnScrollListener() {
					@Override public void onScrollStateChanged(AbsListView view, int scrollState) {
						dismissDialogs();
						View viewToShow;
						if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
							if (list.getFirstVisiblePosition() == 0) {
								ArrowInfo[] arrows = createListArrows(commandCenter, 0);
								// Adds a 15 dp margin to the first arrow's vertical offset. At a
								// density of 2 with an offset of 100 px, this gives 130 px; a
								// title bar ending at 120 px passes the check, and the list arrows
								// are shown.
								int bottomCord = (int) arrows[0].offsetY + DisplayUtils.dpToPx(15.0F, commandCenter.getActivity());
								if (bottom <= bottomCord) {
									showArrows(arrows, data, commandCenter);
									return;
								}
							}
							// When the list is scrolled away from its top, or its arrow would sit
							// under the title bar, a single arrow points at the title bar instead.
							viewToShow = root.findViewById(R.id.view_title_bar);
							ArrowInfo arrow = createLeftArrow(viewToShow, 2);
							showArrow(arrow, 1, commandCenter, data);
						}
					}

					@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					}
				});
			}
		}
	}

	final void showDeploymentVillage(BuildTutorialStep data, VillageFragment view, boolean contentRefreshed) {
		// Removes the hint with this name before the village hints of the base class are drawn.
		dismissByName("MobilizeArmyAndAttackNpc");
		super.showVillage(data, view, contentRefreshed);
	}

	@Override protected final boolean shouldShowBuilding() {
		return true;
	}

	// Deployment
	@Override public final void showGarrisonHint(View root) {
		if (!finished) {
			dismissDialogs();
			arrowShown = false;
			View viewToShow = root.findViewById(R.id.deployment_move_btn);
			viewToShow.setEnabled(false);
			CustomSlider slider = (CustomSlider) root.findViewById(R.id.deployment_slider);
			ArrowInfo arrow = createSliderArrow(root, slider, null, 1);
			showArrow(arrow, 2, deploymentView, buildStep);
		}
	}

	@Override public final void showMaxHint(View root) {
		if (!finished) {
			dismissDialogs();
			arrowShown = false;
			// Enables the move button and records this, so that a later layout pass redraws this
			// hint instead of the slider arrow.
			moveEnabled = true;
			final View viewToShow = root.findViewById(R.id.deployment_move_btn);
			viewToShow.setEnabled(true);
			ArrowInfo arrow = createLeftArrow(viewToShow, 0);
			showArrow(arrow, 3, deploymentView, buildStep);
		}
	}

	@Override public final void showPartialHint(View root) {
		if (!finished) {
			dismissDialogs();
			arrowShown = false;
			moveEnabled = false;
			final View viewToShow = root.findViewById(R.id.deployment_move_btn);
			viewToShow.setEnabled(false);
			// After disabling the move button, the hint goes back to the slider arrow through
			// showGarrisonHint.
			showGarrisonHint(root);
		}
	}

	@Override public final void onSelectionChanged(boolean isMultipleSelected) {
		if (!finished) {
			dismissDialogs();
			moveEnabled = false;
			// With several units selected, the garrison arrow returns and the move button is
			// enabled. With one unit, no arrow is drawn until a layout or listener call.
			arrowShown = isMultipleSelected;
			if (isMultipleSelected) {
				View move = deploymentView.getView().findViewById(R.id.deployment_move_btn);
				move.setEnabled(true);
				showArrow(garrisonArrow, 1, deploymentView, buildStep);
			}
		}
	}

	/** Ends the step with its reward: no hint is drawn any more. */
	protected final void resetBuildStep(TutorialData data, AbstractView view) {
		BuildTutorialStep step = (BuildTutorialStep) data;
		// Set before the hints are dismissed, so any hint callback that arrives afterwards returns
		// early.
		finished = true;
		hideQmark(view);
		dismissDialogs();
		super.showRewardDialog(step, view);
	}

	@Override public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!finished && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (arrowShown) {
				dismissDialogs();
				View firstItem;
				int firstVisiblePosition = view.getFirstVisiblePosition();
				// Unlike onScrolled, this re-anchors the arrow on whichever row is first visible,
				// not only on row 0.
				if (firstVisiblePosition >= 0) {
					firstItem = view.getChildAt(0);
					View viewToShow;
					if (firstItem != null) {
						viewToShow = firstItem.findViewById(R.id.deployment_on_field_arrow);
						garrisonArrow = createBalloonArrow(viewToShow, 0, "garrison");
						showArrow(garrisonArrow, 1, deploymentView, buildStep);
					}
				}
			}
		}
	}

	/**
	 * Only the idle state in onScrollStateChanged moves the arrow, so intermediate scroll
	 * positions are ignored.
	 */
	@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
}
