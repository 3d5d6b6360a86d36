/*
 * Builds the list of current diplomatic relations with other alliances and rebuilds it from the
 * model on every onRefreshUi. Each row shows a clickable alliance name, a coloured standing text,
 * and then either a countdown or end date, or a button that opens a standing picker. The shared
 * CountdownManager is cleared before each rebuild and refilled per row. Countdown expiry, resume
 * and refresh all clear it and call controller.loadCurrent, whose result comes back through
 * onRefreshUi. When onViewResult receives an alliance ranking entity, it opens an alliance dialog
 * whose closing restarts the tab.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.AllianceDiplomacyController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.rankings.WeldaTecController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity.AlliancesItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceDialog;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * View for the Alliance Diplomacy > Current tab.
 *
 */
public class AllianceDiplomacyCurrentView
        extends TabFragment<AllianceDiplomacyCurrentEntity, AllianceDiplomacyController>
        implements CountdownManager.ExpiryListener,
        MapController.ViewResultListener {

    /**
     * Rows are added here, and all of them are removed at the start of each onRefreshUi.
     */
    private LinearLayout relationsContainer;
    /**
     * Null until onChildLayoutReady runs, which is why the pause, resume and refresh handlers
     * check it before use.
     */
    private CountdownManager countdown;

    @Override
    public int getViewId() {
        return R.layout.view_alliance_diplomacy_current;
    }

    @Override
    public void onChildLayoutReady(View view) {
        // The tab is stopped before the listener is registered, and stays stopped until
        // onRefreshUi or a dialog close calls onTabStarted.
        onTabStopped();
        controller.setUpdateListener(this);
        // Passing this as the ExpiryListener routes each finished subscriber's id to onExpired.
        countdown = new CountdownManager(this);
        relationsContainer = (LinearLayout) view
                .findViewById(R.id.alliance_diplomacy_current);

        // The footer holds a single search button; onRefreshUi shows or hides it according to
        // model.hasRights.
        TwoColumnsLayout footersLayout = new TwoColumnsLayout(getActivity());
        List<View> footersList = new ArrayList<>();
        Button searchBtn = new IOButton(getActivity());
        searchBtn.setText(getStringRes(R.string.alliance_diplomacy_search));
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playSoundFx();
                controller.openSearch();
            }
        });
        footersList.add(searchBtn);
        footersLayout.setViews(footersList);

        addFooterView(footersLayout);
    }

    @Override
    public void onRefreshUi() {
        // If we got the wrong model, try to load the UI again.
        if (!(model instanceof AllianceDiplomacyCurrentEntity)) {
            // A model of another type is not rendered; the tab is stopped and the list is
            // requested again, leaving the old rows in place.
            onTabStopped();
            controller.loadCurrent();
            return;
        }

        // Row indexes are reused as countdown ids on every rebuild, so the old subscribers, which
        // are tied to TextViews about to be removed, are dropped first.
        countdown.clear();
        relationsContainer.removeAllViews();

        if (model.hasRights) {
            showFooter();
        } else {
            hideFooter();
        }

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        AlliancesItem[] alliances = model.alliances;
        // Only a null array shows the empty message. An empty array adds no rows; both start the
        // tab.
        if (alliances == null) {
            TextView emptyView = new TextView(getActivity());
            String noRelationsText = getStringRes(R.string.alliance_diplomacy_no_relations);
            emptyView.setText(noRelationsText);
            emptyView.setGravity(Gravity.CENTER);
            relationsContainer.addView(emptyView);
            // Centring the container places the single message in the middle of the tab.
            relationsContainer.setGravity(Gravity.CENTER);
            onTabStarted();
        } else {
            for (int i = 0; i < alliances.length; i++) {
                View child = inflater.inflate(R.layout.list_item_diplomacy_current, null);
                AlliancesItem item = alliances[i];

                TextView name = (TextView) child.findViewById(R.id.diplomacy_current_alliance_name);
                name.setText(item.name);
                // The tag carries the alliance id back to allianceClickListener, which ignores ids
                // of 0 or less.
                name.setTag(item.id);
                ViewUtils.setClickableStyle(getActivity(), name, allianceClickListener, false);

                TextView standingTv = (TextView) child.findViewById(R.id.diplomacy_current_standing_tv);
                // The relation text depends on isActive, but the colour depends only on
                // relationId.
                String allianceRelationName = ViewUtils.getRelationText(item.relationId, getActivity(), item.isActive);
                int allianceRelationColor = ViewUtils.getRelationColor(item.relationId, getActivity());
                standingTv.setText(allianceRelationName);
                standingTv.setTextColor(allianceRelationColor);

                boolean hasRights = model.hasRights;
                final TextView time = (TextView) child.findViewById(R.id.diplomacy_current_time);
                Button setStandingButton = (Button) child.findViewById(R.id.diplomacy_current_set_standing);
                // startIn is scaled by 1000; for example, 90 becomes 90000. The long literal keeps
                // the product from overflowing int.
                long delay = item.startIn * 1000L;
                final int relationId = item.relationId;
                // The loop index serves as the countdown id, which keeps ids unique within one
                // rebuild.
                int itemId = i;
                final boolean active = item.isActive;
                // Relation 4 shows its time instead of the set standing button.
                if (relationId == 4) {
                    setStandingButton.setVisibility(View.GONE);
                    time.setVisibility(View.VISIBLE);
                    if (!active) {
                        // Any earlier subscription for this index is removed. A new one is added
                        // only for a positive delay, so a delay of zero or less leaves the time
                        // text as inflated.
                        countdown.unsubscribe(itemId);
                        if (delay > 0) {
                            CountdownManager.Subscriber subscriber = new CountdownManager.Subscriber(delay, itemId, time);
                            countdown.subscribe(subscriber);
                        }
                    } else {
                        // For an active relation the end date string is shown as received, with no
                        // countdown.
                        String timestamp = item.endDate;
                        time.setText(timestamp);
                    }
                } else if (hasRights) {
                    time.setVisibility(View.GONE);
                    setStandingButton.setVisibility(View.VISIBLE);
                    // These final copies are captured by the click and result listeners created
                    // below.
                    final String name1 = item.name;
                    final int id = item.id;
                    setStandingButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playSoundFx();

                            // Relations 0 and 1 offer three choices (0 to 2), and higher relations
                            // offer five (0 to 4). For example, relationId 3 gives five choices.
                            int length = relationId < 2 ? 3 : 5;
                            PickerDialogValue[] relationsList = new PickerDialogValue[length];
                            for (int i = 0; i < length; i++) {
                                String name = ViewUtils.getRelationText(i, getActivity(), true);
                                // Each option's value equals its index, and that value is what
                                // changeRelations receives.
                                relationsList[i] = new PickerDialogValue(name, i);
                            }

                            // The picker is titled with the alliance name and preselects the
                            // current relationId.
                            ConfigurableDialog dialog = DialogFactory
                                    .createConfigurablePickerDialog(name1,
                                            R.string.alliance_diplomacy_set,
                                            relationsList, relationId,
                                            new ConfigurableDialog.ButtonClickListener() {
                                                @Override
                                                public void onButtonClick(ConfigurableDialog dialog,
                                                                          Bundle resultBundle, int viewId) {
                                                    // The chosen option is read from the "result"
                                                    // parcelable, and its value becomes the new relation
                                                    // for this alliance id.
                                                    PickerDialogValue result = (PickerDialogValue) resultBundle.getParcelable("result");
                                                    int selectedRelation = result.value;
                                                    controller.changeRelations(id, selectedRelation);
                                                }
                                            });

                            // Closing the picker restarts the tab, whether or not a choice was
                            // sent.
                            dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                                @Override
                                public void onClose() {
                                    onTabStarted();
                                }
                            });
                            dialog.show(getFragmentManager(),
                                    "AllianceDiplomacy");
                        }
                    });
                }
                relationsContainer.addView(child);
            }

            // Runs after all rows and countdowns are in place.
            onTabStarted();
        }
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public void onExpired(int id) {
        // Any single expiry clears every countdown and reloads the whole list, instead of updating
        // one row; the id is not used.
        countdown.clear();
        controller.loadCurrent();
    }

    @Override
    public void onViewPaused() {
        if (countdown != null) {
            // Countdowns stop before the superclass pause runs.
            countdown.clear();
        }
        super.onViewPaused();
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        // The reload on resume happens only once the layout has been set up, and stale countdowns
        // are cleared first.
        if (countdown != null) {
            countdown.clear();
            controller.loadCurrent();
        }
    }

    @Override
    public void onRefresh(Bundle params) {
        super.onRefresh(params);
        if (countdown != null) {
            countdown.clear();
        }
        // Unlike resume, refresh reloads even when the countdown has not been created yet.
        controller.loadCurrent();
    }

    @Override
    public <E extends Serializable, C extends Controller> void onViewResult(
            Object entity, Bundle params) {
        showHeader2();

        // The cast requires every result to be a BaseEntity, and its messages are shown before the
        // type check below.
        BaseEntity baseEntity = (BaseEntity) entity;
        showModelMessages(baseEntity);
        // Only alliance ranking entities open a dialog; other results just show their messages.
        if (entity instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity aeEntity = (RankingAlliancesDialogEntity) entity;
            // The dialog gets its own controller from the factory, and the activity is cast to
            // ControllerCallback to receive its callbacks.
            WeldaTecController controller = (WeldaTecController) ControllerFactory
                    .createController(AllianceDialog.class);
            controller.setCallback((Controller.ControllerCallback) getActivity());
            ConfigurableDialog dialog = DialogFactory.createModelControllerDialog(AllianceDialog.class, aeEntity, controller, params, null);
            dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                @Override
                public void onClose() {
                    onTabStarted();
                }
            });
            dialog.show(getFragmentManager(), "playerDialog");
        }
    }

    /**
     * This one listener is shared by every row's name view and tells rows apart by the view tag.
     */
    ViewClickListener allianceClickListener = new ViewClickListener() {
        @Override
        public void onInnerClick(View view) {
            // The id comes from the tag set in onRefreshUi; a value of 0 or less does nothing, not
            // even the sound.
            int id = (Integer) view.getTag();
            if (id > 0) {
                playSoundFx();
                controller.openAlliance(id);
            }
        }
    };

}
