/*
 * Runs the deployment tutorial step on two screens. On the command center it arrows list item 0
 * and hands list scrolling to DeploymentScrollListener. On the deployment screen it keeps the
 * fragment and step, animates the tutorial button, and serves as scroll listener for both the
 * units list and the outer container. onDeploymentToggled, onMoveCancelled and showMoveButton move
 * a single arrow between the first unit row (index 1), the slider (index 2) and the move button
 * (index 3). DeploymentReadyCallback and DeploymentLayoutListener redraw it after layout changes
 * until showRewards sets dismissed2.
 */
package app.tutorial;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import java.lang.ref.WeakReference;

import build.BuildScreenFragment2;
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import app.commandcenter.deployment.DeploymentFragment;
import app.globalmap.GlobalMapFragment;
import org.pelrirel.android.v6.custom.widget.KeyboardPaddingAdjuster;
import org.pelrirel.android.v6.tutorial2.TutorialRegistry;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import elvevik.TouchState;
import viewtree.GlobalLayoutRegistrar;

/**
 * Each listener here checks three flags. arrowShown means the arrow on the first unit row is up.
 * moveButtonActive means the move-button arrow is up. dismissed2 is set by showRewards and makes
 * every listener return early.
 */
public final class DeploymentTutorialHandler extends BuildTutorial implements AbsListView.OnScrollListener, CustomScrollView.OnScrollListener {

    /**
     * Set by onViewReady before the click listener is attached, because FortressClickListener
     * reads the button through this field.
     */
    public ImageButton button;
    /**
     * Set by onViewReady and also by DeploymentLayoutListener. onDeploymentToggled calls getView()
     * on it without a check, so that path needs onViewReady to have run on a deployment screen
     * first.
     */
    public DeploymentFragment fragment;
    public BuildTutorialStep step;
    public boolean dismissed2;
    public boolean arrowShown;
    public boolean moveButtonActive;
    /**
     * Held here as a strong reference because the keyboard adjuster keeps only a WeakReference to
     * it; without this field it could be collected.
     */
    public DeploymentReadyCallback deploymentCallback;
    /**
     * Last arrow built for the first unit row. onDeploymentToggled and DeploymentLayoutListener
     * reuse it without rebuilding, so it matches the row's position when it was last computed.
     */
    public TouchState arrowHighlight;

    @Override
    public final void onViewReady(BuildTutorialStep step, AbstractView abstractView) {
        super.onViewReady(step, abstractView);
        if (abstractView instanceof DeploymentFragment) {
            DeploymentFragment df = (DeploymentFragment) abstractView;
            this.fragment = df;
            this.step = step;
            // Each new deployment screen starts with the move-button arrow off.
            this.moveButtonActive = false;
            View rootView = df.getView();
            CustomScrollView view_container = (CustomScrollView) rootView.findViewById(R.id.view_container);
            // Makes onScrolled below run whenever the outer container scrolls.
            view_container.setListener(this);
            ImageButton fortressButton = findTutorialButton(df);
            this.button = fortressButton;
            // The button starts with value 0; showRewards later passes 8 to the same method.
            setButtonAnimating(fortressButton, 0);
            this.button.setOnClickListener(new FortressClickListener(this, step, df));
            ExpandableHeightListView listView = rootView.findViewById(R.id.deployment_units_lv);
            // Scroll-state changes of the units list reach onScrollStateChanged here.
            listView.setOnScrollListener(this);
            View firstItem = listView.getChildAt(0);
            // When the list has no visible row yet, no arrow is drawn and arrowShown keeps its
            // previous value.
            if (firstItem != null) {
                View arrowView = firstItem.findViewById(R.id.deployment_on_field_arrow);
                this.arrowHighlight = TutorialStepAction.buildArrowInfo(arrowView, 1, 0, false, false);
                this.showArrowDialog(this.arrowHighlight, 1, df, this.step);
                this.arrowShown = true;
            }
            // When the fragment has its keyboard workaround, the keyboard showing triggers
            // observeLayout.
            KeyboardPaddingAdjuster hintState = df.androidBug5497Workaround;
            if (hintState != null) {
                // The callback holds the fragment only weakly, so it can still be freed while the
                // adjuster refers to the callback.
                WeakReference weakReference = new WeakReference(this.fragment);
                this.deploymentCallback = new DeploymentReadyCallback(this, weakReference, this.step);
                hintState.listenerRef = new WeakReference(this.deploymentCallback);
            }
            // Links the fragment back to this handler through its tutorial field.
            df.tutorial = this;
        }

        if (abstractView instanceof CommandCenterFragment) {
            CommandCenterFragment frag = (CommandCenterFragment) abstractView;
            // The title bar's bottom becomes DeploymentScrollListener's topBound. getBottom()
            // returns 0 if the bar has not been laid out yet.
            TouchState[] arrows = TutorialStepAction.buildListItemArrows(frag, 0);
            this.showArrows(arrows, step, frag);
            View rootView = frag.getView();
            View titleBar = rootView.findViewById(R.id.view_title_bar);
            int bottom = titleBar.getBottom();
            ListView list = rootView.findViewById(R.id.listView);
            if (list != null) {
                list.setOnScrollListener(new DeploymentScrollListener(this, list, frag, bottom, step, rootView));
            }
        }
    }

