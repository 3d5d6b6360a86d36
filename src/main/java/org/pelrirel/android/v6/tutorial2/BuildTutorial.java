/*
 * Guides the emperor-skill step by choosing arrows per screen: showForView tests the incoming view
 * against each screen type and points at the control the player must tap next. On the skill list
 * it arrows the first two radio buttons, and tapping either moves the arrow to the choose button.
 * A BuildTutorialScrollListener redraws the arrows once scrolling stops.
 */
package org.pelrirel.android.v6.tutorial2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.PalaceHomeView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GeneralTab;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GovernorTab;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.AbstractGeneralGovernorTabView;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.MeldeNorProfileTab;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.LevelUpSkillsView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.listeners.ClickDispatcher;
import org.pelrirel.android.v6.tutorial.ArrowInfo;

public final class BuildTutorial extends AbstractBuildStep {

    /**
     * Left empty, so this step places no arrows on the town hall fragment.
     */
    @Override
    protected final void applyArrows(BuildTutorialStep data, TownHallFragment view) {

    }

    @Override
    protected final void showForView(BuildTutorialStep data, AbstractView view) {
        super.showForView(data, view);
        // Runs before any arrow is drawn and uses the GarissonArmy step name from
        // TutorialRegistry.
        dismissByName("GarissonArmy");
        // These are separate ifs, not else-if, so a view matching several of these types runs
        // every matching branch.
        if (view instanceof PalaceHomeView) {
            PalaceHomeView palaceView = (PalaceHomeView) view;
            ArrowInfo arrow = createViewArrow(palaceView, 0);
            showButtonArrow(arrow, data, palaceView);
        }
        if (view instanceof EmperorFragment) {
            final EmperorFragment emperorFragment = (EmperorFragment) view;
            View fragmentView = emperorFragment.getView();
            View emperor = fragmentView.findViewById(R.id.emperor);
            View queen = fragmentView.findViewById(R.id.queen);
            // Each lookup may return null when the layout lacks that view. Only the emperor view
            // is left untouched so it can take the arrow, while the queen, first-generation and
            // two numbered entries are disabled.
            if (queen != null) {
                queen.setEnabled(false);
            }
            View firstGen = fragmentView.findViewById(R.id.first_gen);
            if (firstGen != null) {
                firstGen.setEnabled(false);
            }
            View first = fragmentView.findViewById(0);
            if (first != null) {
                first.setEnabled(false);
            }
            View third = fragmentView.findViewById(2);
            if (third != null) {
                third.setEnabled(false);
            }
            ArrowInfo arrow = createBalloonArrow(emperor, 0, "emperor_profile");
            showArrow(arrow, 1, emperorFragment, data);
        }
        if (view instanceof GeneralTab) {
            final GeneralTab generalTab = (GeneralTab) view;
            if (generalTab.isEmperor) {
                final ImageView talent = (ImageView) generalTab.getView().findViewById(R.id.profile_talent_img_v);
                // The arrow appears only while the talent image carries the "level_up" tag, and
                // that tag must be non-null here.
                if (talent != null && talent.getTag().equals("level_up")) {
                    ArrowInfo arrow = createArrow(talent, 2, 1);
                    showArrow(arrow, 4, generalTab, data);
                }
            }
        }
        if (view instanceof MeldeNorProfileTab) {
            final MeldeNorProfileTab generalTab = (MeldeNorProfileTab) view;
            if (generalTab.isEmperor) {
                // findViewWithTag compares with equals, so this matches a view whose tag is
                // Integer 2, not the String "2".
                View map = generalTab.listener.getContentView().findViewWithTag(2);
                if (map != null) {
                    ArrowInfo arrow = createLeftArrow(map, 2);
                    showArrow(arrow, 2, generalTab, data);
                }
            }
        }
        if (view instanceof GovernorTab) {
            final AbstractGeneralGovernorTabView governorTab = (GovernorTab) view;
            if (governorTab.isEmperor) {
                View map = governorTab.helper.getContentView().findViewWithTag(2);
                if (map != null) {
                    ArrowInfo arrow = createLeftArrow(map, 2);
                    showArrow(arrow, 3, governorTab, data);
                }
            }
        }
        if (view instanceof LevelUpSkillsView) {
            setupLevelUpView(data, (LevelUpSkillsView) view);
        }
    }

    /** The village step points at village item 12. */
    @Override
    protected final void showVillageStep(BuildTutorialStep step, VillageFragment view) {
        Integer[] viewIds = {12};
        showArrowsInVillage(view, viewIds);
    }

    /**
     * Runs only for the emperor on tab 2. It reads list children 0 and 1, which are on-screen
     * positions, so at least two rows must be laid out and after a scroll they are whichever rows
     * are visible. BuildTutorialScrollListener calls it again when scrolling stops, and each call
     * installs a fresh scroll listener.
     */
    void setupLevelUpView(BuildTutorialStep data, final LevelUpSkillsView view) {
        if (view.isEmperor && view.selectedTab == 2) {
            final View fragmentView = view.getView();
            final ListView list = (ListView)fragmentView.findViewById(R.id.listView);
            View skill1 = list.getChildAt(0).findViewById(R.id.level_up_radio_button);
            View skill2 = list.getChildAt(1).findViewById(R.id.level_up_radio_button);
            View button = fragmentView.findViewById(R.id.level_up_choose_button);
            // Both radio arrows lead to the same button: a tap on either replaces them with one
            // arrow on the choose button.
            ArrowInfo arrow1 = createArrow(skill1, data, view, button);
            ArrowInfo arrow2 = createArrow(skill2, data, view, button);
            showArrows(new ArrowInfo[] {arrow1, arrow2}, data, view);
            ListView listView = (ListView) view.getView().findViewById(R.id.listView);
            if(listView != null) {
                listView.setOnScrollListener(new BuildTutorialScrollListener(this, view, data));
            }
        }
    }

    @Override
    protected final boolean shouldShowBuilding() {
        return true;
    }

    /**
     * Adds the follow-up to the radio's ClickDispatcher, stored under LISTENER_KEY, and returns
     * the arrow for the radio itself. The tap dismisses the current dialogs and shows the
     * choose-button arrow with index 5, the same index BuildTutorialScrollListener uses.
     */
    private ArrowInfo createArrow(View view, final BuildTutorialStep data, final LevelUpSkillsView viewClass,
                                  final View viewToShow) {
        ClickDispatcher listener = (ClickDispatcher) view.getTag(R.id.LISTENER_KEY);
        listener.addListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismissDialogs();
                ArrowInfo arrow = createLeftArrow(viewToShow, 0);
                showArrow(arrow, 5, viewClass, data);
            }
        });
        int direction = 0;
        return createArrow(view, 1, direction);
    }
}
