/*
 * Drives one build tutorial step across several screens. onViewReady first clears arrows left by
 * the "GarissonArmy" step action. It then tests the view against each screen type it knows and
 * points arrows at that screen's target control. On the emperor screen it also disables
 * neighbouring controls and hands the scroll view a ScrollStopListener. On the skills screen it
 * hooks the first two visible rows and the list's scroll. Every showStep route ends in
 * updateVillageView, and dispatchStep takes the onViewReady path.
 */
package app.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import build.BuildScreenFragment2;
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;
import meldenor.ui.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GeneralTab;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GovernorTab;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.MeldeNorProfileTab;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.LevelUpSkillsView;
import listeners.MultiClickListener;
import palace2.PalaceHomeFragment;
import org.pelrirel.android.v6.tutorial2.TutorialRegistry;
import elvevik.TouchState;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class BuildTutorialHandler extends BuildTutorial {

    @Override
    public final void onViewReady(BuildTutorialStep step, AbstractView abstractView) {
        super.onViewReady(step, abstractView);
        // A null result, meaning no action is registered under that name, skips the dismissal.
        TutorialStepAction trActivator = TutorialRegistry.findStepAction("GarissonArmy");
        if (trActivator != null) {
            trActivator.dismissArrows();
        }
        // These type checks are separate ifs, not else-if, so a view that is an instance of
        // several of these types runs each matching block in turn.
        if (abstractView instanceof PalaceHomeFragment) {
            PalaceHomeFragment palaceHomeFragment = (PalaceHomeFragment) abstractView;
            // Arrows go on list item 0 of the palace screen.
            showArrows(TutorialStepAction.buildListItemArrows(palaceHomeFragment, 0), step, palaceHomeFragment);
        }
        if (abstractView instanceof EmperorFragment) {
            EmperorFragment emperorFragment = (EmperorFragment) abstractView;
            View emperorFragmentView = emperorFragment.getView();
            View emperorView = emperorFragmentView.findViewById(R.id.emperor);
            View spouseView = emperorFragmentView.findViewById(R.id.spouse);
            // The spouse view and the views with ids 0 and 2 are each disabled only when found,
            // leaving the emperor view as the arrowed target.
            if (spouseView != null) {
                spouseView.setEnabled(false);
            }
            View view0 = emperorFragmentView.findViewById(0);
            if (view0 != null) {
                view0.setEnabled(false);
            }
            View view2 = emperorFragmentView.findViewById(2);
            if (view2 != null) {
                view2.setEnabled(false);
            }
            TouchState arrow = TutorialStepAction.buildArrowInfo(emperorView, 1, 0, false, false);
            // The showArrowDialog index differs per screen in this method: 1 on the emperor
            // screen, 4 on the general tab, 2 on the profile tab and 3 on the governor tab.
            showArrowDialog(arrow, 1, emperorFragment, step);

            // The cast requires view_container to be a CustomScrollView. The ScrollStopListener
            // gets the same emperor view, fragment and step used for the arrow above.
            CustomScrollView scrollView = (CustomScrollView) emperorFragmentView.findViewById(R.id.view_container);
            scrollView.setListener(new ScrollStopListener(this, emperorView, emperorFragment, step));
        }

        if (abstractView instanceof GeneralTab) {
            GeneralTab generalTabFragment = (GeneralTab) abstractView;
            if (generalTabFragment.isEmperor) {
                ImageView talentView = generalTabFragment.getView().findViewById(R.id.profile_talent_img_v);
                // The image's tag must be non-null whenever the view exists, because equals is
                // called on it directly; only the tag "level_up" leads to an arrow.
                if (talentView != null && talentView.getTag().equals("level_up")) {
                    TouchState arrow = TutorialStepAction.buildArrowInfo(talentView, 2, 1, false, false);
                    showArrowDialog(arrow, 4, generalTabFragment, step);
                }
            }
        }
        if (abstractView instanceof MeldeNorProfileTab) {
            MeldeNorProfileTab profileTab = (MeldeNorProfileTab) abstractView;
            if (profileTab.isEmperor) {
                View rootView = profileTab.listener.getContentView();
                if (rootView != null) {
                    // findViewWithTag matches with equals, so the Integer 2 finds only views
                    // tagged with the Integer 2, not the String "2".
                    View levelUp = rootView.findViewWithTag(2);
                    if (levelUp != null) {
                        TouchState levelUpArrow = TutorialStepAction.buildArrowInfo(levelUp, 1, 2, false, false);
                        showArrowDialog(levelUpArrow, 2, profileTab, step);
                    }
                }
            }
        }
        if (abstractView instanceof GovernorTab) {
            GovernorTab tabFragment = (GovernorTab) abstractView;
            if (tabFragment.isEmperor) {
                // Same search as the profile tab, but the content comes through helper instead of
                // listener, and the dialog index is 3.
                View levelUp = tabFragment.helper.getContentView().findViewWithTag(2);
                if (levelUp != null) {
                    TouchState levelUpArrow = TutorialStepAction.buildArrowInfo(levelUp, 1, 2, false, false);
                    showArrowDialog(levelUpArrow, 3, tabFragment, step);
                }
            }
        }

        if (abstractView instanceof LevelUpSkillsView) {
            highlightLevelUpButtons(step, (LevelUpSkillsView) abstractView);
        }
    }

    /**
     * Does nothing unless the view belongs to the emperor and selectedTab is 2. Otherwise it
     * arrows the level-up radio buttons of the first two visible rows. It adds a
     * BuildClickListener, carrying the choose button, to each row's MultiClickListener, and then
     * installs a BuildScrollListener on the list.
     */
    public final void highlightLevelUpButtons(BuildTutorialStep step, LevelUpSkillsView fragment) {
        if (!fragment.isEmperor || fragment.selectedTab != 2) {
            return;
        }
        View firstProgressItem;
        View view = fragment.getView();
        ListView listView = view.findViewById(R.id.listView);
        // getChildAt counts only on-screen children, so 0 and 1 are the first two visible rows,
        // not adapter positions 0 and 1. A missing list or row leaves the variable null.
        if (listView != null && (firstProgressItem = listView.getChildAt(0)) != null) {
            firstProgressItem = firstProgressItem.findViewById(R.id.level_up_radio_button);
        } else {
            firstProgressItem = null;
        }
        View secondProgressItem;
        if (listView != null && (secondProgressItem = listView.getChildAt(1)) != null) {
            secondProgressItem = secondProgressItem.findViewById(R.id.level_up_radio_button);
        } else {
            secondProgressItem = null;
        }
        View chooseButton = view.findViewById(R.id.level_up_choose_button);
        if (firstProgressItem != null) {
            ((MultiClickListener) firstProgressItem.getTag(R.id.LISTENER_KEY)).addListener(new BuildClickListener(this, chooseButton, fragment, step));
        }
        // buildArrowInfo runs even when a row was not found, so showArrows always receives a
        // two-element array.
        TouchState firstTouchArrow = TutorialStepAction.buildArrowInfo(firstProgressItem, 1, 0, false, false);
        if (secondProgressItem != null) {
            ((MultiClickListener) secondProgressItem.getTag(R.id.LISTENER_KEY)).addListener(new BuildClickListener(this, chooseButton, fragment, step));
        }
        TouchState secondTouchArrow = TutorialStepAction.buildArrowInfo(secondProgressItem, 1, 0, false, false);
        showArrows(new TouchState[]{firstTouchArrow, secondTouchArrow}, step, fragment);
        ListView list = fragment.getView().findViewById(R.id.listView);
        if (list != null) {
            // A ListView holds a single OnScrollListener, so this replaces whatever scroll
            // listener the list had.
            list.setOnScrollListener(new BuildScrollListener(this, fragment, step));
        }
    }

    @Override
    public final void showStep(TutorialData tutorialData, VillageView villageView) {
        BuildTutorialStep step = (BuildTutorialStep) tutorialData;
        // Forwards to the BuildTutorialStep overload below.
        showStep(step, villageView);
    }

    @Override
    public final void showRewards(TutorialData tutorialData, AbstractView abstractView) {
        BuildTutorialStep step = (BuildTutorialStep) tutorialData;
        // While the LevelUpSkillsView is showing, clearing is skipped entirely and its arrows stay.
        if (abstractView instanceof LevelUpSkillsView) {
            return;
        }
        // All other views take the parent's reward handling.
        super.showRewards(step, abstractView);
    }

    @Override
    public final void showStep(BuildTutorialStep step, VillageView villageView) {
        // Each showStep overload ends here, passing updateVillageView the one-element array {12}.
        updateVillageView(villageView, new Integer[] {12}, step);
    }

    /**
     * Left empty, so the village-building screen gets no handling from this step.
     */
    @Override
    public final void applyStep(VillageBuildingTutorialStep step, BuildScreenFragment2 fragment) {

    }

    /**
     * Left empty, so the town-hall screen gets no handling from this step.
     */
    @Override
    public final void handleEconomicStep(BuildTutorialStep step, TownHallFragment fragment) {

    }

    @Override
    public final void dispatchStep(TutorialData tutorialData, AbstractView abstractView) {
        // Dispatch takes the same path as onViewReady, including its super call.
        onViewReady((BuildTutorialStep) tutorialData, abstractView);
    }

    @Override
    public final void showStep(VillageBuildingTutorialStep step, VillageView villageView) {
        // The village-building step is cast to BuildTutorialStep, so the object passed in must be
        // one.
        showStep((BuildTutorialStep) step, villageView);
    }

    @Override
    public final boolean isSkippable() {
        return true;
    }
}
