/*
 * Lets the player choose which of a target's holdings to spy on and how many spies to commit to
 * each, then sends them and lists missions already under way. onRefreshUi copies the model's
 * holdings into a grid adapter whose selectedIds and counts arrays hold all selection state, and
 * the pending-list adapter reads the same counts instance. onClick updates the shared state and
 * moves the footer between three states: hidden, slider, and current-mission. Server answers
 * return through onResult, which updates mission rows, opens ranking dialogs or reloads through
 * loadData. onChildLayoutReady creates the adapters and finds the views, so the other methods
 * depend on it having run.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.google.android.gms.internal.play_billing.RealmArchiveEspionageHelpers;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import app.espionage.EspionageNavigator;
import app.espionage.EspionageServiceArgs;
import app.espionage.OpenAllianceServiceArgs;
import app.espionage.OpenPlayerServiceArgs;
import app.espionage.RetreatSpiesCallback;
import app.espionage.SendSpiesCallback;
import app.espionage.SendSpiesServiceArgs;
import app.espionage.SpyMissionReportCallback;

import app.chat.ui.RankingPlayersDialog;
import ranking.RankingAlliancesDialog;

import java.util.ArrayList;
import java.util.Arrays;

import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.HoldingImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.WrapContentLinearLayoutManager;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyAlliance;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyUser;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

import app.dialogs.BaseLoadingDialog;

import app.mvc.model.Presenter;

import app.ranking.callbacks.RankingBase;
import app.ranking.callbacks.RankingSubcontroller;

import app.spy.InviteDialogListener;
import app.spy.SpyMissionAdapter;

import timer.CountdownTimer;

import app.ui.widget.HeightFadeTransition;
import app.ui.widget.ShowTransitionSet;

/**
 * Handles clicks from the footer buttons, holding cells and mission rows, and reloads when a
 * mission countdown expires.
 */
