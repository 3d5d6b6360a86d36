/*
 * Tutorial step action that guides a spy mission against an NPC. Before the mission is sent, it
 * points to the village bottom bar, then to the NPC's tile on the global map, then to the
 * send-spies screen. On that screen the slider must report value 1 before the send button is
 * enabled. After the mission is sent, it points through the command center and espionage screens
 * to the infiltrate button. onSendSpiesView stores the view, data, send button and arrows in
 * fields. onSliderMax, called back by SendSpiesView through TutorialSpyNPCListener, reads those
 * fields, so it depends on onSendSpiesView having run first.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.graphics.Point;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ListView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.custom.view.global.map.GlobalMapTile;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.SpyNPCTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageAllTabView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;

public class SpyNPCStepAction extends VillageBuildingTutorialStepAction<SpyNPCTutorialStep> implements
        SendSpiesView.TutorialSpyNPCListener {

    public static final String NAME = "SpyNpc";
    private static final String NPC_BALLOON_KEY = "spy_npc";
    private static final String SPY_SEND_KEY = "spy_send";
    private static final String SPY_READY_KEY = "spy_ready";
    /**
     * Counts onGlobalMapView calls, and odd counts trigger the boards menu.
     */
    private int clickCounter = 0;
    private SendSpiesView spyView;
    private TutorialArrow sliderArrow;
    private SpyNPCTutorialStep spyData;
    /**
     * Set by onSliderMax and read by the layout listener to choose whether the slider arrow or the
     * send-button arrow is redrawn.
     */
    private boolean showSendButton;
    private View sendButton;
    private TutorialArrow sendButtonArrow;

    @Override
    protected void onBeginStepInVillage(SpyNPCTutorialStep data, VillageView view) {
        // If the step has not started and the mission is not sent, nothing is shown here.
        if (stepStarted && !data.isMissionSent()) {
            showBottomBarArrow(data, view);
            bindBottomBarListener(data, view);
        } else if (data.isMissionSent()) {
            showVillageArrows(data, view);
        }
    }

    private void bindBottomBarListener(final SpyNPCTutorialStep data, final VillageView view) {
        CustomHorizontalScrollView.OnScrollChangedListener onScrollChangedListener = new CustomHorizontalScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Redraws the bottom bar arrow on every scroll so that it follows the scrolled
                // menu item.
                showBottomBarArrow(data, view);
            }
        };
        bindBottomBarMenu(data, view, 0, onScrollChangedListener);
    }

    private void showBottomBarArrow(SpyNPCTutorialStep data, VillageView view) {
        TutorialArrow[] arrows = getVillageMenuItemArrow(view, 0, false, null);
        showArrowDialogs(arrows, data, view);
    }

    @Override
    protected void onView(SpyNPCTutorialStep data, AbstractView<? extends Serializable,
            ? extends IOController> view) {
        super.onView(data, view);
        if (view instanceof GlobalMapView) {
            onGlobalMapView(data, (GlobalMapView) view);
        }
        if (view instanceof SendSpiesView) {
            onSendSpiesView(data, (SendSpiesView) view);
        }
        if (view instanceof EspionageView) {
            onEspionageView(data, (EspionageView) view);
        }
        if (view instanceof CommandCenterView) {
            onCommandCenterHomeView(data, (CommandCenterView) view);
        }
        if (view instanceof EspionageAllTabView) {
            onEspionageAllTabView(data, (EspionageAllTabView) view);
        }
    }

    @Override
    protected void showVillageArrows(SpyNPCTutorialStep data, VillageView view) {
        // Before the mission is sent, this override shows no village arrows at all.
        if (data.isMissionSent()) {
            Integer[] villageArrows = {27};
            showVillageArrows(view, villageArrows, data);
        }
    }

    private void onEspionageAllTabView(SpyNPCTutorialStep data, EspionageAllTabView view) {
        spyData = data;
        if (data.isMissionSent()) {
            // Points at the spy button in the first visible row of the list.
            View viewToShow = ((ListView) view.getView()
                    .findViewById(R.id.listView))
                    .getChildAt(0)
                    .findViewById(R.id.espionage_spy_btn);
            TutorialArrow spyMissionArrow = getArrow(viewToShow, 2);
            showTutorialArrowDialog(spyMissionArrow, 4, view, data);
        }
    }

    private void onCommandCenterHomeView(SpyNPCTutorialStep data, CommandCenterView view) {
        if (data.isMissionSent()) {
            TutorialArrow[] arrows = getHomeScreenArrows(view, 3);
            showArrowDialogs(arrows, data, view);
        }
    }

    private void onEspionageView(SpyNPCTutorialStep data, EspionageView view) {
        spyData = data;
        View root = view.getView();
        // The infiltrate arrow needs the mission to be both sent and arrived. Otherwise any arrows
        // are cleared.
        if (data.isMissionSent() && data.isMissionArrived()) {
            View infiltrateButton = root.findViewById(R.id.espionage_spy_button);
            TutorialArrow infiltrateArrow = getArrow(infiltrateButton, 2, SPY_READY_KEY);
            showTutorialArrowDialog(infiltrateArrow, 3, view, data);
        } else {
            cleanArrowDialogs();
        }
        // Both retreat buttons are disabled in either branch.
        dissableRetreatBtn(root);
    }

    private void dissableRetreatBtn(View view) {
        Button retreatButton = (Button) view.findViewById(R.id.espionage_retreat_button);
        retreatButton.setEnabled(false);
        Button retreatTravellButton = (Button) view.findViewById(R.id.espionage_retreat_travel_btn_v);
        retreatTravellButton.setEnabled(false);
    }

    private void onSendSpiesView(final SpyNPCTutorialStep data, final SendSpiesView view) {
        spyView = view;
        spyData = data;
        if (!data.isMissionSent()) {
            view.setTutorialListener(this);
            View root = view.getView();
            final View seekBar = root.findViewById(R.id.send_spies_footer_slider).findViewById(R.id.seekBar);
            // This first arrow uses positions from before layout. The layout listener below
            // recomputes both arrows on each layout pass.
            sliderArrow = getArrow(seekBar, 2, 0, SPY_SEND_KEY);
            showTutorialArrowDialog(sliderArrow, 1, view, data);
            sendButton = root
                    .findViewById(R.id.send_spies_footer_send_button);
            // Stays disabled until onSliderMax reports value 1.
            sendButton.setEnabled(false);
            sendButtonArrow = getArrow(sendButton, 0);
            root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    cleanArrowDialogs();
                    sliderArrow = getArrow(seekBar, 2, 0, SPY_SEND_KEY);
                    sendButtonArrow = getArrow(sendButton, 0);
                    // spyData holds the latest step data, so once the mission is sent, later
                    // layout passes only clear the arrows.
                    if (!spyData.isMissionSent()) {
                        if (showSendButton) {
                            showTutorialArrowDialog(sendButtonArrow, 2, view, data);
                        } else {
                            showTutorialArrowDialog(sliderArrow, 1, view, data);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onVillageView(SpyNPCTutorialStep data, VillageView view, boolean force) {
        // Passing force skips this bottom-bar path and goes straight to the superclass handling.
        if (!data.isMissionSent() && stepStarted && !force) {
            bindBottomBarListener(data, view);
            showBottomBarArrow(data, view);
        } else {
            super.onVillageView(data, view, force);
        }
    }

    @Override
    protected void onGlobalMapView(SpyNPCTutorialStep data, GlobalMapView view) {
        super.onGlobalMapView(data, view);
        clickCounter++;
        // Example: the first call makes the count 1 and clicks the boards menu, the second makes
        // it 2 and skips, and the third makes it 3 and clicks again.
        if (clickCounter % 2 != 0) {
            view.boardsMenuItemClicked();
        }
        if (!data.isMissionSent()) {
            Point npcCoords = getNPCCoords(data);
            showGlobalMapArrow(view, npcCoords, data);
        }
    }

    private Point getNPCCoords(SpyNPCTutorialStep data) {
        NPCData npc = data.npc;
        // Copies the NPC's x and y into a new Point for the map arrow.
        Point arrow = new Point();
        arrow.x = npc.x;
        arrow.y = npc.y;
        return arrow;
    }

    @Override
    protected String getGlobalMapBalloonKey(GlobalMapTile tile) {
        // Every tile gets the same NPC balloon key.
        return NPC_BALLOON_KEY;
    }

    @Override
    protected void cleanUpVillageView(VillageView view) {
        super.cleanUpVillageView(view);
        // Unbinds the bottom bar menu that bindBottomBarListener bound, after the base cleanup.
        unbindBottomBarMenu(view);
    }

    @Override
    public void onSliderMax(int newValue) {
        cleanArrowDialogs();
        if (!spyData.isMissionSent()) {
            // Value 1 enables send and shows arrow 2. Any other value, such as 0, disables send
            // and returns the arrow to the slider.
            if (newValue == 1) {
                showSendButton = true;
                sendButton.setEnabled(true);
                showTutorialArrowDialog(sendButtonArrow, 2, spyView, spyData);
            } else {
                showSendButton = false;
                sendButton.setEnabled(false);
                showTutorialArrowDialog(sliderArrow, 1, spyView, spyData);
            }
        }
    }

}
