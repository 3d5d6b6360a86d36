/*
 * Runs the NPC attack tutorial by checking which screen or dialog a step is shown on and placing
 * arrows, balloons and click hooks there. The step's mobilizationDone, attackIsGoing and
 * reportAvailable flags choose the target. With none set, the barracks menu and village item are
 * marked. With attackIsGoing, the mission lists and end-mission buttons are marked. With
 * reportAvailable, the messages footer and report list are marked. showForView stores attackView,
 * currentStep and nextButton. The attack screen's callbacks, isAllButtonEnabled and
 * isMainFooterVisible, later use them to move the arrow. missionsListener and stepListener are
 * single instances that highlightMissionsView re-points at whichever host fragment it is given.
 */
package org.pelrirel.android.v6.tutorial2;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.e.LayoutListenerRegistrar;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;
import org.pelrirel.android.v6.tutorial.ArrowInfo;
import org.pelrirel.android.v6.listeners.ClickDispatcher;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsData;
import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.DialogHostFragment;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.possessions.NpcDialog;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemMessageListFragment;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemMessagesView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsListFragment;
import org.pelrirel.android.v6.mvc.view.missions.MissionDetailsView;
import org.pelrirel.android.v6.mvc.view.missions.PersonalMissionsView;
import org.pelrirel.android.v6.mvc.view.village.MissionsFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.ModelControllerDialog;

public final class NpcTutorialHelper extends VillageTutorial implements AttackView.TutorialAttackEventListener, MissionsListFragment.OnClosedListener {

	/**
	 * Built in showForView for a tutorial attack screen. isAllButtonEnabled switches the shown
	 * arrow between this and attackNextArrow.
	 */
	private ArrowInfo attackAllArrow;
	private ArrowInfo attackNextArrow;
	/**
	 * Footer Next button of the attack screen. It is disabled when the arrow sits on choose-all
	 * and enabled when it moves to Next.
	 */
	private Button nextButton;
	private AttackView attackView;
	private NPCTutorialStep currentStep;
	/**
	 * One instance serves every host; highlightMissionsView overwrites its missionsView each time
	 * it runs.
	 */
	private MissionsListener missionsListener = new MissionsListener();

	/**
	 * Set to true by BarracksButtonListener; while true, showForView adds no barracks button arrow
	 * or listener.
	 */
	boolean actionDone;
	/**
	 * One instance, removed from a host's pendingDialogs before being added again in
	 * highlightMissionsView.
	 */
	private StepListener stepListener = new StepListener();
	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so
	 * scheduleViewStep's callback runs on that thread.
	 */
	private Handler handler = new Handler();

