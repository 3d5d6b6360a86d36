/*
 * Guides the player through one tutorial step: mobilize troops in the barracks, launch an attack
 * from the global map, then open the resulting battle report in the messages screens. Three flags
 * on the step (mobilization done, attack going, report available) decide which arrows and balloons
 * each screen shows. onView sends each opened screen to its own handler, and the village and map
 * callbacks branch on the same flags, with the report flag checked first. Fields carry state
 * between callbacks: the current attack screen and step, whether mobilize was clicked, whether the
 * missions drawer is open, and a map visit counter. Two reused inner listeners are bound while an
 * attack runs and unbound once the report exists.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.graphics.Point;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.custom.view.global.map.GlobalMapTile;
import org.pelrirel.android.v6.custom.viewTreeObserver.ViewTreeObserverCompat;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractMapView;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeScreenView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemCategoryView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionDetailsView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsAbstractTabView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsPersonalTabView;
import org.pelrirel.android.v6.mvc.view.village.MissionsView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;

/**
 * Receives the attack screen's footer events and the missions timer callback, so arrows can move
 * or disappear as that screen changes.
 */
public class MobilizeArmyAndAttackNPCStepAction extends
        VillageBuildingTutorialStepAction<NPCTutorialStep>
        implements AttackView.TutorialAttackEventListener,
        MissionsAbstractTabView.OnTimerFinishListener {
    public static final String NAME = "MobilizeArmyAndAttackNpc";
    /**
     * Balloon key given to the arrow on the finish-now buttons of the mission list and mission
     * details screens.
     */
    private static final String END_MISSION_KEY = "end_mission";
    /**
     * Balloon key for the arrow on the system-messages row that holds the battle report.
     */
    private static final String BATTLE_REPORT_KEY = "battle_report_view";
    /**
     * Balloon key for the village bottom-bar arrow, used only once the report is available.
     */
    private static final String REPORT_BALLOON_KEY = "battle_report_search";

    /**
     * Set only by onAttackView and cleared at the start of every onView, so footer callbacks do
     * nothing once another screen is shown.
     */
    private AttackView attackView;
    /**
     * Set by the mobilize click and never reset here; once true, the barracks and trainings arrows
     * stay hidden.
     */
    private boolean mobilizeAllClicked;
    private Button attackButton;
    private TutorialArrow allButtonArrow;
    private TutorialArrow attackButtonArrow;
    /**
     * Kept up to date by the drawer listener and reset to false on each map and village visit;
     * chooses between the drawer-handle arrow and the details-button arrow.
     */
    private boolean isMissionDrawerVisible;
    /**
     * Step passed along with attackView to the footer callbacks; cleared together with it.
     */
    private NPCTutorialStep data;
    /**
     * Counts global map visits so the boards menu is toggled only on odd counts.
     */
    private int clickCounter = 0;
    /**
     * One instance of each listener is reused, so the same object that was added can later be
     * removed.
     */
    private TutorialOnMissionsRefreshListener tutorialOnMissionRefreshListener = new TutorialOnMissionsRefreshListener();
    private TutorialOnMissionDrawerStateChangedListener tutorialOnMissionDrawerStateChangedListener = new TutorialOnMissionDrawerStateChangedListener();
    /**
     * Balloon key shown on the map arrow no matter which tile it points at.
     */
    private static final String NPC_BALLOON_KEY = "global_map_npc_attack";

    /**
     * Nothing done yet: point at the barracks. Mobilized with no attack and no report: track
     * bottom-bar item 0. Report available: track item 3. While an attack is still going and no
     * report exists, no branch matches and nothing is shown.
     */
    @Override
    protected void onBeginStepInVillage(NPCTutorialStep step, VillageView view) {
        if (!step.isMobilizationDone() && !step.isAttackIsGoing() && !step.isReportAvailable()) {
            showInfantryBarracksArrow(step, view);
        } else if (step.isMobilizationDone() && !step.isAttackIsGoing() && !step.isReportAvailable()) {
            bindBottomBarMenuOnScrollChangerListener(step, view, 0);
        } else if(step.isReportAvailable()){
            bindBottomBarMenuOnScrollChangerListener(step, view, 3);
        }
    }

    /**
     * Waits for the next layout pass so the details button has its position before the arrow is
     * placed. Does nothing when the screen has no root view yet.
     */
    private void showDetailsButtonArrow(final NPCTutorialStep data, final AbstractMapView<? extends Serializable, ? extends IOController> view){
        final View root = view.getView();
        if(root != null) {
            final ViewTreeObserverCompat vto = new ViewTreeObserverCompat(root.getViewTreeObserver());
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    final ViewTreeObserverCompat liveVto;
                    showDetailsButtonArrowInternal(data, view);
                    // A ViewTreeObserver can die after the view is re-attached; removing this
                    // one-shot listener through a dead observer fails, so a fresh observer is
                    // taken from the root instead.
                    if (vto.isAlive()) {
                        liveVto = vto;
                    } else {
                        liveVto = new ViewTreeObserverCompat(root.getViewTreeObserver());
                    }
                    liveVto.removeOnGlobalLayoutListener(this);
                }
            });
        }
    }
    /**
     * Shows the arrow right away, without waiting for layout.
     */
    private void showDetailsButtonArrowInternal(NPCTutorialStep data, AbstractMapView<? extends Serializable, ? extends IOController> view) {
        final View detailsButton = view.getView().findViewById(R.id.mission_details_button);
        TutorialArrow detailsButtonArrow = getArrow(detailsButton, 0);
        showTutorialArrowDialog(detailsButtonArrow, 0, view, data);
    }

    /**
     * Passes a single arrow entry to the village arrow helper.
     */
    private void showInfantryBarracksArrow(NPCTutorialStep step, VillageView view) {
        Integer[] villageArrows = {22};
        showVillageArrows(view, villageArrows, step);
    }

    /**
     * super runs first. The attack fields are then cleared so that footer events from an earlier
     * attack screen are ignored. The checks are separate ifs, not else-ifs, so a screen that
     * matches several types runs each matching handler.
     */
    @Override
    protected void onView(NPCTutorialStep step, AbstractView<? extends
            Serializable, ? extends IOController> view) {
        super.onView(step, view);
        attackView = null;
        data = null;
        if (view instanceof BarracksHomeScreenView) {
            onBarracksHomeScreenView(step, (BarracksHomeScreenView) view);
        }
        if (view instanceof BarracksTrainingsView) {
            onBarracksTrainingsView(step, (BarracksTrainingsView) view);
        }
        if (view instanceof GlobalMapView) {
            onGlobalMapView(step, (GlobalMapView) view);
        }
        if (view instanceof AttackView) {
            onAttackView(step, (AttackView) view);
        }
        if (view instanceof MissionsPersonalTabView) {
            onMissionsPersonalTabViewView(step, (MissionsPersonalTabView) view);
        }
        if (view instanceof MissionDetailsView) {
            onMissionDetailsView(step, (MissionDetailsView) view);
        }
        if(view instanceof MessagesHomeView){
            onMessagesHomeView(step, (MessagesHomeView) view);
        }
        if(view instanceof MessagesSystemView){
            onMessagesSystemView(step, (MessagesSystemView) view);
        }
        if(view instanceof MessagesSystemCategoryView){
            onMessagesSystemCategoryView(step, (MessagesSystemCategoryView) view);
        }
    }

    /**
     * Stores the screen and step for the footer callbacks. The remove-general icon is hidden in
     * every case. In tutorial mode, the attack button starts disabled and the first arrow points
     * at the All button.
     */
    private void onAttackView(final NPCTutorialStep step,
                              final AttackView view) {
        attackView = view;
        data = step;
        final View root = attackView.getView();
        ImageView changeGeneral = (ImageView) root.findViewById(R.id.person_reload);
        ImageView removeGeneral = (ImageView) root.findViewById(R.id.person_stop);
        removeGeneral.setVisibility(View.GONE);
        if (view.getShowTutorial()) {
            view.setEventListener(this);
            allButtonArrow = createAllButtonArrow(root);
            attackButtonArrow = createAttackButtonArrow(root);
            final ImageButton qmarkButton = getQmarkButton(view);
            qmarkButton.setVisibility(View.VISIBLE);
            // The help button hides itself on the first tap and then shows the attack_with_emperor
            // balloon.
            qmarkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qmarkButton.setVisibility(View.GONE);
                    String text = step.balloons.get("attack_with_emperor");
                    showTutorialBalloonDialog(text, view, null);
                }
            });
            attachChangeListener(view, changeGeneral);
            attackButton = (Button) root.findViewById(R.id.attack_footer_next_button);
            // Stays disabled until the footer reports that All can no longer be pressed;
            // isAllButtonEnabled(false) then enables it.
            attackButton.setEnabled(false);
            showTutorialArrowDialog(allButtonArrow, 1, attackView, step);
        } else {
            if (removeGeneral != null) {
                removeGeneral.setVisibility(View.GONE);
                attachChangeListener(view, changeGeneral);
            }
        }
    }

    /**
     * Replaces the change-general action with an advice dialog that reads its text from string
     * resources.
     */
    private void attachChangeListener(final AttackView view, ImageView changeGeneral) {
        changeGeneral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String advice = PelriRelV6App.getInstance().getResources().getString(R.string.tutorial_attack_advice);
                showTutorialAdviceDialog(advice, view);
            }
        });
    }

    /**
     * Clears the current arrows, then shows exactly one. With enabled true, the arrow points at
     * All and attack stays disabled. With false, the arrow moves to the attack button and that
     * button is enabled. Outside tutorial mode, or after leaving the attack screen, the arrows are
     * only cleared.
     */
    @Override
    public void isAllButtonEnabled(boolean enabled) {
        cleanArrowDialogs();
        if (attackView != null && attackView.getShowTutorial()) {
            if (enabled) {
                showTutorialArrowDialog(allButtonArrow, 1, attackView, data);
                if (attackButton != null) {
                    attackButton.setEnabled(false);
                }
            } else {
                showTutorialArrowDialog(attackButtonArrow, 1, attackView, data);
                if (attackButton != null) {
                    attackButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Always clears the arrows; they are shown again only when the footer becomes VISIBLE, using
     * the All-button state the event passes in.
     */
    @Override
    public void isMainFooterVisible(int visibility, boolean isShowAllEnabled) {
        cleanArrowDialogs();
        if (attackView != null && attackView.getShowTutorial() && visibility == View.VISIBLE) {
            isAllButtonEnabled(isShowAllEnabled);
        }
    }

    /**
     * Only the All-button arrow carries a balloon (attack_choose_all); the attack-button arrow has
     * none.
     */
    private TutorialArrow createAllButtonArrow(View view) {
        View allButton = view.findViewById(R.id.attack_footer_all_button);
        TutorialArrow arrow = getArrow(allButton, 0, "attack_choose_all");
        return arrow;
    }

    private TutorialArrow createAttackButtonArrow(View view) {
        View allButton = view.findViewById(R.id.attack_footer_next_button);
        TutorialArrow arrow = getArrow(allButton, 0);
        return arrow;
    }

    /**
     * Visits 1, 3, 5 click the boards menu; visits 2 and 4 leave it alone. The report flag is
     * checked before the attack and mobilization flags, so a finished attack only unbinds the
     * listeners.
     */
    @Override
    protected void onGlobalMapView(NPCTutorialStep step, GlobalMapView view) {
        super.onGlobalMapView(step, view);
        isMissionDrawerVisible = false;
        // The boards menu is toggled on every other visit to the map
        clickCounter++;
        if (clickCounter % 2 != 0) {
            view.boardsMenuItemClicked();
        }
        if(step.isReportAvailable()){
            unbindOnAttackRefreshListener(view);
            unbindMissionDrawerListener(view);
        } else if (step.isAttackIsGoing()) {
            onMapViewAttackGoing(step, view);
        } else if (step.isMobilizationDone()) {
            onGlobalMapMobilizationDone(step, view);
        }
    }

    private void onGlobalMapMobilizationDone(NPCTutorialStep step, GlobalMapView view) {
        Point npcCoords = getNPCMapCoords(step);
        showGlobalMapArrow(view, npcCoords, step);
    }

    /**
     * Copies the target's map position into a new Point for the map arrow.
     */
    private Point getNPCMapCoords(NPCTutorialStep step) {
        NPCData npc = step.npc;
        Point npcCoords = new Point();
        npcCoords.x = npc.x;
        npcCoords.y = npc.y;
        return npcCoords;
    }

    /**
     * The step flags are used only when isAfterStepStartedClicked is false; otherwise the base
     * handling runs. Report first, then attack going, then mobilization done, matching the map's
     * order.
     */
    @Override
    public void onVillageView(final NPCTutorialStep step, final VillageView view, boolean isAfterStepStartedClicked) {
        isMissionDrawerVisible = false;
        if(step.isReportAvailable() && !isAfterStepStartedClicked){
            onVillageReportAvailable(step, view);
        } else if (step.isAttackIsGoing() && !isAfterStepStartedClicked) {
            onMapViewAttackGoing(step, view);
        } else if (step.isMobilizationDone() && !isAfterStepStartedClicked) {
            onVillageViewMobilizationDone(step, view);
        } else {
            super.onVillageView(step, view, isAfterStepStartedClicked);
        }
    }

    /**
     * Clears old arrows, queues the drawer-handle arrow for the next layout, and binds both
     * listeners so that drawer moves and mission refreshes update the arrows.
     */
    private void onMapViewAttackGoing(final NPCTutorialStep step, final AbstractMapView<? extends Serializable, ? extends IOController> view) {
        cleanArrowDialogs();
        showMissionsArrow(step, view);
        bindOnAttackRefreshListener(view);
        bindMissionDrawerListener(step, view);
        if(isMissionDrawerVisible) {
            showDetailsButtonArrowInternal(step, view);
        }
    }
    /**
     * Removes before adding, so repeated visits do not register the shared listener twice. Step
     * and view are stored on the listener for its callbacks.
     */
    private void bindMissionDrawerListener(NPCTutorialStep step, AbstractMapView<? extends Serializable, ? extends IOController> view) {
        unbindMissionDrawerListener(view);
        tutorialOnMissionDrawerStateChangedListener.step = step;
        tutorialOnMissionDrawerStateChangedListener.view = view;
        view.addOnMissionDrawerStateChangeListener(tutorialOnMissionDrawerStateChangedListener);
    }

    private void unbindMissionDrawerListener(AbstractMapView<? extends Serializable, ? extends IOController> view) {
        view.removeOnMissionDrawerStateChangeListener(tutorialOnMissionDrawerStateChangedListener);
    }

    /**
     * Binds only when the missions fragment is present; the listener is pointed at the current
     * screen so that refreshes reload that screen.
     */
    private void bindOnAttackRefreshListener(AbstractView<? extends Serializable, ? extends IOController> view) {
        MissionsView missionsView = getMissionsView(view);
        if (missionsView != null) {
            tutorialOnMissionRefreshListener.setView(view);
            missionsView.addOnMissionsRefreshListener(tutorialOnMissionRefreshListener);
        }
    }

    private void unbindOnAttackRefreshListener(AbstractView<? extends Serializable, ? extends IOController> view) {
        MissionsView missionsView = getMissionsView(view);
        if (missionsView != null) {
            missionsView.removeOnMissionRefreshListener(tutorialOnMissionRefreshListener);
        }
    }

    /**
     * Looks the fragment up by tag in the screen's fragment manager; returns null when no fragment
     * has that tag.
     */
    private MissionsView getMissionsView(AbstractView<? extends Serializable, ? extends IOController> view) {
        MissionsView missionsView = (MissionsView) view.getFragmentManager().findFragmentByTag("missions_view_tag");
        return missionsView;
    }

    private void showMissionsArrow(final NPCTutorialStep step, final AbstractMapView<? extends Serializable, ? extends IOController> view) {
        showMissionsHandlerArrow(step, view);
    }

    /**
     * Uses the same one-shot layout pattern as showDetailsButtonArrow, so the handle arrow is
     * placed after layout.
     */
    private void showMissionsHandlerArrow(final NPCTutorialStep step,
                                          final AbstractMapView<? extends Serializable, ? extends IOController> view) {
        final View root = view.getView();
        final ViewTreeObserverCompat vto = new ViewTreeObserverCompat(root.getViewTreeObserver());
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final ViewTreeObserverCompat liveVto;
                showMissionHandlerArrowInternal(step, view, root);
                if (vto.isAlive()) {
                    liveVto = vto;
                } else {
                    liveVto = new ViewTreeObserverCompat(root.getViewTreeObserver());
                }
                liveVto.removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * Checked when the arrow is about to be drawn, so a drawer opened before layout finishes shows
     * no handle arrow.
     */
    private void showMissionHandlerArrowInternal(NPCTutorialStep step,
                                                 AbstractView<? extends Serializable, ? extends IOController> view, View root) {
        if (!isMissionDrawerVisible) {
            final View missionsDrawerHandle = root.findViewById(R.id.leftHandle);
            TutorialArrow arrow = getArrow(missionsDrawerHandle, 2, 1, null);
            showTutorialArrowDialog(arrow, 0, view, step);
        }
    }

    /**
     * The attack is over, so the drawer and refresh listeners are dropped before pointing at
     * bottom-bar item 3.
     */
    private void onVillageReportAvailable(NPCTutorialStep step, VillageView view) {
        unbindOnAttackRefreshListener(view);
        unbindMissionDrawerListener(view);
        onVillageAfterStepStarted(step, view, 3);
    }

    private void onVillageViewMobilizationDone(NPCTutorialStep step, VillageView view) {
        onVillageAfterStepStarted(step, view, 0);
    }

    /**
     * Shows the arrow now and again after each scroll, so it follows the menu item as the bar
     * scrolls.
     */
    private void onVillageAfterStepStarted(final NPCTutorialStep step, final VillageView view, final int menuItemIndex) {
        showVillageBottomBarArrow(step, view, menuItemIndex);
        bindBottomBarMenuOnScrollChangerListener(step, view, menuItemIndex);
    }

    /**
     * The scroll offsets are ignored; every scroll event simply redraws the arrow for the given
     * item.
     */
    private void bindBottomBarMenuOnScrollChangerListener(final NPCTutorialStep step, final VillageView view, final int menuItemIndex) {
        CustomHorizontalScrollView.OnScrollChangedListener onScrollChangedListener = new CustomHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                showVillageBottomBarArrow(step, view, menuItemIndex);
            }
        };
        bindBottomBarMenu(step, view, menuItemIndex, onScrollChangedListener);
    }

    /**
     * Example: with a report, the caller passes item 3 and the arrow gets the report balloon;
     * after mobilization only, item 0 gets an arrow with no balloon.
     */
    private void showVillageBottomBarArrow(NPCTutorialStep step,
                                           VillageView view, final int menuItemIndex) {
        cleanArrowDialogs();
        showVillageArrows(view, null, step);
        String balloonKey = null;
        boolean isReportAvailable = step.isReportAvailable();
        if (isReportAvailable) {
            balloonKey = REPORT_BALLOON_KEY;
        }
        TutorialArrow[] arrows = getVillageMenuItemArrow(view, menuItemIndex, isReportAvailable, balloonKey);
        showArrowDialogs(arrows, step, view);
    }

    /**
     * Shown only until the mobilize button has been clicked or the step records mobilization as
     * done.
     */
    private void onBarracksTrainingsView(NPCTutorialStep step, BarracksTrainingsView view) {
        if (!mobilizeAllClicked && !step.isMobilizationDone()) {
            TutorialArrow[] arrows = getTrainingsViewArrows(view);
            showArrowDialogs(arrows, step, view);
        }
    }

    private TutorialArrow[] getTrainingsViewArrows(BarracksTrainingsView view) {
        TutorialArrow arrows[] = {getMobilizeButtonArrow(view)};
        return arrows;
    }

    /**
     * The button keeps a broadcast listener in its tag; adding to it lets the tutorial hear clicks
     * without replacing the button's own action. Each call adds one more listener.
     */
    private TutorialArrow getMobilizeButtonArrow(BarracksTrainingsView view) {
        Button mobilizeButton = (Button) view.getView().findViewById(R.id.action_btn);
        OnClickBroadcastListener listener = (OnClickBroadcastListener) mobilizeButton.getTag(R.id.LISTENER_KEY);
        listener.addListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMobilizeButtonClick();
            }
        });
        TutorialArrow arrow = getArrow(mobilizeButton, 2);
        return arrow;
    }

    /**
     * Clearing the arrows first removes the mobilize arrow as soon as it is used.
     */
    private void onMobilizeButtonClick() {
        cleanArrowDialogs();
        mobilizeAllClicked = true;
    }

    /**
     * Barracks home arrow appears only before any progress, with all three flags false.
     */
    private void onBarracksHomeScreenView(NPCTutorialStep step, BarracksHomeScreenView view) {
        if (!step.isMobilizationDone() && !step.isAttackIsGoing() && !step.isReportAvailable()) {
            TutorialArrow[] arrows = getHomeScreenArrows(view, 1);
            showArrowDialogs(arrows, step, view);
        }
    }

    /**
     * Overrides the base village hook so the barracks arrow stops once mobilize has been clicked.
     */
    @Override
    protected void showVillageArrows(NPCTutorialStep data, VillageView view) {
        if (!mobilizeAllClicked) {
            showInfantryBarracksArrow(data, view);
        }
    }

    @Override
    protected int getGlobalMapArrowId() {
        return R.drawable.tutorial_arrow_down;
    }

    @Override
    protected String getGlobalMapBalloonKey(GlobalMapTile tile) {
        return NPC_BALLOON_KEY;
    }


    /**
     * While the attack runs, this action becomes the timer listener, so arrows are cleared when
     * the timer ends. The arrow is placed only if the finish-now button exists and is visible.
     */
    private void onMissionsPersonalTabViewView(final NPCTutorialStep step,
                                                final MissionsPersonalTabView<?, ?> view) {
        if (step.isAttackIsGoing()) {
            view.setTimerListener(this);
            final TutorialArrow showNowArrow;
            View viewToShow = view.getView().findViewById(R.id.mission_type_one_button_now);
            if (viewToShow != null && viewToShow.getVisibility() == View.VISIBLE) {
                showNowArrow = getArrow(viewToShow, 2, END_MISSION_KEY);
                showTutorialArrowDialog(showNowArrow, 2, view, step);
            }
        }
    }

    /**
     * Same as the mission list handling, but for the finish-now button on the details screen.
     */
    private void onMissionDetailsView(final NPCTutorialStep step,
                                       final MissionDetailsView view) {
        if(step.isAttackIsGoing()) {
            view.setTimerListener(this);
            final TutorialArrow showNowArrow;
            View viewToShow = view.getView().findViewById(R.id.mission_details_button_now);
            if (viewToShow != null && viewToShow.getVisibility() == View.VISIBLE) {
                showNowArrow = getArrow(viewToShow, 2, END_MISSION_KEY);
                showTutorialArrowDialog(showNowArrow, 2, view, step);
            }
        }
    }

    /**
     * Points at a home-screen item of the messages screen only once the report exists.
     */
    private void onMessagesHomeView(NPCTutorialStep step, MessagesHomeView view) {
        if(step.isReportAvailable()) {
            TutorialArrow[] arrows = getHomeScreenArrows(view, 1);
            showArrowDialogs(arrows, step, view);
        }
    }

    /**
     * The row position is read before the report check; the arrow on that row carries the battle
     * report balloon.
     */
    private void onMessagesSystemView(NPCTutorialStep step, MessagesSystemView messagesSystemView) {
        int categoryIndex = messagesSystemView.getMessageListPosition(1);
        if(step.isReportAvailable()) {
            TutorialArrow[] arrows = getListArrows(messagesSystemView, categoryIndex, BATTLE_REPORT_KEY);
            showArrowDialogs(arrows, step, messagesSystemView);
        }
    }

    /**
     * Only category 1 gets an arrow, placed on its first row and without a balloon.
     */
    private void onMessagesSystemCategoryView(NPCTutorialStep step, MessagesSystemCategoryView view) {
        final int caregory = view.getCategoryId();
        if(step.isReportAvailable() && caregory == 1) {
            TutorialArrow[] arrows = getListArrows(view, 0, null);
            showArrowDialogs(arrows, step, view);
        }
    }

    /**
     * getChildAt indexes only the rows currently laid out, not adapter positions. When no row
     * exists at that index, null is returned rather than an empty array.
     */
    protected TutorialArrow[] getListArrows(AbstractView<? extends Serializable,
            ? extends IOController> messagesHomeView, int categoryIndex, String baloonKey) {
        ListView list = (ListView) messagesHomeView.getView().findViewById(R.id.listView);
        View listItem = list.getChildAt(categoryIndex);
        TutorialArrow[] arrows = null;
        if(listItem != null) {
            arrows = new TutorialArrow[]{getCategoryArrow(listItem, baloonKey)};
        }
        return arrows;
    }

    private TutorialArrow getCategoryArrow(View listItem, String baloonKey) {
        TutorialArrow arrow = getArrow(listItem, 1, 2, baloonKey);
        return arrow;
    }

    /**
     * The finish-now arrows no longer apply once the timer ends, so all arrows are removed.
     */
    @Override
    public void onTimerFinish() {
        cleanArrowDialogs();
    }

    /**
     * Reads the step and view that bindMissionDrawerListener stored. Starting a drag clears the
     * arrows. Opening the drawer sets the flag and queues the details arrow. Closing it clears the
     * flag and shows the handle arrow at once. Arrows return only while the attack is going.
     */
    private class TutorialOnMissionDrawerStateChangedListener implements AbstractMapView.OnMissionDrawerStateChangeListener {
        private NPCTutorialStep step;
        private AbstractMapView<? extends Serializable, ? extends IOController> view;
        @Override
        public void onMissionDrawerScrollStarted() {
            cleanArrowDialogs();

        }

        @Override
        public void onMissionDrawerShown() {
            isMissionDrawerVisible = true;
            if(step.isAttackIsGoing()) {
                showDetailsButtonArrow(step, view);
            }
        }

        @Override
        public void onMissionDrawerHidden() {
            isMissionDrawerVisible = false;
            if(step.isAttackIsGoing()) {
                showMissionHandlerArrowInternal(step, view, view.getView());
            }
        }

    }

    /**
     * Holds the screen from the last bind. A missions refresh clears the arrows and reloads that
     * screen, which reruns the screen handlers. Before the first bind the view is null and only
     * the arrows are cleared.
     */
    private class TutorialOnMissionsRefreshListener implements MissionsView.OnMissionsRefreshListener {
        private AbstractView<? extends Serializable, ? extends IOController> view;
        public void setView(AbstractView<? extends Serializable, ? extends IOController> view) {
            this.view = view;
        }
        @Override
        public void refreshMissions() {
            cleanArrowDialogs();
            if(view != null) {
                view.refresh(null);
            }
        }
    }
}
