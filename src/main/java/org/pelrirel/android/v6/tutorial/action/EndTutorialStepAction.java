package org.pelrirel.android.v6.tutorial.action;

import android.view.View;
import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.custom.viewTreeObserver.ViewTreeObserverCompat;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;

/**
 * Final tutorial step: it points the player at the quest entry, item 2 of the village's bottom
 * menu, until that entry is clicked. The quest listener must be installed before
 * doCurrentTutorialStep runs so that menu events reach it. When the menu becomes visible, the
 * arrow waits for the next layout, then follows the menu's horizontal scroll by being redrawn.
 * questsClicked stops every later redraw, and menuArrowShown gates the final cleanup.
 */
public class EndTutorialStepAction extends TutorialStepAction<TutorialData> {

	public static final String NAME = "End";

	private boolean menuArrowShown;
	private boolean questsClicked;

	@Override
	protected void onBeginStepInVillage(final TutorialData data, final VillageView view) {
		view.setQuestListener(new VillageView.QuestListener() {

			@Override
			public void onQuestMenuVisible() {
				onQuestMenuShown(view, data);
			}

			@Override
			public void onQuestMenuClicked() {
				questsClicked = true;
				unbindBottomBarMenu(view);
				hideQuestMenuArrow(view);
			}
		});
		view.doCurrentTutorialStep();
	}

	@Override
	public void onVillageView(TutorialData data, VillageView view, boolean force) {
		super.onVillageView(data, view, force);
		// stepStarted comes from the parent class. The arrow is only redrawn after the step has
		// begun and until quests are clicked.
		if (stepStarted && !questsClicked) {
			showQuestsMenuArrow(view, data);
		}
	}

	private void onQuestMenuShown(final VillageView view, final TutorialData data) {
		final View vCurrentView = view.getView();
		final ViewTreeObserverCompat vto = new ViewTreeObserverCompat(vCurrentView.getViewTreeObserver());
		// Waits for the next layout so the menu item has a position before the arrow is drawn.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				showQuestsMenuArrow(view, data);
				bindBottomBarMenu(data, view, 2, new CustomHorizontalScrollView.OnScrollChangedListener() {

					@Override
					public void onScrollChanged(int l, int t, int oldl, int oldt) {
						// Reset before the redraw, which sets it back to true unless quests were
						// already clicked.
						menuArrowShown = false;
						showQuestsMenuArrow(view, data);
					}
				});
				ViewTreeObserverCompat viewTreeObserver;
				if (vto.isAlive()) {
					viewTreeObserver = vto;
				} else {
					// If the observer captured earlier is no longer alive, a fresh one is taken
					// from the view so the removal still works.
					viewTreeObserver = new ViewTreeObserverCompat(vCurrentView.getViewTreeObserver());
				}
				// Removing itself makes this setup run on one layout pass only.
				viewTreeObserver.removeOnGlobalLayoutListener(this);
			}
		});
	}

	private void hideQuestMenuArrow(VillageView view) {
		if (menuArrowShown) {
			cleanArrowDialogs();
			// Detaching the quest listener stops later menu-visible events from setting the arrow
			// up again.
			view.setQuestListener(null);
		}
	}

	private void showQuestsMenuArrow(VillageView view, TutorialData data) {
		cleanArrowDialogs();
		if (!questsClicked) {
			// Index 2 matches the bottom-bar index bound in onQuestMenuShown.
			TutorialArrow[] arrows = getVillageMenuItemArrow(view, 2, false, null);
			showArrowDialogs(arrows, data, view);
			menuArrowShown = true;
		}
	}

}
