/*
 * Shows the alliance's current diplomatic relations, one inflated row per alliance, and keeps war
 * cooldown timers running. onChildLayoutReady points the controller at this fragment, creates the
 * countdown timer and adds a footer search button. onRefreshUi then does one of two things: it
 * asks the controller for data while the model is not yet an AllianceDiplomacyCurrentEntity, or it
 * rebuilds every row from that model. Showing the view, new arguments and a finished countdown all
 * cancel the running ticks and reload, so rows are rebuilt from fresh data rather than patched in
 * place. Results that carry ranking data open an alliance dialog over the tab.
 */
package alliance.diplomacy;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.util.ArrayList;
import java.util.List;

import alliance.AllianceDiplomacyController;
import app.dialogs.BaseLoadingDialog;
import app.map.holdings.HoldingsController;
import app.mvc.view.TabChildFragment;
import app.ranking.callbacks.RankingBase;
import timer.CountdownTimer;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import ranking.RankingAlliancesDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.util.ViewUtils;

public class CurrentDiplomacyFragment extends TabChildFragment<AllianceDiplomacyCurrentEntity, AllianceDiplomacyController>
        implements CountdownTimer.CountdownListener, HoldingsController.HoldingsResultListener {

    /**
     * Holds one countdown tick per war row that is still in cooldown, keyed by row index. It stays
     * null until onChildLayoutReady runs, which is why pauseView and onViewShown test it before
     * use.
     */
    public CountdownTimer diplomacyAdapter;
    public LinearLayout relationsLayout;
    /**
     * A single listener instance is shared by all rows; each row carries its alliance id in the
     * name view's tag rather than in a per-row listener.
     */
    public final AllianceNameClickListener allianceNameClickListener = new AllianceNameClickListener(this);

    /**
     * The three accessors return the same controller cast to Presenter and differ only in name.
     */
    public static Presenter searchController(CurrentDiplomacyFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter rankingController(CurrentDiplomacyFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter relationsController(CurrentDiplomacyFragment fragment) {
        return (Presenter) fragment.controller;
    }

    /**
     * Every result first refreshes the tab host and shows the entity's messages, so the result
     * must be a BaseEntity for the cast to succeed.
     */
    @Override
    public final void onResult(Bundle values, Object result) {
        notifyTabHost();
        showModelMessages((BaseEntity) result);
        if (result instanceof RankingAlliancesDialogEntity) {
            // A fresh presenter is built for the ranking dialog and given the hosting activity as
            // its callback, so the activity must implement PresenterCallback or this cast throws.
            BasePresenter controller = (RankingBase) PresenterAndIsometricHelpers.newPresenter(RankingAlliancesDialog.class);
            controller.callback = (Presenter.PresenterCallback) getActivity();
            BaseLoadingDialog dialogFragment = DialogFactory.createDialog(
                    RankingAlliancesDialog.class, (RankingAlliancesDialogEntity) result, controller, values, null);
            // The dismiss listener is registered before show so this fragment learns when the
            // dialog closes; "playerDialog" is the tag it gets in the fragment manager.
            dialogFragment.addDismissListener(new CurrentPlayerDialogCloseListener(this));
            dialogFragment.show(getFragmentManager(), "playerDialog");
        }
    }

    @Override
    public final int getViewId() {
        return R.layout.view_alliance_diplomacy_current;
    }

    @Override
    public final void onChildLayoutReady(View layout) {
        // The layout stays disabled until onRefreshUi has real data and calls enableViewRoot.
        disableLayout();
        controller.view = this;
        // The fragment itself is the countdown listener, so a finished tick comes back through
        // onCountdownFinished.
        diplomacyAdapter = new CountdownTimer(this);
        relationsLayout = (LinearLayout) layout.findViewById(R.id.alliance_diplomacy_current);
        // The footer holds one search button inside a two-column layout; onRefreshUi later shows
        // or hides it by the member's rights.
        TwoColumnsLayout footerLayout = new TwoColumnsLayout(getActivity(), null);
        List<View> footerButtons = new ArrayList<>();
        IOButton footerButton = new IOButton(getActivity());
        footerButton.setText(getStringRes(R.string.alliance_diplomacy_search));
        footerButton.setOnClickListener(new SearchAlliancesClickListener(this));
        footerButtons.add(footerButton);
        footerLayout.setViews(footerButtons);
        addFooterView(footerLayout);
    }

    @Override
    public final void pauseView() {
        // The null test covers a pause that arrives before layout setup has created the timer.
        if (diplomacyAdapter != null) {
            diplomacyAdapter.cancel();
        }
        super.pauseView();
    }

    @Override
    public final void onRefreshUi() {
        // Any model other than a current-diplomacy entity, including a null model, takes the else
        // branch and requests data instead of drawing.
        if (model instanceof AllianceDiplomacyCurrentEntity) {
            // Old ticks are cancelled and old rows removed before rebuilding, because each tick
            // was built around a row's time view that is about to be discarded.
            diplomacyAdapter.cancel();
            relationsLayout.removeAllViews();
            if (model.hasRights()) {
                showFooter();
            } else {
                hideFooter();
            }
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AllianceDiplomacyCurrentEntity.AlliancesItem[] allianceRelations = model.getAlliances();
            // Only a null array brings up the centred placeholder. An empty array leaves the list
            // blank but still enables the view.
            if (allianceRelations == null) {
                TextView text = new TextView(getActivity());
                text.setText(getStringRes(R.string.alliance_diplomacy_no_relations));
                text.setGravity(Gravity.CENTER);
                relationsLayout.addView(text);
                relationsLayout.setGravity(Gravity.CENTER);
                enableViewRoot();

            } else {
                int length = allianceRelations.length;
                // Row index i doubles as the countdown tick key, so ticks only line up with rows
                // built in this same pass.
                for (int i = 0; i < length; i++) {
                    View relationView = inflater.inflate(R.layout.list_item_diplomacy_current, null);
                    AllianceDiplomacyCurrentEntity.AlliancesItem relation = allianceRelations[i];
                    TextView allianceName = (TextView) relationView.findViewById(R.id.diplomacy_current_alliance_name);
                    allianceName.setText(relation.getName());
                    allianceName.setTag(relation.getId());
                    ViewUtils.setClickableStyle(getActivity(), allianceName, allianceNameClickListener, false);
                    TextView relationStanding = (TextView) relationView.findViewById(R.id.diplomacy_current_standing_tv);
                    String text = ViewUtils.getRelationText(relation.relationId, getActivity(), relation.isActive);
                    int color = ViewUtils.getRelationColor(relation.relationId, getActivity());
                    relationStanding.setText(text);
                    relationStanding.setTextColor(color);
                    boolean haveRights = model.hasRights();
                    TextView timeToChange = (TextView) relationView.findViewById(R.id.diplomacy_current_time);
                    Button setStanding = (Button) relationView.findViewById(R.id.diplomacy_current_set_standing);
                    // startIn is in seconds, and the L suffix does the multiplication in long. For
                    // example, 3,000,000 seconds becomes 3,000,000,000 ms, which is above the int
                    // maximum of 2,147,483,647.
                    long timeInMs = relation.startIn * 1000L;
                    int standing = relation.relationId;
                    boolean requested = relation.isActive;
                    // There are three cases per row. War hides the button and shows a date or a
                    // timer. Other standings with rights get the picker button. Other standings
                    // without rights enter neither branch, so both views keep the visibility set
                    // in the row layout.
                    if (standing == 4) { // war
                        setStanding.setVisibility(View.GONE);
                        timeToChange.setVisibility(View.VISIBLE);
                        if (requested) { // The war is on: its end date
                            timeToChange.setText(relation.endDate);
                        } else { // Set cooldown timer
                            // Any earlier tick for this index is dropped first. A new tick is
                            // added only while time remains, so a cooldown already at zero shows
                            // no timer.
                            diplomacyAdapter.remove(i);
                            if (timeInMs > 0) {
                                CountdownTimer.CountdownTick tick = new CountdownTimer.CountdownTick(i, timeInMs, timeToChange);
                                diplomacyAdapter.add(tick);
                            }
                        }
                    } else if (haveRights) {
                        timeToChange.setVisibility(View.GONE);
                        setStanding.setVisibility(View.VISIBLE);
                        String allianceStr = relation.getName();
                        int previousStanding = relation.relationId;
                        int id = relation.getId();
                        // The listener captures this row's alliance id, name and current relation
                        // for the picker.
                        setStanding.setOnClickListener(new StandingPickClickListener(this, id, allianceStr, previousStanding));
                    }
                    relationsLayout.addView(relationView);
                }
                enableViewRoot();
            }
        } else {
            // Loading happens with the layout disabled; the next refresh with a current-diplomacy
            // model enables it again.
            disableLayout();
            controller.loadDiplomacy();
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        // The reload runs only after layout setup; before that, loading is left to onRefreshUi's
        // else branch.
        if (diplomacyAdapter != null) {
            diplomacyAdapter.cancel();
            controller.loadDiplomacy();
        }
    }

    @Override
    public final void applyParams(Bundle arguments) {
        super.applyParams(arguments);
        // Unlike onViewShown, this reloads even before layout setup; only the cancel needs the
        // null test.
        if (diplomacyAdapter != null) {
            diplomacyAdapter.cancel();
        }
        controller.loadDiplomacy();
    }

    @Override
    public final void onCountdownFinished(int index) {
        // The index is ignored: any one finished countdown cancels every tick and reloads the
        // whole list.
        diplomacyAdapter.cancel();
        controller.loadDiplomacy();
    }

}