public class SendSpiesView extends AbstractView<ISendSpies, EspionageNavigator> implements View.OnClickListener,
        HoldingsController.HoldingsResultListener, CountdownTimer.CountdownListener {

    public TextView emptyText;
    public CustomSlider slider;
    public TextView ownSpiesCount;
    public RecyclerView missionsRecycler;
    /**
     * Timer handed to the missions adapter; its expiry calls onCountdownFinished, and its
     * callbacks are removed when the view pauses or is destroyed.
     */
    public CountdownTimer pendingLoader;
    public View missionsListHeader;
    public RecyclerView holdingsRecycler;
    public HoldingsAdapter holdingsAdapter;
    public RecyclerView currentMissionsRecycler;
    public View currentListHeader;
    public ViewGroup selectButtonGroup;
    public ViewGroup currentMissionFooter;
    public ViewGroup currentWrapper;
    /**
     * Shows only holdings whose count in the shared counts array is above zero, and is rebuilt by
     * updateCurrentHoldings.
     */
    public PendingMissionAdapter pendingAdapter;
    public SpyHeaderView headerView;
    public SpyMissionAdapter missionsAdapter;
    /**
     * Set when spies are sent, from the type of the last holding in the send list; read after a
     * message result to choose which espionage screen to reload (1 to 4, as in the send branch).
     */
    public int lastTargetType;
    /**
     * Id of the first holding in the last send list; the NPC and camp reloads in onResult treat 0
     * as "no target".
     */
    public int lastTargetId;
    /**
     * Set on a province change and consumed by the next onRefreshUi, which clears every committed
     * count from the previous target.
     */
    public boolean needsReset;
    /**
     * Guards onCountdownFinished so that expiries arriving close together start only one loadData;
     * cleared by each refresh and each result.
     */
    public boolean updating;

    public SpyFooterLevelsView footerLevels;

    @Override
    public final int getViewId() {
        return R.layout.view_espionage_send_spies;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.command_center_send_spies_title);
    }

    public final boolean shouldHaveOptionsMenu() {
        return false;
    }

    @Override
    public final boolean isSettlementView() {
        return true;
    }

    @Override
    public final boolean shouldHandleBack() {
        return true;
    }

    @Override
    public final void applyParams(final Bundle params) {
        // The base class stores the params first, because loadData copies them into the request
        // bundle; with no model yet, loadData ends in closeView.
        super.applyParams(params);
        loadData();
    }

    public static Presenter controllerOf(SendSpiesView view) {
        // Casts the controller field, typed as EspionageNavigator here, to the Presenter type.
        return (Presenter) view.controller;
    }

    public static void setViewHeight(int height, View view) {
        // Writes the height and requests layout only when it differs, so repeated calls with the
        // same value (for example WRAP_CONTENT, which is -2) cause no extra layout pass.
        if (view.getLayoutParams().height != height) {
            view.getLayoutParams().height = height;
            view.requestLayout();
        }
    }

    /**
     * Grid of the target's holdings. When there is more than one holding, index 0 holds a
     * SelectHoldingItem placeholder drawn as the select-all button. selectedIds maps holding id to
     * selected, and counts maps holding id to spies assigned; a holding missing from counts reads
     * as 0.
     */
    @SuppressWarnings("SuspiciousMethodCalls")
    public static final class HoldingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<HoldingItem> holdings;
        public SparseBooleanArray selectedIds;
        public SparseIntArray counts;
        public SendSpiesView owner;
        public boolean selectionChanged;

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // View type 1 is returned by getItemViewType only for the select-all placeholder.
            if (viewType == 1) {
                View selectButtonContainer = inflater.inflate(R.layout.move_army_select_item, parent, false);
                return new SelectAllViewHolder(selectButtonContainer);
            } else {
                View holdingItemView = inflater.inflate(
                        R.layout.component_send_spies_holdings_grid_item, parent, false);
                return new HoldingViewHolder(holdingItemView);
            }
        }

        @Override
        public final int getItemViewType(int position) {
            HoldingItem holdingItem = holdings.get(position);
            if (holdingItem instanceof SelectHoldingItem) {
                return 1;
            }
            return 0;
        }

        @Override
        public final int getItemCount() {
            if (holdings == null) {
                return 0;
            }
            return holdings.size();
        }

        @Override
        public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            // Both branches read the same selection array, so a cell's state always matches what
            // the owner's onClick logic sees.
            SparseBooleanArray selected = this.selectedIds;
            if (holder instanceof SelectAllViewHolder) {
                boolean allSelected = false;
                View selectButton = ((SelectAllViewHolder) holder).selectButton;
                // An empty or missing selection skips the loop and leaves allSelected false.
                // Otherwise, one unselected real holding is enough to clear it: for [placeholder,
                // A, B] with only A selected, B fails the check and the "select all" background is
                // used.
                if (holdings != null && holdings.size() != 0 && selected != null && selected.size() != 0) {
                    allSelected = true;
                    for (HoldingItem item : holdings) {
                        if (!(item instanceof SelectHoldingItem) && !selected.get(item.getId(), false)) {
                            allSelected = false;
                            break;
                        }
                    }
                }
                if (allSelected) {
                    selectButton.setBackgroundResource(R.drawable.selector_deselect_all);
                } else {
                    selectButton.setBackgroundResource(R.drawable.send_spies_all_selector);
                }
                // The listener is rebuilt on each bind with the state just computed, so a recycled
                // button never keeps a stale state.
                selectButton.setOnClickListener(new SendSpiesSelectAllListener(this, allSelected));
            } else {
                HoldingViewHolder hHolder = (HoldingViewHolder) holder;
                final HoldingItem item = holdings.get(position);
                int holdingId = item.getId();
                String holdingName = item.getName();

                // With a single holding, binding forces it into the selection, and the branch
                // below removes its click listener so it cannot be deselected.
                if (holdings.size() == 1) {
                    selected.put(holdingId, true);
                }

                HoldingImageView holdingImage = hHolder.holdingImage;
                View eyeIcon = hHolder.eyeIcon;
                TextView selectedSpies = hHolder.selectedSpies;

                holdingImage.setPositionByHoldingType(item.getType());
                holdingImage.setText(holdingName);
                holdingImage.setImageResource(IconResources.getHoldingIcon(item.getType()));
                holdingImage.setSelected(selected.get(holdingId, false));
                if (holdings.size() > 1) {
                    holdingImage.setClickable(true);
                    holdingImage.setOnClickListener(new SendSpiesToggleListener(this, holdingId, position));
                } else {
                    holdingImage.setOnClickListener(null);
                    holdingImage.setClickable(false);
                }

                if (item.getMissions() != null && item.getMissions().size() > 0) {
                    eyeIcon.setVisibility(View.VISIBLE);
                } else {
                    eyeIcon.setVisibility(View.GONE);
                }

                // INVISIBLE rather than GONE keeps the badge's space, so cells with and without
                // assigned spies keep the same size in the grid.
                int spiesInMission = counts.get(holdingId, 0);
                if (spiesInMission > 0) {
                    selectedSpies.setText(NumberUtils.wholeFormat.format(spiesInMission));
                    selectedSpies.setVisibility(View.VISIBLE);
                } else {
                    selectedSpies.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Walks the holdings in list order and keeps those whose id maps to true; returns an empty
         * list when there are no holdings, because getItemCount returns 0 for a null list.
         */
        public final ArrayList<HoldingItem> getSelectedHoldings() {
            ArrayList<HoldingItem> selectedHoldings = new ArrayList<>();
            if (getItemCount() > 0) {
                for (HoldingItem item : holdings) {
                    if (selectedIds.get(item.getId(), false)) {
                        selectedHoldings.add(item);
                    }
                }
            }
            return selectedHoldings;
        }

        /**
         * Skips the placeholder and returns on the first selected real holding; a null list or an
         * empty selection gives false.
         */
        public final boolean hasSelection() {
            SparseBooleanArray selected = selectedIds;
            if (holdings != null && selected != null && selected.size() > 0) {
                for (HoldingItem item : holdings) {
                    if (!(item instanceof SelectHoldingItem) && selected.get(item.getId(), false)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Restores the forced selection of a sole holding after callers have cleared the
         * selection, and always rebinds every cell so badges and highlights follow the new counts.
         */
        public final void selectOnlyItem() {
            if (holdings != null && holdings.size() == 1) {
                if (holdings.get(0) != null) {
                    selectedIds.put(holdings.get(0).getId(), true);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public final void onClick(View v) {
        disableLayout();
        disableLayout();
        playSoundFx();

        // A holding cell or the select-all button was tapped. The mission list and slider limits
        // are recomputed from the selection before the footer is chosen: no selection hides it,
        // one holding that already has spies shows the current-mission footer, and any other case
        // shows the slider.
        if (v.getId() == R.id.select_item || v.getId() == R.id.holding_image) {
            updateMissionList();
            updateSelectionLimits();
            animateLayout(true);

            ArrayList<HoldingItem> selectedHoldings = holdingsAdapter.getSelectedHoldings();
            final SparseIntArray counts = holdingsAdapter.counts;

            if (selectedHoldings.size() == 0) {
                hideFooter2();
            } else if (selectedHoldings.size() == 1 &&
                    counts.get(selectedHoldings.get(0).getId(), 0) > 0) {
                showCurrentMissionFooter();
            } else {
                showSelectFooter();
            }

            enableViewRoot();
            enableLayout();
        } else if (v.getId() == R.id.select) {
            // Writes the same slider value to every selected holding. For example, a value of 5
            // with A and B selected gives counts A=5 and B=5. A total of 10 still fits, because
            // updateSelectionLimits capped the slider at the available spies divided by the number
            // of selected holdings.
            int val = slider.getValue();
            if (val > 0) {
                final SparseBooleanArray selected = holdingsAdapter.selectedIds;
                final SparseIntArray counts = holdingsAdapter.counts;

                for (HoldingItem item : holdingsAdapter.holdings) {
                    int holdingId = item.getId();

                    if (selected.get(holdingId, false)) {
                        counts.put(holdingId, val);
                    }
                }

                holdingsAdapter.notifyDataSetChanged();
                holdingsAdapter.selectionChanged = true;
                animateLayout(false);
                updateCurrentHoldings();
                showCurrentMissionFooter();
            } else {
                showNoticeDialog(getStringRes(R.string.spy_castle_no_spies_selected));
            }
            hideKeyboard(slider.getNumberInput());
            enableViewRoot();
            enableLayout();
        } else if (v.getId() == R.id.cancel) {
            // Discards the uncommitted slider choice and rebuilds the selection from exactly the
            // holdings that already have spies assigned, so the grid returns to the committed
            // state.
            holdingsAdapter.selectionChanged = true;
            slider.setValue(0);
            hideKeyboard(slider.getNumberInput());

            final SparseBooleanArray selected = holdingsAdapter.selectedIds;
            selected.clear();
            final SparseIntArray counts = holdingsAdapter.counts;
            for (HoldingItem holding : holdingsAdapter.holdings) {
                int holdingId = holding.getId();
                if (counts.get(holdingId, 0) > 0) {
                    selected.put(holdingId, true);
                }
            }
            // Read before selectOnlyItem: a sole holding that is re-selected automatically without
            // spies must lead to the slider footer, not the current-mission footer.
            boolean shouldShowCurrentMissionFooter = holdingsAdapter.hasSelection();

            holdingsAdapter.selectOnlyItem();
            animateLayout(false);
            updateMissionList();
            updateCurrentHoldings();

            if (shouldShowCurrentMissionFooter) {
                showCurrentMissionFooter();
            } else if (holdingsAdapter.getItemCount() == 1) {
                showSelectFooter();
            } else {
                hideFooter2();
            }

            enableViewRoot();
            enableLayout();
        } else if (v.getId() == R.id.reset) {
            resetSelection();
            enableViewRoot();
            enableLayout();
        } else if (v.getId() == R.id.send) {
            disableLayout();
            disableLayout();

            // Collects every holding with a positive count, in list order. With counts {A:0, B:3,
            // C:4} the list is [(B,3), (C,4)]: lastTargetId becomes B, and holdingType ends as C's
            // type, because each counted holding overwrites it.
            int holdingType = 0;
            int holdingId;
            int spyCount;

            ArrayList<SendSpiesAsyncService.Holdings> holdings = new ArrayList<>();
            final SparseIntArray counts = holdingsAdapter.counts;

            for (HoldingItem item : holdingsAdapter.holdings) {
                holdingId = item.getId();
                spyCount = counts.get(holdingId, 0);

                if (spyCount > 0) {
                    holdings.add(new SendSpiesAsyncService.Holdings(holdingId, spyCount));
                    holdingType = item.getType();
                }
            }

            if (holdings.size() > 0) {
                lastTargetType = RealmArchiveEspionageHelpers.espionageTargetKind(holdingType);
                lastTargetId = holdings.get(0).getId();
                EspionageNavigator controller = this.controller;
                int targetType = lastTargetType;
                SpyUser user = model.getSpyUser();
                SpyAlliance alliance = model.getAlliance();
                // The request is asynchronous; its answer arrives later through onResult, so the
                // layout stays disabled here.
                SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
                        new SendSpiesCallback(controller, controller.callback));
                // target types: 1 alliance, 2 player, 3 NPC, 4 barbarian camp
                if (targetType == 1 && alliance != null) {
                    service.sendSpiesAllianceRallyPoint(alliance.getId(), 3, holdings);
                } else if (targetType == 2 && user != null) {
                    service.sendSpiesProvince(user.getId(), holdings);
                } else if (targetType == 3) {
                    // NPC and barbarian camp targets send only the first collected holding and its
                    // count.
                    SendSpiesAsyncService.Holdings target = holdings.get(0);
                    service.sendSpiesNPC(target.getId(), target.getSpyCount());
                } else if (targetType == 4) {
                    SendSpiesAsyncService.Holdings target = holdings.get(0);
                    service.sendSpiesBarbarianCamp(target.getId(), target.getSpyCount());
                } else {
                    // A target kind outside 1 to 4, or a missing alliance or user, goes through
                    // the null-result path of onResult, which resets the selection and re-enables
                    // the layout.
                    controller.sendSpiesView.onResult(null, null);
                }
            } else {
                // Nothing had spies assigned, so the selection is cleared and no request is made.
                resetSelection();

                enableViewRoot();
                enableLayout();
            }
        } else if (v.getId() == R.id.spy_infiltrate) {
            // The tag is read as the SpyMission of the row. State 0 requests infiltration, and the
            // InfiltrateSpiesEntity answer is handled in onResult. Any other state opens the
            // mission through loadZennoVoByType with false.
            SpyMission spy = (SpyMission) v.getTag();
            if (spy.getSpyState() == 0) {
                EspionageNavigator controller = this.controller;
                AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
                        new SpyMissionReportCallback(controller, controller.callback, spy))
                        .infiltrateSpies(spy.getMissionId());
            } else {
                controller.loadZennoVoByType(spy.getMissionId(), false, RealmArchiveEspionageHelpers.espionageTargetKind(spy.getHoldingType()), getParamsCopy());
            }
        } else if (v.getId() == R.id.retreat) {
            SpyMission spy = (SpyMission) v.getTag();
            EspionageNavigator controller = this.controller;
            AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
                    new RetreatSpiesCallback(controller, controller.callback, spy)).retreatSpies(spy.getMissionId());
        } else if (v.getId() == R.id.last_report) {
            SpyMission spy = (SpyMission) v.getTag();
            // Opens the holding's last report id, which updateMissionList stamped onto the
            // mission, with the flag set to true.
            controller.loadZennoVoByType(spy.getHoldingLastReport(), true, RealmArchiveEspionageHelpers.espionageTargetKind(spy.getHoldingType()), getParamsCopy());
        } else if (v.getId() == R.id.show_on_map) {
            SpyMission mission = (SpyMission) v.getTag();
            controller.openPositionScreen(mission.getPosX(), mission.getPosY());
        } else if (v.getId() == R.id.alliance_name) {
            // Opens the player's ranking entry when the target is a player, and the alliance's
            // otherwise; the answers come back as ranking entities in onResult. With neither, the
            // layout is only re-enabled.
            if (model.getSpyUser() != null) {
                EspionageNavigator controller = this.controller;
                int id = model.getSpyUser().getId();
                AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                        new OpenPlayerServiceArgs(controller, controller.callback, id)).openPlayer(id);
            } else {
                if (model.getAlliance() != null) {
                    EspionageNavigator controller = this.controller;
                    int id = model.getAlliance().getId();
                    AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                            new OpenAllianceServiceArgs(controller, controller.callback, id)).openAlliance(id);

                } else {
                    enableViewRoot();
                    enableLayout();
                }
            }
        } else if (v.getId() == R.id.cancel_mission) {
            // The tag is the holding id that PendingMissionAdapter set on the cancel button. Only
            // that holding is deselected and its count is zeroed; other pending holdings keep
            // their spies.
            int spyId = (int) v.getTag();

            final SparseBooleanArray selected = holdingsAdapter.selectedIds;
            final SparseIntArray counts = holdingsAdapter.counts;

            selected.put(spyId, false);
            counts.put(spyId, 0);

            holdingsAdapter.selectOnlyItem();
            animateLayout(false);
            updateMissionList();
            updateCurrentHoldings();

            if (holdingsAdapter.getItemCount() == 1) {
                showSelectFooter();
            } else {
                hideFooter2();
            }

            enableViewRoot();
            enableLayout();
        } else {
            enableViewRoot();
            enableLayout();
        }
    }

    /**
     * Holds the select-all button of the placeholder cell; the adapter gives it its background and
     * listener.
     */
    public static final class SelectAllViewHolder extends RecyclerView.ViewHolder {
        public final ImageButton selectButton;

        public SelectAllViewHolder(View itemView) {
            super(itemView);
            selectButton = itemView.findViewById(R.id.select_item);
        }
    }

    /**
     * Finds the image, mission-eye icon and spy-count badge of a holding cell once, at creation.
     */
    public static final class HoldingViewHolder extends RecyclerView.ViewHolder {
        public final HoldingImageView holdingImage;
        public final View eyeIcon;
        public final TextView selectedSpies;

        public HoldingViewHolder(View itemView) {
            super(itemView);
            holdingImage = itemView.findViewById(R.id.holding_image);
            eyeIcon = itemView.findViewById(R.id.send_spies_eye_icon);
            selectedSpies = itemView.findViewById(R.id.selected_spies);
        }
    }

    /**
     * Rebuilds the pending list, in holdings order, from every holding with a positive count. It
     * then compares it with the old list to send item-level notifications, so the item animator
     * plays inserts and removals instead of a full refresh.
     */
    public final void updateCurrentHoldings() {
        ArrayList<HoldingItem> currentHoldings = new ArrayList<>();
        SparseIntArray holdingCounts = holdingsAdapter.counts;
        if (holdingsAdapter.getItemCount() > 0) {
            for (HoldingItem item : holdingsAdapter.holdings) {
                if (holdingCounts.get(item.getId(), 0) > 0) {
                    currentHoldings.add(item);
                }
            }
        }
        ArrayList<HoldingItem> oldData = pendingAdapter.pendingHoldings;
        pendingAdapter.pendingHoldings = currentHoldings;
        if (oldData != null) {
            // When the list grew, each new item is either found in the old list (change at its old
            // index) or inserted at its new index. Old [A,B] and new [A,B,C] give change 0, change
            // 1, insert 2. Equal or smaller sizes take the removal branch below.
            if (currentHoldings.size() > oldData.size()) {
                for (int i = 0; i < currentHoldings.size(); i++) {
                    int position = oldData.indexOf(currentHoldings.get(i));
                    if (position >= 0) {
                        pendingAdapter.notifyItemChanged(position);
                    } else {
                        pendingAdapter.notifyItemInserted(i);
                    }
                }
            } else {
                for (int i = 0; i < oldData.size(); i++) {
                    int position = currentHoldings.indexOf(oldData.get(i));
                    if (position >= 0) {
                        pendingAdapter.notifyItemChanged(position);
                    } else {
                        pendingAdapter.notifyItemRemoved(i);
                    }
                }
            }
        } else {
            // With no previous list there is nothing to compare, so a full refresh is used.
            pendingAdapter.notifyDataSetChanged();
        }
        if (currentHoldings.size() > 0) {
            currentListHeader.setVisibility(View.VISIBLE);
            currentWrapper.setVisibility(View.VISIBLE);
            setViewHeight(ViewGroup.LayoutParams.WRAP_CONTENT, currentListHeader);
            setViewHeight(ViewGroup.LayoutParams.WRAP_CONTENT, currentWrapper);
        } else {
            // Heights are zeroed as well as hidden, so a later WRAP_CONTENT in the branch above is
            // a real change and triggers a new layout.
            setViewHeight(0, currentListHeader);
            setViewHeight(0, currentWrapper);
            currentListHeader.setVisibility(View.GONE);
            currentWrapper.setVisibility(View.GONE);
        }
    }

    public final void updateMissionList() {
        // Reads the holdings from the model, not from the adapter, so the select-all placeholder
        // never contributes missions.
        ArrayList<SpyMission> missions = new ArrayList<>();

        // the header shows a holding only when exactly one is selected
        HoldingItem selectedHolding = null;

        if (model != null && model.getHoldingItems() != null && holdingsAdapter.hasSelection()) {
            SparseBooleanArray selected = holdingsAdapter.selectedIds;
            int selectedCount = 0;

            for (HoldingItem item : model.getHoldingItems()) {
                if (selected.get(item.getId(), false)) {
                    ArrayList<SpyMission> itemMissions = item.getMissions();
                    if (itemMissions != null && itemMissions.size() > 0) {
                        // Each mission is stamped with its holding's name, type, last report id
                        // and holding id. The mission rows and the infiltrate and last-report
                        // click branches read the holding from the mission itself.
                        for (SpyMission m : itemMissions) {
                            m.setHoldingName(item.getName());
                            m.setHoldingType(item.getType());
                            m.setHoldingLastReport(item.getLastReportId());
                            m.setHoldingId(item.getId());
                            missions.add(m);
                        }
                    }

                    // The first selected holding sets selectedHolding, and the second resets it to
                    // null, where it stays: with counts 0, 1 and 2 the value goes item, null,
                    // null.
                    selectedHolding = selectedCount == 0 ? item : null;
                    selectedCount++;
                }
            }
        }

        if (missions.size() > 0) {
            missionsListHeader.setVisibility(View.VISIBLE);
            missionsRecycler.setVisibility(View.VISIBLE);
        } else {
            missionsListHeader.setVisibility(View.GONE);
            missionsRecycler.setVisibility(View.GONE);
        }

        // The list is replaced and fully refreshed on each call, and the header is rebound even
        // when there is no selection, so it clears.
        missionsAdapter.missions = missions;
        missionsAdapter.notifyDataSetChanged();

        headerView.bindItem(selectedHolding);
    }

    /**
     * Starts from the model's total and subtracts the spies committed to holdings that are neither
     * excluded nor selected. A selected holding's count is not subtracted, because Select will
     * overwrite it. Example: total 20, counts {A:5, B:3, C:4}, selected {C}, exclude A: 20 - 3 =
     * 17.
     */
    public final int getAvailableSpies(final int excludeId) {
        final HoldingsAdapter adapter = this.holdingsAdapter;
        final SparseIntArray counts = adapter.counts;
        final SparseBooleanArray selected = adapter.selectedIds;
        int availableSpies = model.getSpyCount();

        for (int i = 0; i < counts.size(); i++) {
            final int holdingId = counts.keyAt(i);
            if (holdingId == excludeId || selected.get(holdingId, false)) {
                continue;
            }

            availableSpies -= counts.get(holdingId, 0);
        }

        return availableSpies;
    }

    public final void updateSelectionLimits() {
        final HoldingsAdapter adapter = this.holdingsAdapter;
        final SparseIntArray counts = adapter.counts;
        int min = 0;
        ArrayList<HoldingItem> selectedHoldings = adapter.getSelectedHoldings();
        int max = 0;
        // With one selected holding, the slider starts at that holding's current count and may
        // reach every spy not committed elsewhere. With several, each gets an equal share rounded
        // down: 17 available and 3 selected gives 5 each. With none, min and max stay 0.
        if (selectedHoldings.size() == 1) {
            final HoldingItem item = selectedHoldings.get(0);
            min = counts.get(item.getId(), 0);
            max = getAvailableSpies(item.getId());
        } else if (selectedHoldings.size() > 1) {
            max = getAvailableSpies(-1) / selectedHoldings.size();
        }

        ownSpiesCount.setText(NumberUtils.wholeFormat.format(max));
        slider.setMaxValue(max);
        slider.setActualMaxValue(max);
        slider.setValue(min);
    }

    /**
     * Hides the slider and both button groups; the base footer shown in onChildLayoutReady stays
     * visible.
     */
    public final void hideFooter2() {
        slider.setVisibility(View.GONE);
        selectButtonGroup.setVisibility(View.GONE);
        currentMissionFooter.setVisibility(View.GONE);
    }

    public final void showSelectFooter() {
        // With no spies there is nothing to assign, so the footer stays hidden; a null model still
        // shows the slider footer.
        if (model != null && model.getSpyCount() == 0) {
            hideFooter2();
        } else {
            slider.setVisibility(View.VISIBLE);
            selectButtonGroup.setVisibility(View.VISIBLE);
            currentMissionFooter.setVisibility(View.GONE);
        }
    }

    public final void showCurrentMissionFooter() {
        // Same zero-spies rule as showSelectFooter, but it shows the current-mission footer
        // instead.
        if (model != null && model.getSpyCount() == 0) {
            hideFooter2();
        } else {
            slider.setVisibility(View.GONE);
            selectButtonGroup.setVisibility(View.GONE);
            currentMissionFooter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // Registered on the controller because the send and reload fallbacks call
        // controller.sendSpiesView.onResult(null, null), and the send's answer reaches
        // controller.updateListener (SendSpiesCallback), as the other spy screens register.
        controller.sendSpiesView = this;
        controller.setUpdateListener(this);

        // The footer extension is inflated against baseViewFooter without attaching it, so it gets
        // the right layout params; it is added only after its buttons and slider are wired.
        View footerExtension = LayoutInflater.from(view.getContext()).inflate(R.layout.spy_castle_footer,
                baseViewFooter, false);
        ViewUtils.updateMargins(baseViewFooter.findViewById(R.id.footer_top_divider), 0, 0, 0, 0);
        footerLevels = footerExtension.findViewById(R.id.spy_footer_levels);

        slider = footerExtension.findViewById(R.id.slider);
        slider.setInputInfoText(getString(R.string.command_center_send_spies_footer_spies_lbl));

        selectButtonGroup = footerExtension.findViewById(R.id.select_button_group);
        currentMissionFooter = footerExtension.findViewById(R.id.current_mission_footer);

        IOButton selectBtn = footerExtension.findViewById(R.id.select);
        selectBtn.setOnClickListener(this);
        IOButton cancelBtn = footerExtension.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(this);
        IOButton resetBtn = footerExtension.findViewById(R.id.reset);
        resetBtn.setOnClickListener(this);
        IOButton sendBtn = footerExtension.findViewById(R.id.send);
        sendBtn.setOnClickListener(this);

        ownSpiesCount = footerExtension.findViewById(R.id.own_spies_count);

        baseViewFooter.addView(footerExtension);

        // The base footer is visible from the start, but the slider and button groups stay hidden
        // until a selection exists.
        showFooter();
        hideFooter2();

        headerView = view.findViewById(R.id.spy_header);

        holdingsRecycler = view.findViewById(R.id.holdings_recycler);
        holdingsRecycler.setNestedScrollingEnabled(false);
        // A vertical grid of five columns; nested scrolling is disabled because the recycler sits
        // inside the screen's own scroll container.
        holdingsRecycler.setLayoutManager(new GridLayoutManager(view.getContext(), 5, RecyclerView.VERTICAL, false));
        holdingsAdapter = new HoldingsAdapter();
        holdingsAdapter.selectedIds = new SparseBooleanArray();
        holdingsAdapter.owner = this;
        holdingsAdapter.counts = new SparseIntArray();
        holdingsRecycler.setAdapter(holdingsAdapter);
        // Change animations are disabled because each selection tap rebinds every cell through
        // notifyDataSetChanged.
        holdingsRecycler.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) holdingsRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        currentListHeader = view.findViewById(R.id.current_list_header);
        ((TextView) currentListHeader.findViewById(R.id.title)).setText(R.string.current_mission);

        currentMissionsRecycler = view.findViewById(R.id.current_missions_recycler);
        currentMissionsRecycler.setNestedScrollingEnabled(false);
        currentMissionsRecycler.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        currentMissionsRecycler.getItemAnimator().setChangeDuration(0);
        // Non-zero durations for remove, move and add let the item-level notifications from
        // updateCurrentHoldings animate the pending list.
        currentMissionsRecycler.getItemAnimator().setRemoveDuration(85);
        currentMissionsRecycler.getItemAnimator().setMoveDuration(255);
        currentMissionsRecycler.getItemAnimator().setAddDuration(170);
        ((DefaultItemAnimator) currentMissionsRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // Child and padding clipping are disabled on the list and its wrapper so that animating
        // rows are drawn outside their bounds.
        currentMissionsRecycler.setClipToPadding(false);
        currentMissionsRecycler.setClipChildren(false);

        currentWrapper = view.findViewById(R.id.current_wraper);
        currentWrapper.setClipToPadding(false);
        currentWrapper.setClipChildren(false);

        pendingAdapter = new PendingMissionAdapter();
        // The same counts instance is shared, so the pending badges read exactly what onClick
        // writes into the grid adapter's array.
        pendingAdapter.counts = holdingsAdapter.counts;
        pendingAdapter.owner = this;
        currentMissionsRecycler.setAdapter(pendingAdapter);

        missionsListHeader = view.findViewById(R.id.missions_list_header);
        missionsRecycler = view.findViewById(R.id.missions_recycler);
        missionsRecycler.setNestedScrollingEnabled(false);
        missionsRecycler.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        // The view itself is the countdown listener, and the timer is given to the missions
        // adapter.
        pendingLoader = new CountdownTimer(this);
        missionsAdapter = new SpyMissionAdapter(pendingLoader, this, false);
        missionsRecycler.setAdapter(missionsAdapter);

        emptyText = view.findViewById(R.id.empty);
    }

    /**
     * Inner adapter listing holdings with committed spies, each with a cancel button whose clicks
     * go to the owning view's onClick.
     */
    public final class PendingMissionAdapter extends RecyclerView.Adapter {
        public ArrayList<HoldingItem> pendingHoldings;
        public SparseIntArray counts;
        public SendSpiesView owner;

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View pf = androidx.documentfile.provider.BundlesAndRows.inflateRow(parent, R.layout.spy_pending_mission_item, parent, false);
            PendingMissionHolder vh = new PendingMissionHolder(pf);
            vh.holdingImage = pf.findViewById(R.id.holding_image);
            vh.selectedSpies = pf.findViewById(R.id.selected_spies);
            vh.cancelButton = pf.findViewById(R.id.cancel_mission);

            return vh;
        }

        @Override
        public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            PendingMissionHolder hHolder = (PendingMissionHolder) holder;
            final HoldingItem item = pendingHoldings.get(position);
            int holdingId = item.getId();
            String holdingName = item.getName();

            HoldingImageView holdingImage = hHolder.holdingImage;
            TextView selectedSpies = hHolder.selectedSpies;

            holdingImage.setPositionByHoldingType(item.getType());
            holdingImage.setText(holdingName);
            holdingImage.setImageResource(IconResources.getHoldingIcon(item.getType()));
            holdingImage.setSelected(false);
            holdingImage.setClickable(false);


            // The badge is always shown here, because updateCurrentHoldings only lists holdings
            // whose count is above zero.
            int spiesInMission = counts.get(holdingId, 0);
            selectedSpies.setText(NumberUtils.wholeFormat.format(spiesInMission));

            View cancelButton = hHolder.cancelButton;
            // The holding id stored as the tag is what the cancel_mission branch reads back to
            // clear that holding.
            cancelButton.setTag(holdingId);
            cancelButton.setOnClickListener(owner);
        }

        @Override
        public final int getItemCount() {
            if (pendingHoldings == null) {
                return 0;
            }
            return pendingHoldings.size();
        }
    }

    /**
     * The holding image, badge and cancel button are assigned by the adapter's onCreateViewHolder
     * right after construction.
     */
    public final class PendingMissionHolder extends RecyclerView.ViewHolder {
        public HoldingImageView holdingImage;
        public TextView selectedSpies;
        public ImageButton cancelButton;

        public PendingMissionHolder(View view) {
            super(view);
        }
    }

    /**
     * Marker item placed at index 0 when there are several holdings, to render the select-all
     * cell; instanceof checks throughout skip it.
     */
    public static class SelectHoldingItem extends HoldingItem {
        private static final long serialVersionUID = 605797534888212177L;

        public SelectHoldingItem(int id) {
            this();
        }

        private SelectHoldingItem() {}
    }

    @Override
    public final void onRefreshUi() {
        // A province change happened since the last refresh, so every count committed for the
        // previous target is dropped.
        if (needsReset) {
            needsReset = false;
            holdingsAdapter.counts.clear();
            animateLayout(false);
        }
        updating = false;

        HoldingsAdapter adapter = this.holdingsAdapter;
        HoldingItem[] holdings = model.getHoldingItems();
        SparseBooleanArray selected = adapter.selectedIds;
        // A single holding replaces the selection with itself, several holdings get the
        // placeholder at the front and keep the earlier selectedIds, and no holdings clears the
        // selection.
        if (holdings != null && holdings.length > 0) {
            adapter.holdings = new ArrayList<>();
            adapter.holdings.addAll(Arrays.asList(holdings));
            if (adapter.holdings.size() == 1) {
                selected.clear();
                selected.put(adapter.holdings.get(0).getId(), true);
            } else if (adapter.holdings.size() > 1) {
                adapter.holdings.add(0, new SelectHoldingItem(0));
            }
        } else {
            adapter.holdings = null;
            selected.clear();
        }
        adapter.notifyDataSetChanged();

        if (model.getAlliance() != null) {
            SpyAlliance alliance = model.getAlliance();
            headerView.setOwnerAndPoints(alliance.getName(), false, alliance.getPoints(), this);
        } else if (model.getSpyUser() != null) {
            SpyUser user = model.getSpyUser();
            headerView.setOwnerAndPoints(user.getName(), true, user.getPoints(), this);
        } else {
            // With no alliance or player, the header gets a null name and -1 points.
            headerView.setOwnerAndPoints(null, true, -1L, null);
        }

        // The mission list, pending list and slider limits all depend on the holdings just set, so
        // they are recomputed after them.
        updateMissionList();
        updateCurrentHoldings();
        updateSelectionLimits();

        footerLevels.setLevels(model.getEspionageLevelOwn(), model.getEspionageLevelEmperor(), model.getEspionageLevelAlliance());

        // The slider footer is shown whenever a real holding is selected, even one that already
        // has spies assigned.
        if (model.getHoldingItems() != null && holdingsAdapter.hasSelection()) {
            showSelectFooter();
        } else {
            hideFooter2();
        }

        if (model.getSpyCount() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    public final Bundle getParamsCopy() {
        // Copies the entries into a new Bundle so that a request or navigation can add keys
        // without changing this view's params; an empty bundle is returned when there are none.
        Bundle params = new Bundle();
        if (this.params != null) {
            params.putAll(this.params);
        }
        return params;
    }

    @Override
    public final void onViewShown() {
        // The model may have changed while the view was hidden, so the mission list is rebuilt
        // from it.
        super.onViewShown();
        if (model != null) {
            updateMissionList();
        }
    }

    @Override
    public final void onViewPaused() {
        super.onViewPaused();
        // Stops pending timer callbacks so that no countdown reload fires while the view is
        // paused.
        if (pendingLoader != null) {
            pendingLoader.removeCallbacks();
        }
    }

    @Override
    public final void onPreviousProvince() {
        // The holding type is saved into params before the base class switches province, and
        // needsReset makes the next refresh clear the old counts.
        saveHoldingType();
        needsReset = true;
        super.onPreviousProvince();
    }

    @Override
    public final void onNextProvince() {
        saveHoldingType();
        needsReset = true;
        super.onNextProvince();
    }

    /**
     * Runs before a page change. Stores the type of the first holding under "holdingType",
     * creating params if needed.
     */
    public final void saveHoldingType() {
        if (params == null) {
            params = new Bundle();
        }
        ArrayList<HoldingItem> selected = holdingsAdapter.holdings;
        if (selected != null && selected.size() > 0) {
            // When the list starts with the select-all placeholder, the first real holding is at
            // index 1.
            HoldingItem item = selected.get(0) instanceof SelectHoldingItem && selected.size() > 1
                    ? selected.get(1) : selected.get(0);
            params.putInt("holdingType", item.getType());
        }
    }

    public final void resetSelection() {
        // Deselects and zeroes the count of every selected holding; unselected holdings keep their
        // counts. Putting to an existing key replaces the value in place, so the array size and
        // keyAt indexes stay valid during the loop.
        final SparseBooleanArray selected = holdingsAdapter.selectedIds;
        final SparseIntArray counts = holdingsAdapter.counts;

        for (int i = 0; i < selected.size(); i++) {
            int holdingId = selected.keyAt(i);
            if (selected.get(holdingId, false)) {
                selected.put(holdingId, false);
                counts.put(holdingId, 0);
            }
        }

        holdingsAdapter.selectOnlyItem();
        animateLayout(false);
        updateMissionList();
        updateCurrentHoldings();

        // A sole holding is re-selected by selectOnlyItem, so its slider footer is shown; with
        // several holdings nothing is selected any more.
        if (holdingsAdapter.getItemCount() == 1) {
            showSelectFooter();
        } else {
            hideFooter2();
        }
    }

    public final void animateLayout(boolean excludeScroll) {
        // Builds a sequential set over viewRoot, each step lasting 170 ms: a height-and-fade step,
        // a bounds change, then a second height-and-fade step. The header and both recyclers are
        // excluded so their contents are not animated by it. excludeScroll also leaves the scroll
        // container's children out, which selection taps request.
        final int height = viewRoot.getHeight();
        final HeightFadeTransition preTransition = new HeightFadeTransition(2, height);
        final HeightFadeTransition postTransition = new HeightFadeTransition(1, height);

        final ShowTransitionSet transitions = new ShowTransitionSet();
        transitions.setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
                .addTransition(preTransition)
                .addTransition(new ChangeBounds())
                .addTransition(postTransition)
                .setDuration(170);
        transitions.excludeChildren(R.id.spy_header, true);
        transitions.excludeTarget(R.id.holdings_recycler, true);
        transitions.excludeTarget(R.id.current_missions_recycler, true);
        if (excludeScroll) {
            transitions.excludeChildren(R.id.scroll, true);
        }
        TransitionManager.beginDelayedTransition(viewRoot, transitions);
    }

    @Override
    public final void onDestroyView() {
        // Drops the adapter's presenter reference and stops the timer before the base teardown, so
        // no row or countdown calls back into a destroyed view.
        if (missionsAdapter != null) {
            missionsAdapter.presenter = null;
        }

        if (pendingLoader != null) {
            pendingLoader.removeCallbacks();
            pendingLoader = null;
        }

        super.onDestroyView();
    }

    @Override
    public final void onCountdownFinished(int retryKey) {
        // The retry key is not used; any expiry reloads the screen unless a reload is already
        // running.
        if (!updating) {
            updating = true;
            loadData();
        }
    }

    @Override
    public final void onResult(@Nullable Bundle outState, @Nullable Object result) {
        // Cleared first, so a later countdown expiry can start a new reload once this answer is
        // handled.
        updating = false;

        onLanguageChanged();

        // A result with an error message triggers a full reload. With no result but a model, the
        // null-result path at the end resets the selection; it is also the target of the send and
        // reload fallbacks.
        if (result != null && model != null) {
            BaseEntity data = (BaseEntity) result;

            showModelMessages(data);
            if (hasErrorMessage(data)) {
                loadData();
            } else {
                if (result instanceof InfiltrateSpiesEntity) {
                    if (((InfiltrateSpiesEntity) result).isSuccessful()) {
                        // The SpyMission is read from outState under "SpyMission". After a
                        // successful infiltration the row is marked state 1 and the mission is
                        // opened; a failure triggers a reload.
                        SpyMission mission = (SpyMission) outState.getSerializable("SpyMission");
                        mission.setSpyState(1);
                        missionsAdapter.updateMission(mission);
                        Bundle params = getParamsCopy();
                        controller.loadZennoVoByType(mission.getMissionId(), false, RealmArchiveEspionageHelpers.espionageTargetKind(mission.getHoldingType()), params);
                    } else {
                        loadData();
                    }
                } else if (result instanceof RetreatSpiesEntity) {
                    RetreatSpiesEntity entity = (RetreatSpiesEntity) result;
                    SpyMission mission = (SpyMission) outState.getSerializable("SpyMission");
                    // A retreat sets the mission's travel time to the returning time from the
                    // answer, marks it state 2, and updates the row in place without a reload.
                    mission.setTravelTime(entity.getReturningIn());
                    mission.setSpyState(2);
                    missionsAdapter.updateMission(mission);

                    enableViewRoot();
                    enableLayout();
                } else if (result instanceof RankingPlayersDialogEntity) {
                    RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
                    // A fresh presenter is created for the dialog and reports to the hosting
                    // activity's callback; outState is passed on to the dialog factory.
                    RankingSubcontroller subcontroller = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(RankingPlayersDialog.class);
                    subcontroller.callback = (Presenter.PresenterCallback) getActivity();
                    BaseLoadingDialog dialog = DialogFactory.createDialog(RankingPlayersDialog.class, entity,
                            subcontroller, outState, null);
                    dialog.listener = new InviteDialogListener(this);
                    dialog.show(getFragmentManager(), "playerDialog");
                    enableViewRoot();
                    enableLayout();
                } else if (result instanceof RankingAlliancesDialogEntity) {
                    RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity) result;
                    RankingBase subcontroller = (RankingBase) PresenterAndIsometricHelpers.newPresenter(RankingAlliancesDialog.class);
                    subcontroller.callback = (Presenter.PresenterCallback) getActivity();
                    DialogFactory.createDialog(RankingAlliancesDialog.class, entity,
                            subcontroller, outState, null).show(getFragmentManager(), "playerDialog");
                    enableViewRoot();
                    enableLayout();
                } else if (result instanceof MessageEntity) {
                    // Clears every count and selection (keeping a sole holding selected) and
                    // refreshes the pending list before reloading the target's screen.
                    holdingsAdapter.counts.clear();
                    holdingsAdapter.selectedIds.clear();
                    holdingsAdapter.selectOnlyItem();
                    pendingAdapter.notifyDataSetChanged();

                    // reload the espionage screen of the target the spies were sent to
                    EspionageNavigator controller = this.controller;
                    int targetType = lastTargetType;
                    SpyUser user = model.getSpyUser();
                    SpyAlliance alliance = model.getAlliance();
                    int targetId = lastTargetId;
                    EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
                            new EspionageServiceArgs(controller.callback));
                    if (targetType == 1 && alliance != null) {
                        service.loadEspionageAlliance(alliance.getId());
                    } else if (targetType == 2 && user != null) {
                        service.loadEspionagePlayer(user.getId());
                    } else if (targetType == 3 && targetId != 0) {
                        service.loadEspionageNPC(targetId);
                    } else if (targetType == 4 && targetId != 0) {
                        service.loadEspionageNomadCamp(targetId);
                    } else {
                        controller.sendSpiesView.onResult(null, null);
                    }
                }
            }
        } else if (model != null) {
            resetSelection();

            enableViewRoot();
            enableLayout();
        }
    }

    @Override
    public final void showErrorMessageDialog(String errorMessage) {
        // Both error and notice messages are shown as closable notices.
        showClosableNotice(errorMessage);
    }

    @Override
    public final void showNoticeMessage(String noticeMessage) {
        showClosableNotice(noticeMessage);
    }

    @Override
    public final void closeView() {
        // params is created if needed so that skip_view can be set to true before the base class
        // closes the view.
        if (params == null) {
            params = new Bundle();
        }
        params.putBoolean("skip_view", true);
        super.closeView();
    }

    public final void loadData() {
        disableLayout();
        disableLayout();

        // The target id comes from the player, or from the alliance when there is no player, and
        // stays -1 when neither is present.
        int userId = -1;

        if (model != null) {
            SpyUser targetUser = model.getSpyUser();
            SpyAlliance targetAlliance = model.getAlliance();
            if (targetUser != null) {
                userId = targetUser.getId();
            } else if (targetAlliance != null) {
                userId = targetAlliance.getId();
            }

            HoldingItem[] targetHoldings = model.getHoldingItems();
            if (targetHoldings != null && targetHoldings.length > 0) {
                HoldingItem targetHolding = targetHoldings[0];
                if (targetHolding != null) {
                    EspionageNavigator controller = this.controller;
                    int holdingType = targetHolding.getType();
                    int holdingId = targetHolding.getId();
                    Bundle bundle = getParamsCopy();
                    SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
                            new SendSpiesServiceArgs(bundle, controller.callback));
                    // The loader is chosen by the first holding's type. Types 1 and 2 load by
                    // target id only; 7, 8, 21 and 22 use the NPC, barbarian camp, rally point and
                    // castle loaders with the holding id. Any other type passes both ids. For
                    // example, type 7 with id 42 calls loadSendSpiesNPC(42, 0, 0).
                    if (holdingType == 1 || holdingType == 2) {
                        service.loadSendSpies(userId);
                    } else if (holdingType == 7) {
                        service.loadSendSpiesNPC(holdingId, 0, 0);
                    } else if (holdingType == 8) {
                        service.loadSendSpiesBarbarianCamp(holdingId);
                    } else if (holdingType == 21) {
                        service.loadSendSpiesRallyPoint(holdingId, 0, 0);
                    } else if (holdingType == 22) {
                        service.loadSendSpiesCastle(holdingId, 0, 0);
                    } else {
                        service.loadSendSpies(userId, holdingId);
                    }
                    return;
                }
            }
        }

        // Reached when there is no model, no holdings, or a null first holding: nothing can be
        // loaded, so the view closes.
        closeView();
    }
}