	@SuppressWarnings("synthetic-access")
	@Override
	protected void onDialogStep(TutorialData data, ConfigurableDialog dialog) {
		final NPCTutorialStep npcTutorialStep = (NPCTutorialStep) data;
		super.onDialogStep(npcTutorialStep, dialog);

		// Only an NpcDialog gets the extra setup; any other dialog gets just the base step
		// handling.
		if (dialog instanceof NpcDialog) {
			final ModelControllerDialog npcDialog = (NpcDialog) dialog;
			View root = npcDialog.getDialog().findViewById(R.id.dialogContent);
			GlobalMapButton attackButton = findMapButton(root, 18);
			// Buttons 24 and 25 are disabled whether or not the attack button is enabled.
			findMapButton(root, 24).setEnabled(false);
			findMapButton(root, 25).setEnabled(false);

			// The arrow, the close hook and the click wrapper are added only when button 18 is
			// enabled; otherwise the dialog shows without an arrow.
			if (attackButton.isEnabled()) {
				displayDialogArrows((new ArrowInfo[] { createArrow(attackButton, 2) }), npcDialog);
				// However the dialog closes, the tutorial dialogs are dismissed with it.
				npcDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
					@Override
					public void onClose() {
						dismissDialogs();
					}
				});
				// The wrapper replaces the button's click listener: it dismisses tutorial dialogs,
				// then calls npcDialog.onClick.
				findMapButton(root, 18).setOnClickListener(new DialogClickListener(this, npcDialog));
			}
		}
	}

	/**
	 * On a missions refresh, dismisses tutorial dialogs and asks the host view last given to
	 * highlightMissionsView to refresh with a null bundle.
	 */
	private final class MissionsListener implements MissionsFragment.MissionsRefreshListener {
		AbstractView missionsView;

		@Override
		public void onMissionsRefreshed() {
			dismissDialogs();
			// Stays null until highlightMissionsView finds a missions fragment, so early refreshes
			// only dismiss dialogs.
			if (missionsView != null) {
				missionsView.onRefresh((Bundle) null);
			}
		}
	}

	/**
	 * The instanceof checks are independent, so a view matching several types runs each matching
	 * block in order.
	 */
	@Override
	protected void showForView(TutorialData data, AbstractView view) {
		final NPCTutorialStep npcTutorialStep = (NPCTutorialStep) data;
		super.showForView(npcTutorialStep, view);

		// Cleared on every view step, so isAllButtonEnabled does nothing unless the latest view is
		// an AttackView.
		attackView = null;
		currentStep = null;
		if (view instanceof BarracksHomeView) {
			BarracksHomeView barracksHomeView = (BarracksHomeView) view;
			// The barracks menu arrow shows only before mobilization, attack and report. Once any
			// flag is set, this screen gets no arrow.
			if (!npcTutorialStep.mobilizationDone && !npcTutorialStep.attackIsGoing && !npcTutorialStep.reportAvailable) {
				showArrows(createMenuArrows(barracksHomeView, 1), npcTutorialStep, barracksHomeView);
			}
		}
		if (view instanceof BarracksTrainingsFragment) {
			BarracksTrainingsFragment trainingsView = (BarracksTrainingsFragment) view;
			if (!actionDone) {
				if (!npcTutorialStep.mobilizationDone) {
					// The listener is added to the button's ClickDispatcher stored under
					// LISTENER_KEY rather than set on the button, so the button's existing
					// handling still runs.
					Button barracksButton = (Button) trainingsView.getView().findViewById(R.id.action_btn);
					((ClickDispatcher) barracksButton.getTag(R.id.LISTENER_KEY)).addListener(new BarracksButtonListener(this, trainingsView));
					showArrows((new ArrowInfo[] { createArrow(barracksButton, 2) }), npcTutorialStep, trainingsView);
				}
			}
		}
		if (view instanceof GlobalMapView) {
			final GlobalMapView gmView = (GlobalMapView) view;
			highlightGlobalMap(npcTutorialStep, gmView);
		}
		if (view instanceof AttackView) {
			AttackView attackView = (AttackView) view;
			this.attackView = attackView;
			currentStep = npcTutorialStep;
			View root = attackView.getView();
			// The person_stop image is hidden in both branches below; person_reload serves as the
			// advice image.
			final ImageView adviceImage = (ImageView) root.findViewById(R.id.person_reload);
			ImageView personRandom = (ImageView) root.findViewById(R.id.person_stop);
			if (personRandom != null) {
				personRandom.setVisibility(View.GONE);
			}
			if (attackView.getShowTutorial()) {
				// From here the attack screen reports to isAllButtonEnabled and
				// isMainFooterVisible.
				attackView.setEventListener(this);
				// Only the choose-all arrow carries a balloon (key attack_choose_all); the Next
				// arrow is plain.
				attackAllArrow = createBalloonArrow(root.findViewById(R.id.attack_footer_all_button), 0, "attack_choose_all");
				attackNextArrow = createArrow(root.findViewById(R.id.attack_footer_next_button), 0);
				final ImageButton emperorButton = getQmarkButton(attackView);
				// 0 is View.VISIBLE, so the question-mark button starts shown.
				setQmarkVisibility(emperorButton, 0);
				// Tapping the question mark hides it and shows the balloon stored under
				// attack_with_emperor in the step's balloon map.
				emperorButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setQmarkVisibility(emperorButton, View.GONE);
						String balloonKye = npcTutorialStep.balloons.get("attack_with_emperor");
						showBalloon(balloonKye, attackView, null);
					}
				});
				setAdviceClickListener(attackView, adviceImage);
				nextButton = (Button) root.findViewById(R.id.attack_footer_next_button);
				// Next starts disabled. isAllButtonEnabled(false) moves the arrow to Next and
				// enables it; true puts it back on choose-all and disables Next.
				nextButton.setEnabled(false);
				// The first arrow always points at choose-all, matching the disabled Next button.
				showArrow(attackAllArrow, 1, attackView, npcTutorialStep);
			} else {
				// Without the tutorial, the advice image gets its click listener only when the
				// person_stop image exists.
				if (personRandom != null) {
					personRandom.setVisibility(View.GONE);
					setAdviceClickListener(attackView, adviceImage);
				}
			}
		}
		if (view instanceof PersonalMissionsView) {
			PersonalMissionsView pmView = (PersonalMissionsView) view;
			if (npcTutorialStep.attackIsGoing) {
				// Registers the helper on the view only while the attack is in progress.
				pmView.listener = this;
				IOButton endMissionButton = (IOButton) pmView.getView().findViewById(R.id.mission_type_one_button_now);
				// The arrow and MissionEndListener are attached only when the end-mission button
				// exists and is visible. The listener replaces the button's click handler and
				// still calls pmView.onClick.
				if (endMissionButton != null && endMissionButton.getVisibility() == View.VISIBLE) {
					showArrow(createBalloonArrow(endMissionButton, 2, "end_mission"), 2, pmView, npcTutorialStep);
					endMissionButton.setOnClickListener(new MissionEndListener(this, pmView));
				}
			}
		}
		if (view instanceof MissionDetailsView) {
			MissionDetailsView mdView = (MissionDetailsView) view;
			if (npcTutorialStep.attackIsGoing) {
				mdView.detailsListener = this;
				View root = mdView.getView();
				// Views with raw ids 20 and 19 are disabled when present; a missing one is
				// skipped.
				View addLeaderButton = root.findViewById(20);
				if (addLeaderButton != null) {
					addLeaderButton.setEnabled(false);
				}
				View returnButton = root.findViewById(19);
				if (returnButton != null) {
					returnButton.setEnabled(false);
				}
				IOButton endMissionButton = (IOButton) root.findViewById(R.id.mission_details_button_now);
				// Same rule as the personal missions list: the button must exist and be visible.
				// MissionDetailsEndListener forwards to mdView.onClick before clearing arrows.
				if (endMissionButton != null && endMissionButton.getVisibility() == View.VISIBLE) {
					showArrow(createBalloonArrow(endMissionButton, 2, "end_mission"), 2, mdView, npcTutorialStep);
					endMissionButton.setOnClickListener(new MissionDetailsEndListener(this, mdView));
				}
			}
		}
		if (view instanceof MessagesHomeView) {
			MessagesHomeView messageMenu = (MessagesHomeView) view;

			if (npcTutorialStep.reportAvailable) {
				showArrows(createMenuArrows(messageMenu, 1), npcTutorialStep, messageMenu);
			}
		}
		if (view instanceof SystemMessagesView) {
			SystemMessagesView systemMessageMenu = (SystemMessagesView) view;
			// position becomes the index of the first item view tagged with the Integer 1 and
			// stays -1 if none is. For example, tags [3, 1, 1] give position 1.
			int position = -1;
			int pos = 0;
			for (View v : systemMessageMenu.itemViews) {
				int tag = (Integer) v.getTag();
				if (tag == 1) {
					position = pos;
					break;
				}
				pos++;
			}
			if (npcTutorialStep.reportAvailable) {
				// Arrow with the battle_report_view balloon on the message-name text of the row
				// found above.
				showArrows(createListArrows(systemMessageMenu, position, "battle_report_view", true), npcTutorialStep, systemMessageMenu);
			}
		}
		if (view instanceof SystemMessageListFragment) {
			SystemMessageListFragment smList = (SystemMessageListFragment) view;
			int lastCategory = smList.category;
			// Only the list for category 1 gets an arrow, and it goes on the first row without a
			// balloon.
			if (npcTutorialStep.reportAvailable && lastCategory == 1) {
				showArrows(createListArrows(smList, 0, null, false), npcTutorialStep, smList);
			}

		}
	}

	@Override
	protected void showOnMap(TutorialData data, GlobalMapView mapView) {
		// Map steps reach the same highlightGlobalMap path as a GlobalMapView passed to
		// showForView.
		highlightGlobalMap((NPCTutorialStep) data, mapView);
	}

	@Override
	protected void showVillageStep(TutorialData data, VillageFragment milvilView) {
		final NPCTutorialStep npcTutorialStep = (NPCTutorialStep) data;

		// Same gate as the barracks menu: the village arrow shows only while all three flags are
		// false.
		if (!npcTutorialStep.mobilizationDone && !npcTutorialStep.attackIsGoing && !npcTutorialStep.reportAvailable) {
			highlightVillageArrow(npcTutorialStep, milvilView);
		}
	}

	@Override
	public void showVillage(TutorialData data, VillageFragment village, boolean isFiltered) {
		// isFiltered is passed as highlightVillage's isBuilding flag.
		highlightVillage((NPCTutorialStep) data, village, isFiltered);
	}

	@SuppressWarnings("CodeBlock2Expr")
	protected void scheduleViewStep(final TutorialData data, final AbstractView view) {
		final NPCTutorialStep npcTutorialStep = (NPCTutorialStep) data;
		// Re-runs showForView for the same step and view 2000 ms later on the handler's thread.
		handler.postDelayed(() -> showForView(npcTutorialStep, view), 2000L);
	}

	protected void onVillageBuildingCompleted(VillageBuildingTutorialStep data, VillageFragment villageView) {
		NPCTutorialStep nData = (NPCTutorialStep) data;
		// Unlike showVillageStep, this checks only mobilizationDone, not attackIsGoing or
		// reportAvailable.
		if (!nData.mobilizationDone) {
			highlightVillageArrow(nData, villageView);
		}
	}

	private void highlightVillageArrow(NPCTutorialStep data, VillageFragment villageView) {
		// Arrows are limited to village item 22.
		Integer[] onlyItemIdx = new Integer[] { 22 };
		showArrowsInVillage(villageView, onlyItemIdx);
	}

	private void setAdviceClickListener(final AttackView attackView, final ImageView adviceImage) {
		// A null advice image gets no listener.
		if (adviceImage != null) {
			adviceImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String help = PelriRelV6App.getInstance().getResources().getString(R.string.tutorial_attack_advice);
					showAdvice(help, attackView);
				}
			});
		}
	}

	@Override
	public void isAllButtonEnabled(boolean enabled) {
		// Dialogs are dismissed even when the rest of the call is ignored.
		dismissDialogs();
		// Ignored unless showForView last saw an AttackView that can still attack.
		if (attackView != null && attackView.getShowTutorial()) {
			// For example, false moves the arrow to Next and enables it; a later true puts it back
			// on choose-all.
			if (enabled) {
				showArrow(attackAllArrow, 1, attackView, currentStep);
				if (nextButton != null) {
					nextButton.setEnabled(false);
				}
			} else {
				showArrow(attackNextArrow, 1, attackView, currentStep);
				if (nextButton != null) {
					nextButton.setEnabled(true);
				}
			}
		}
	}

	@Override
	public void isMainFooterVisible(int visibility, boolean enabled) {
		dismissDialogs();
		if (attackView != null && attackView.getShowTutorial()) {
			// Only a VISIBLE footer forwards its enabled flag to isAllButtonEnabled. Any other
			// visibility just dismisses dialogs.
			if (visibility == View.VISIBLE) {
				isAllButtonEnabled(enabled);
			}
		}
	}

	private void highlightGlobalMap(NPCTutorialStep npcTutorialStep, GlobalMapView mapView) {
		// The base map handling runs first for every step. The branches below add the NPC-specific
		// marks.
		super.showOnMap(npcTutorialStep, mapView);

		if (npcTutorialStep.reportAvailable) {
			// Once the report exists, both listeners are detached from the map host before the
			// arrow is put on message footer item 14.
			removeMissionsListener(mapView);
			removeStepListener(mapView);
			highlightFooter(npcTutorialStep, mapView, 14);
		} else {
			GlobalMapEntity originalMapEntity = mapView.tutorialMapEntity;
			boolean commingBack = false;
			if (originalMapEntity != null) {
				MissionsData missionsData = originalMapEntity.missions;
				if (missionsData != null) {
					IMissionItem[] personalMissions = missionsData.getPersonalMissions();
					if (personalMissions != null && personalMissions.length > 0) {
						// Only the first personal mission is checked. A time left of 0 or -5
						// counts as coming back; 30 does not. A null entity, null missions or an
						// empty array leave it false.
						commingBack = personalMissions[0].getTimeLeft() <= 0;
					}
				}
			}

			// While the mission is coming back, the map is only made visible and no arrow or hook
			// is added.
			if (commingBack) {
				if (mapView.mapView != null) {
					mapView.mapView.setVisibility(View.VISIBLE);
				}
				return;
			}

			if (npcTutorialStep.attackIsGoing) {
				highlightMissionsView(npcTutorialStep, mapView);
			} else if (npcTutorialStep.mobilizationDone) {
				NPCData npc = npcTutorialStep.npc;
				final Point animToPoint = new Point();
				animToPoint.x = npc.x;
				animToPoint.y = npc.y;

				View root = mapView.getView();
				if (root != null) {
					final IsometricGlobalMapView globalMap = (IsometricGlobalMapView) root.findViewById(R.id.map_main_view);
					// The listener clears itself before centering, so only the first completed
					// draw centers on the NPC tile.
					globalMap.setOnDrawCompletedListener(() -> {
						globalMap.setOnDrawCompletedListener(null);
						globalMap.centerOnTile(animToPoint.x, animToPoint.y);
					});
					// Also one-shot. A tap on exactly the NPC's coordinates re-enters showOnMap
					// with the same step. The map itself selects the tapped point, and no tap
					// hook is left behind.
					globalMap.setOnTapDetectedListener((x, y) -> {
						globalMap.setOnTapDetectedListener(null);
						globalMap.invalidate();
						if (x == animToPoint.x && y == animToPoint.y) {
							showOnMap(npcTutorialStep, mapView);
						}
					});
					// Requests a redraw after both hooks are installed.
					globalMap.invalidate();
				}
			}
		}
	}

	private void highlightVillage(NPCTutorialStep npcTutorialStep, VillageFragment villageView, boolean isBuilding) {
		// Priority is report, then attack, then mobilization, each skipped while isBuilding is
		// true. For example, reportAvailable and attackIsGoing both true with isBuilding false
		// mark only footer item 14.
		if (npcTutorialStep.reportAvailable && !isBuilding) {
			removeMissionsListener(villageView);
			removeStepListener(villageView);
			highlightFooter(npcTutorialStep, villageView, 14);
		} else if (npcTutorialStep.attackIsGoing && !isBuilding) {
			highlightMissionsView(npcTutorialStep, villageView);
		} else if (npcTutorialStep.mobilizationDone && !isBuilding) {
			clearArrows(villageView);
			// After mobilization, the village arrows are cleared and footer item 13 is marked.
			highlightFooter(npcTutorialStep, villageView, 13);
		} else {
			super.showVillage(npcTutorialStep, villageView, isBuilding);
		}
	}

	private void highlightMissionsView(NPCTutorialStep npcTutorialStep, DialogHostFragment hostFragment) {
		// Hooks the missions refresh listener to this host when a missions fragment exists.
		MissionsFragment missionsView = findMissionsView(hostFragment);
		if (missionsView != null) {
			missionsListener.missionsView = hostFragment;
			missionsView.addRefreshListener(missionsListener);
		}
		// Removing first keeps pendingDialogs from holding the step listener twice for the same
		// host.
		removeStepListener(hostFragment);

		stepListener.step = npcTutorialStep;
		stepListener.view = hostFragment;
		if (stepListener != null) {
			hostFragment.pendingDialogs.add(stepListener);
		}

		// The missions-layout arrow waits for the next global layout of the root, where
		// ViewLayoutListener shows it and unregisters itself.
		dismissDialogs();
		View root = hostFragment.getView();
		// @formatter:off
		LayoutListenerRegistrar vtoRegistrar = new LayoutListenerRegistrar(root.getViewTreeObserver());
		vtoRegistrar.addListener(
                new ViewLayoutListener(this, npcTutorialStep, hostFragment, root, vtoRegistrar));
		// @formatter:on
	}

	/**
	 * Reads step.attackIsGoing when the screen changes, not when registered. The arrow goes on the
	 * mission_details_button of the newly shown screen.
	 */
	private final class StepListener implements DialogHostFragment.ScreenListener {
		NPCTutorialStep step;
		DialogHostFragment view;

		@SuppressWarnings("synthetic-access")
		@Override
		public void onScreenChanged(AbstractView missionsView) {
			if (step.attackIsGoing) {
				showArrows((new ArrowInfo[] { createArrow((Button) missionsView.getView().findViewById(R.id.mission_details_button), 0) }), step,
						missionsView);
			}
		}
	}

	private void removeStepListener(DialogHostFragment hostFragment) {
		if (stepListener != null) {
			hostFragment.pendingDialogs.remove(stepListener);
		}
	}

	private void removeMissionsListener(AbstractView view) {
		MissionsFragment missionsView = findMissionsView(view);
		if (missionsView != null) {
			// Removes directly from refreshListeners; nothing happens when no missions fragment is
			// found.
			missionsView.refreshListeners.remove(missionsListener);
		}
	}

	private static MissionsFragment findMissionsView(AbstractView view) {
		// Looks up the fragment tagged missions_view_tag in the view's fragment manager and
		// returns null when none is attached.
		return (MissionsFragment) view.getFragmentManager().findFragmentByTag("missions_view_tag");
	}

	@SuppressWarnings("deprecation")
	private void highlightFooter(NPCTutorialStep npcTutorialStep, DialogHostFragment fragment, int whichItem) {
		View root = fragment.getView();
		ArrowInfo footerArrow = null;
		switch (whichItem) {
			case 13:
				View globalMap = PelriRelV6App.isNewUI() ? root.findViewById(R.id.footer_global_map_image) : root
						.findViewById(R.id.footer_left_icon);
				footerArrow = createArrow(globalMap, 0);
				break;
			case 14:
				// findViewWithTag compares tags with equals, so it matches a view tagged with the
				// Integer 14.
				View msg = PelriRelV6App.isNewUI() ? root.findViewWithTag(14) : root
						.findViewById(R.id.footer_right_icon_msg);
				footerArrow = createArrow(msg, 0);
				break;
			default:
				break;
		}
		ArrowInfo[] arrows = new ArrowInfo[] { footerArrow };
		showArrows(arrows, npcTutorialStep, fragment);
	}

	private ArrowInfo[] createListArrows(AbstractView view, int listPosition, String balloonKey,
                                         boolean isMessageCategoryView) {
		ListView listView = (ListView) view.getView().findViewById(R.id.listView);
		// getChildAt counts only the currently laid-out rows, so listPosition is relative to the
		// first visible row.
		View v = listView.getChildAt(listPosition);
		ArrowInfo[] arrows = new ArrowInfo[1];
		// A message category row gets a balloon arrow on its name text; any other row gets a plain
		// arrow on the whole row.
		if (isMessageCategoryView) {
			TextView text = (TextView) v.findViewById(R.id.msg_player_name);
			arrows[0] = createBalloonArrow(text, 1, balloonKey);
		} else {
			arrows[0] = createArrow(v, 1, 2);
		}
		return arrows;
	}

	@Override
	public void onClosed() {
		// Closing the missions list dismisses tutorial dialogs.
		dismissDialogs();
	}

}
