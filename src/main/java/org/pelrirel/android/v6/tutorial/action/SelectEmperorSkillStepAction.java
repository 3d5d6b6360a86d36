/*
 * Guides one tutorial step by drawing arrows over a chain of screens. onView gets each shown view,
 * clears leftover "GarissonArmy" arrows, and passes the view by runtime type to a handler that
 * finds a target widget and shows an arrow with an increasing index (1 emperor, 2 profile tab, 3
 * governor tab, 4 talent image, 5 choose button). On the emperor's level-up screen for skill type
 * 2, arrows mark the first two skill rows. Clicking a skill, or a scroll that stops after a
 * choice, moves the arrow to the choose button. A weak set makes sure each skill view gets that
 * click hook once.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.TownHallHomeView;
import org.pelrirel.android.v6.mvc.view.meldenor.PalaceHomeView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorView;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GeneralTabView;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GovernorTabView;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.LevelUpView;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.ProfileTabView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;

public class SelectEmperorSkillStepAction extends BuildStepAction<BuildTutorialStep> {

    public static final String NAME = "SelectEmperorSkill";
    private static final String EMPEROR_PROFILE_KEY = "emperor_profile";
    /**
     * Holds the views that already got the tutorial click listener; the WeakHashMap backing lets
     * entries vanish once a view is no longer strongly reachable, so the set doesn't keep old
     * screens alive.
     */
    private final Set<View> boundSkillViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    @Override
    protected void onBeginStepInVillage(BuildTutorialStep data, VillageView view) {
        Integer[] villageArrows = {12};
        showVillageArrows(view, villageArrows, data);
    }

    @Override
    protected void onView(BuildTutorialStep data, AbstractView<? extends Serializable,
            ? extends IOController> view) {
        // The base class's handling runs first, then this step's own checks.
        super.onView(data, view);
        cleanArrowDialogsForStep("GarissonArmy");
        // These are separate ifs, not else-if, so a view of several matching types runs every
        // matching handler in this order.
        if (view instanceof PalaceHomeView) {
            onPalaceHomeView(data, (PalaceHomeView) view);
        }
        if (view instanceof EmperorView) {
            onEmperorView(data, (EmperorView) view);
        }
        if (view instanceof GeneralTabView) {
            onGeneralTabView(data, (GeneralTabView) view);
        }
        if (view instanceof ProfileTabView) {
            onProfileTabView(data, (ProfileTabView) view);
        }
        if (view instanceof GovernorTabView) {
            onGovernorTabView(data, (GovernorTabView) view);
        }

        if (view instanceof LevelUpView) {
            onLevelUpView(data, (LevelUpView) view);
        }
    }

    private void onPalaceHomeView(BuildTutorialStep data, PalaceHomeView view) {
        TutorialArrow[] arrows = getHomeScreenArrows(view, 0);
        showArrowDialogs(arrows, data, view);
    }

    private void onEmperorView(BuildTutorialStep data, EmperorView view) {
        View emperorView = view.getView().findViewById(R.id.emperor);
        TutorialArrow arrow = getArrow(emperorView, 2, EMPEROR_PROFILE_KEY);
        showTutorialArrowDialog(arrow, 1, view, data);
    }

    private void onProfileTabView(BuildTutorialStep data, ProfileTabView view) {
        // Only the emperor's profile gets an arrow; for anyone else this handler does nothing.
        if (view.getIsEmperor()) {
            View root = view.getTHView();
            View generalTab = root.findViewWithTag(2);
            // findViewWithTag returns null when no descendant carries tag 2, and then no arrow is
            // shown.
            if (generalTab != null) {
                TutorialArrow arrow = getArrow(generalTab, 2);
                showTutorialArrowDialog(arrow, 2, view, data);
            }
        }
    }

    private void onGovernorTabView(BuildTutorialStep data, GovernorTabView view) {
        if (view.getIsEmperor()) {
            View root = view.getTHView();
            View generalTab = root.findViewWithTag(2);
            if (generalTab != null) {
                TutorialArrow arrow = getArrow(generalTab, 2);
                showTutorialArrowDialog(arrow, 3, view, data);
            }
        }
    }

    private void onGeneralTabView(BuildTutorialStep data, GeneralTabView view) {
        if (view.getIsEmperor()) {
            ImageView levelUp = (ImageView) view.getView().findViewById(R.id.profile_talent_img_v);
            // The arrow appears only while the talent image carries the "level_up" tag.
            if (levelUp != null && levelUp.getTag().equals("level_up")) {
                TutorialArrow arrow = getArrow(levelUp, 2, 1);
                showTutorialArrowDialog(arrow, 4, view, data);
            }
        }
    }

    private void onLevelUpView(final BuildTutorialStep data, final LevelUpView view) {
        if (view.getIsEmperor()) {
            if (view.getSkillType() == 2) {
                TutorialArrow[] arrows = getSkillArrows(data, view);
                showArrowDialogs(arrows, data, view);
                // The skill arrows are tied to the rows on screen right now, so the scroll
                // listener redraws them after the list moves.
                bindScrollView(data, view);
            }
        }
    }

    private void bindScrollView(final BuildTutorialStep data, final LevelUpView view) {
        ListView listView = (ListView) view.getView().findViewById(R.id.listView);
        if (listView != null) {
            // setOnScrollListener replaces any earlier listener, so calling this again each time
            // onLevelUpView runs does not stack listeners.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView absView, int scrollState) {
                    // Any scroll state change removes the arrows; they come back only when the
                    // list is idle again.
                    cleanArrowDialogs();
                    if (scrollState == SCROLL_STATE_IDLE) {
                        // With no skill picked yet, the whole level-up handler runs again: skill
                        // arrows are rebuilt from the rows now visible and this listener is bound
                        // again. Otherwise only the choose button gets an arrow.
                        if (view.getLastPressedRadioButton() == null) {
                            onLevelUpView(data, view);
                        } else {
                            View viewToShow = view.getView().findViewById(R.id.level_up_choose_button);
                            TutorialArrow arrow = getArrow(viewToShow, 0);
                            showTutorialArrowDialog(arrow, 5, view, data);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }

    /**
     * Empty override: this step adds no arrows on the town hall or build screens.
     */
    @Override
    protected void onTownHallHomeView(BuildTutorialStep data, TownHallHomeView view) {
    }

    @Override
    protected void onBuildScreenView(BuildTutorialStep data, BuildScreenView view) {
    }

    @Override
    protected boolean showBuilding() {
        return true;
    }

    private TutorialArrow[] getSkillArrows(BuildTutorialStep data, LevelUpView view) {
        View root = view.getView();
        ListView listView = (ListView) root.findViewById(R.id.listView);
        // getChildAt counts visible child rows, not adapter positions, so after a scroll these are
        // whichever two rows are on screen.
        View firstSkill = listView.getChildAt(0).findViewById(R.id.level_up_radio_button);
        View secondSkill = listView.getChildAt(1).findViewById(R.id.level_up_radio_button);
        View choose = root.findViewById(R.id.level_up_choose_button);

        TutorialArrow[] arrows = {getArrowWhitListener(firstSkill, data, view, choose), getArrowWhitListener(secondSkill, data, view, choose)};

        return arrows;
    }

    private TutorialArrow getArrowWhitListener(View view, final BuildTutorialStep data, final LevelUpView viewClass, final View viewToShow) {
        // The row's click broadcaster is stored in its tag under LISTENER_KEY; extra listeners are
        // added to it rather than replacing its own click handler.
        OnClickBroadcastListener listener = (OnClickBroadcastListener) view.getTag(R.id.LISTENER_KEY);
        // add returns false for a view already in the set, so the listener is attached once per
        // view even though this runs on every redraw.
        if (boundSkillViews.add(view)) {
            listener.addListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A click on a skill does the same as the idle-with-selection branch: clear
                    // arrows, then point at the choose button with index 5.
                    cleanArrowDialogs();
                    TutorialArrow arrow = getArrow(viewToShow, 0);
                    showTutorialArrowDialog(arrow, 5, viewClass, data);
                }
            });
        }
        // The returned arrow points at the skill button itself; the listener above only decides
        // where the arrow goes after a click.
        TutorialArrow arrow = getArrow(view, 2, 1);
        return arrow;
    }
}