    @Override
    public final void onMapStep(TutorialData tutorialData, GlobalMapFragment fragment) {
        BuildTutorialStep step = (BuildTutorialStep) tutorialData;
        super.onMapStep(step, fragment);
        View rootView = fragment.getView();
        if (rootView == null) {
            // The method returns before drawing any arrow when the map fragment has no view yet.
            return;
        }
        ImageView globalView;
        // The app-wide isGlobalMapFooter flag decides which footer icon gets the arrow.
        globalView = PelriRelV6App.isGlobalMapFooter ? rootView.findViewById(R.id.footer_global_map_image) : rootView.findViewById(R.id.footer_left_icon_empire);
        TouchState global = TutorialStepAction.buildArrowInfo(globalView, 1, 0, false, false);
        showArrows(new TouchState[]{global}, step, fragment);
    }

    /**
     * Registers a fresh DeploymentLayoutListener on the view root's current ViewTreeObserver.
     * Since that listener removes itself after one pass, each call arranges one redraw. The method
     * does nothing once the fragment reference has been cleared.
     */
    public static void observeLayout(DeploymentTutorialHandler handler, WeakReference fragmentRef, BuildTutorialStep step) {
        if (fragmentRef.get() == null) {
            return;
        }
        DeploymentFragment fragment = (DeploymentFragment) fragmentRef.get();
        GlobalLayoutRegistrar registrar = new GlobalLayoutRegistrar(fragment.viewRoot.getViewTreeObserver());
        registrar.addListener(new DeploymentLayoutListener(handler, fragmentRef, step, registrar));
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (this.dismissed2) {
            return;
        }
        // Unlike onScrolled, this does not require the list to be at its top row.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (this.arrowShown) {
                this.dismissArrows();
                int firstVisiblePosition = absListView.getFirstVisiblePosition();
                if (firstVisiblePosition >= 0) {
                    // getChildAt(0) is the top visible row, so arrowHighlight is replaced by an
                    // arrow on whichever row is on top when scrolling stops.
                    View firstItem = absListView.getChildAt(0);
                    if (firstItem != null) {
                        View arrowView = firstItem.findViewById(R.id.deployment_on_field_arrow);
                        this.arrowHighlight = TutorialStepAction.buildArrowInfo(arrowView, 1, 0, false, false);
                        this.showArrowDialog(this.arrowHighlight, 1, this.fragment, this.step);
                    }
                }
            }
        }
    }

    @Override
    public final void showVillageStep(BuildTutorialStep step, VillageView villageView, boolean repeat) {
        // Arrows of the "MobilizeArmyAndAttackNpc" action are cleared before the parent draws this
        // step's village arrows.
        TutorialStepAction helper = TutorialRegistry.findStepAction("MobilizeArmyAndAttackNpc");
        if (helper != null) {
            helper.dismissArrows();
        }
        super.showVillageStep(step, villageView, repeat);
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * arrowShown follows state and moveButtonActive is reset either way. Switching on re-enables
     * the move button and redraws the saved row arrow; switching off leaves no arrow.
     */
    public final void onDeploymentToggled(boolean state) {
        if (this.dismissed2) {
            return;
        }
        this.dismissArrows();
        this.moveButtonActive = false;
        this.arrowShown = state;
        if (state) {
            this.fragment.getView().findViewById(R.id.deployment_move_btn).setEnabled(true);
            this.showArrowDialog(this.arrowHighlight, 1, this.fragment, this.step);
        }
    }

    /**
     * Disables the move button and points at the slider at index 2. It then calls onClosed on the
     * keyboard callback, but only when one was created.
     */
    public final void onMoveCancelled(View rootView) {
        if (this.dismissed2) {
            return;
        }
        this.dismissArrows();
        this.arrowShown = false;
        rootView.findViewById(R.id.deployment_move_btn).setEnabled(false);
        CustomSlider slider = rootView.findViewById(R.id.deployment_slider);
        TouchState sliderArrow = TutorialStepAction.buildSliderArrow(rootView, slider);
        this.showArrowDialog(sliderArrow, 2, this.fragment, this.step);
        if (this.deploymentCallback != null) {
            this.deploymentCallback.onClosed();
        }
    }

    public final void showMoveButton(View rootView) {
        // A null rootView is possible because DeploymentLayoutListener passes fragment.getView()
        // straight in; the method then does nothing.
        if (this.dismissed2 || rootView == null) {
            return;
        }
        this.dismissArrows();
        this.arrowShown = false;
        this.moveButtonActive = true;
        View moveButton = rootView.findViewById(R.id.deployment_move_btn);
        moveButton.setEnabled(true);
        TouchState buttonArrow = TutorialStepAction.buildArrowInfo(moveButton, 1, 0, false, false);
        this.showArrowDialog(buttonArrow, 3, this.fragment, this.step);
    }

    @Override
    public final void onScrolled(View customScrollView) {
        if (this.dismissed2) {
            return;
        }
        if (!this.arrowShown) {
            return;
        }
        // Arrows are cleared before the top-row check, so while the list is scrolled past row 0 no
        // arrow is shown.
        this.dismissArrows();
        ListView deploymentList = customScrollView.findViewById(R.id.deployment_units_lv);
        int firstVisiblePosition = deploymentList.getFirstVisiblePosition();
        if (firstVisiblePosition != 0) {
            return;
        }
        View firstItem = deploymentList.getChildAt(0);
        if (firstItem != null) {
            View arrowView = firstItem.findViewById(R.id.deployment_on_field_arrow);
            this.arrowHighlight = TutorialStepAction.buildArrowInfo(arrowView, 1, 0, false, false);
            this.showArrowDialog(this.arrowHighlight, 1, this.fragment, this.step);
        }
    }

    /**
     * Left empty; the village-building screen gets no handling here.
     */
    @Override
    public final void applyStep(VillageBuildingTutorialStep step, BuildScreenFragment2 fragment) {

    }

    /**
     * Left empty; the town-hall screen gets no handling here.
     */
    @Override
    public final void handleEconomicStep(BuildTutorialStep step, TownHallFragment fragment) {

    }

    @Override
    public final void dispatchStep(TutorialData tutorialData, AbstractView abstractView) {
        onViewReady((BuildTutorialStep) tutorialData, abstractView);
    }

    @Override
    public final void showVillageStep(TutorialData tutorialData, VillageView villageView, boolean repeat) {
        BuildTutorialStep step = (BuildTutorialStep) tutorialData;
        // Goes through the BuildTutorialStep overload, which first clears the other action's
        // arrows.
        showVillageStep(step, villageView, repeat);
    }

    @Override
    public final void showRewards(TutorialData tutorialData, AbstractView abstractView) {
        BuildTutorialStep step = (BuildTutorialStep) tutorialData;
        // Set before anything else, so every listener and method here that checks dismissed2
        // returns without drawing from now on.
        this.dismissed2 = true;
        ImageButton tutorialButton = findTutorialButton(abstractView);
        if (tutorialButton != null) {
            setButtonAnimating(tutorialButton, 8);
        }
        this.dismissArrows();
        super.showRewards(step, abstractView);
    }

    @Override
    public final void showVillageStep(VillageBuildingTutorialStep step, VillageView villageView, boolean repeat) {
        // Same cast-and-forward as the other overloads; the step must be a BuildTutorialStep.
        showVillageStep((BuildTutorialStep) step, villageView, repeat);
    }

    @Override
    public final boolean isSkippable() {
        return true;
    }
}
