/*
 * Drives a build-a-building tutorial step across the village map, the building list screens, the
 * build queue and the command center. Every overload that takes a general step type casts it to TD
 * and forwards, so the behaviour lives in the TD overloads. The step's buildStarted and
 * buildFinished flags and this object's dismissed flag pick what is shown: arrows over buildings,
 * highlights on list items, or a highlight on a queue row's button. Once dismissed is set, the
 * queue highlight and the town hall and command center list arrows stop appearing.
 */
package app.tutorial;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.Serializable;

import build.BuildScreenBase;
import build.BuildScreenFragment2;
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import app.mvc.model.Presenter;
import listeners.MultiClickListener;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.LocaleManager;
import elvevik.TouchState;

public abstract class BuildTutorial<TD extends BuildTutorialStep>
        extends ListBuildingTutorial {
    /**
     * Set only by dismiss2 in this class and never cleared here. Once true, showBuildingStep stops
     * showing the full villageArrows list and falls back to a single arrow.
     */
    public boolean dismissed;

    @Override
    public final void showBuildingStep(VillageBuildingTutorialStep vilagebtutorialstep,
                                       VillageView villageview) {
        // The double cast goes through BuildTutorialStep so that the unchecked cast to TD
        // compiles. A step that is not a BuildTutorialStep throws ClassCastException here.
        showBuildingStep((TD) (BuildTutorialStep) vilagebtutorialstep, villageview);
    }

    public final void showBuildingStep(TD buildtutorialstep,
                                       VillageView villageview) {
        // Not built and not dismissed: arrows on every building id. Step type 3:
        // an arrow on village item 0. Anything else: one arrow on the step's own building.
        if (!buildtutorialstep.buildFinished && !dismissed) {
            updateVillageView(villageview, buildtutorialstep.villageArrows, buildtutorialstep);
        } else if (buildtutorialstep.stepIndex == 3) {
            updateVillageView(villageview, new Integer[]{0}, buildtutorialstep);
        } else {
            updateVillageView(villageview, new Integer[]{buildtutorialstep.getBuildingId()}, buildtutorialstep);
        }
    }

    @Override
    public final boolean isStepDone(VillageBuildingTutorialStep vilagebtutorialstep) {
        TD buildtutorialstep = (TD) (BuildTutorialStep) vilagebtutorialstep;
        // The step counts as done as soon as building has started, not when it finishes.
        return buildtutorialstep.buildStarted;
    }

    /**
     * Returns null except in two cases. A started, unfinished, undismissed build gives a
     * one-element array whose slot stays null unless a queue row with the building id is found. An
     * unstarted build while finished is false gives the list item highlights. A finished build
     * clears the arrows and returns null.
     */
    @Override
    public final TouchState[] createHighlights(VillageBuildingTutorialStep vilagebtutorialstep,
                                               BuildScreenFragment2 buildscreenfragment2) {
        TD build = (TD) (BuildTutorialStep) vilagebtutorialstep;
        TouchState atouchstate[] = null;
        if (!build.buildFinished) {
            Integer aInteger[] = {build.getBuildingId()};
            if (build.buildStarted) {
                if (!dismissed) {
                    atouchstate = new TouchState[1];
                    // Requires the build screen's view to be attached and to hold a build_queue
                    // containing a first_row LinearLayout.
                    ViewGroup view2 = (LinearLayout) buildscreenfragment2.getView().findViewById(R.id.build_queue).findViewById(R.id.first_row);
                    boolean isRtl = LocaleManager.isRtl;
                    int num = view2.getChildCount();
                    int num1 = num - 1;
                    int num2 = ((Integer) aInteger[0]).intValue();
                    for (int i = 0; i < num; i++) {
                        int j;
                        View view;
                        // queue children are laid out in reverse order for right-to-left locales
                        if (isRtl) {
                            j = num1 - i;
                        } else {
                            j = i;
                        }
                        view = view2.getChildAt(j);
                        // Each queue row carries its building id as an Integer tag, and rows are
                        // matched on that id. For example, with building id 7, every row tagged
                        // with another id is skipped. Null children are skipped too.
                        if (view == null || num2 != ((Integer) view.getTag()).intValue()) {
                            continue;
                        }
                        View view1 = view.findViewById(R.id.build_screen_queue_button_now);
                        MultiClickListener multiclicklistener = (MultiClickListener) view1.getTag(R.id.LISTENER_KEY);
                        // The DismissClickListener is added to the MultiClickListener already
                        // stored on the row's button, so it runs alongside that button's existing
                        // listeners.
                        multiclicklistener.addListener(new DismissClickListener(this));
                        // Only the first matching row gets the highlight; the method returns at
                        // once.
                        atouchstate[0] = TutorialStepAction.buildArrowInfo(view1, 2, 1, false, false);
                        return atouchstate;
                    }

                    return atouchstate;
                }
            } else if (!finished) {
                return createItemHighlights(aInteger, buildscreenfragment2);
            }
        } else {
            dismissArrows();
        }
        return atouchstate;
    }

    public void showStep(TD buildtutorialstep,
                         VillageView villageview) {
        showBuildingStep(buildtutorialstep, villageview);
    }

    /**
     * The flag is set before the arrows are cleared, so any later showBuildingStep or
     * createHighlights call sees it.
     */
    public void dismiss2() {
        dismissed = true;
        dismissArrows();
    }

    public void handleEconomicStep(TD buildtutorialstep,
                                   TownHallFragment townhallfragment) {
        // Nothing is shown after dismissal or once the building is finished.
        if (dismissed || buildtutorialstep.buildFinished) {
            return;
        } else {
            String s = buildtutorialstep.buildingPurpose;
            // A buildingPurpose of null or "economic" picks list item 0; any other purpose picks
            // item 1.
            showArrows(TutorialStepAction.buildListItemArrows(
                    townhallfragment,
                    s != null && !"economic".equals(s) ? 1 : 0
            ), buildtutorialstep, townhallfragment);
            return;
        }

    }

    @Override
    public void dispatchStep(TutorialData tutorialdata, AbstractView view) {
        // Goes through onViewReady, which calls super.dispatchStep first, so the superclass
        // dispatch still runs once per call.
        onViewReady((TD) (BuildTutorialStep) tutorialdata, view);
    }

    public void onViewReady(TD buildtutorialstep,
                            AbstractView<? extends Serializable, ? extends Presenter> abstractview) {
        super.dispatchStep(buildtutorialstep, abstractview);
        // The view-type checks are independent, so a view that matches more than one gets each
        // treatment in order.
        if (abstractview instanceof TownHallFragment) {
            handleEconomicStep(buildtutorialstep, (TownHallFragment) abstractview);
        }
        if (abstractview instanceof BuildScreenBase) {
            applyStep(buildtutorialstep, (BuildScreenBase) abstractview);
        }
        // stepName must not be null here. It is compared ignoring case.
        if (abstractview instanceof CommandCenterFragment && buildtutorialstep.stepName.equalsIgnoreCase("GarissonArmy")) {
            CommandCenterFragment commandCenterFragment = (CommandCenterFragment) abstractview;
            // Follows the same rules as handleEconomicStep: no arrows once dismissed or built, and
            // the same purpose-to-index choice.
            if (!dismissed && !buildtutorialstep.buildFinished) {
                String s = buildtutorialstep.buildingPurpose;
                showArrows(TutorialStepAction.buildListItemArrows(
                        commandCenterFragment,
                        s != null && !"economic".equals(s) ? 1 : 0
                ), buildtutorialstep, commandCenterFragment);
            }
        }
    }

    @Override
    public void showStep(TutorialData tutorialdata,
                         VillageView villageview) {
        BuildTutorialStep buildtutorialstep = (BuildTutorialStep) tutorialdata;
        showStep((TD) buildtutorialstep, villageview);
    }

    @Override
    public void showVillageStep(TutorialData tutorialdata,
                                VillageView villageview, boolean force) {
        showVillageStep((TD) (BuildTutorialStep) tutorialdata, villageview, force);
    }

    @Override
    public void showVillageStep(VillageBuildingTutorialStep vilagebtutorialstep,
                                VillageView villageview, boolean force) {
        showVillageStep((TD) (BuildTutorialStep) vilagebtutorialstep, villageview, force);
    }

    public void showVillageStep(TD buildtutorialstep,
                                VillageView villageview,
                                boolean force) {
        // A built step with force false only points at the finished building, and only in skippable
        // tutorials. Every other case goes to the superclass.
        if (buildtutorialstep.buildFinished && !force) {
            if (isSkippable()) {
                Integer ainteger[] = new Integer[1];
                ainteger[0] = Integer.valueOf(buildtutorialstep.getBuildingId());
                updateVillageView(villageview, ainteger, buildtutorialstep);
            }
        } else {
            super.showVillageStep(buildtutorialstep, villageview, force);
        }
    }

    @Override
    public void showStep(VillageBuildingTutorialStep vilagebtutorialstep,
                         VillageView villageview) {
        showStep((TD) (BuildTutorialStep) vilagebtutorialstep, villageview);
    }

    @Override
    public String getStepName() {
        // ConditionalBuildTutorial keeps this null; BuildingsTutorial overrides it with its own
        // name.
        return null;
    }

    /**
     * true lets showVillageStep point at a finished building when force is false.
     */
    public abstract boolean isSkippable();
}
