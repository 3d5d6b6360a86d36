/*
 * Shows the alliance castles in a grid and lets the user inspect one, spy on it, attack it or jump
 * to its map position. onChildLayoutReady binds the views and creates the countdown timer;
 * onRefreshUi fills the grid from the model and starts the Lords of the Realm countdown.
 * onItemClick records the selected castle, fills the footer and enables or disables the action
 * buttons, and onClick then acts on that castle. onResult opens the alliance ranking dialog when
 * ranking data arrives without errors.
 */
package app.alliance;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import timer.CountdownTimer;

import ranking.RankingAlliancesDialog;

import app.map.holdings.HoldingsController;

import app.attack2.AttackBundleCallback;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.InfluenceCastlesController;
import alliancecontroller.OpenAllianceCallback;
import app.callbacks4.SendSpiesCallback;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.ViewUtils;

import app.ranking.callbacks.RankingBase;

import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;

public class CastlesDialog extends
        AbstractView<InfluenceCastlesEntity, InfluenceCastlesController>
        implements View.OnClickListener, CountdownTimer.CountdownListener, AdapterView.OnItemClickListener,
        HoldingsController.HoldingsResultListener {

    public InfluenceCastlesEntity.CastlesItem[] castles;
    public GridView castlesGrid;
    public RelativeLayout footer;
    public TextView nameLabel;
    public TextView influencePercent;
    public TextView totalInfluencePercent;
    public TextView timeLabel;
    public TextView lordsLabel;
    public TextView daysLeft;
    public ImageView spyButton;
    public ImageView attackButton;
    public ImageView viewInMapButton;
    public CastlesAdapter castlesAdapter;
    /**
     * Assigned only in onItemClick; every action in onClick reads its id and coordinates.
     */
    public InfluenceCastlesEntity.CastlesItem selectedCastle;
    /**
     * Whole days in the remaining Lords of the Realm time, set in onRefreshUi; the countdown
     * itself covers only the part below one day.
     */
    public int selectedDays;
    /**
     * Created in onChildLayoutReady; closeView and onClick call cancel on it, so it must exist
     * before they run.
     */
    public CountdownTimer castleTimer;

    @Override
    public final void closeView() {
        super.closeView();
        castleTimer.cancel();
    }

    @Override
    public final void onResult(Bundle arguments, Object entity) {
        // Ignores the result when there is no entity or the model is null. Messages are shown
        // first, and the ranking dialog opens only when none is an error and the entity is
        // alliance ranking data; the layout is re-enabled only on that path.
        if (entity != null && model != null) {
            BaseEntity data = (BaseEntity) entity;
            showModelMessages(data);
            if (!hasErrorMessage(data)) {
                if (entity instanceof RankingAlliancesDialogEntity) {
                    RankingAlliancesDialogEntity alliances = (RankingAlliancesDialogEntity) entity;
                    // The new presenter reports to the hosting activity, which must implement
                    // Presenter.Callback or the cast throws ClassCastException.
                    BasePresenter presenter = (RankingBase) PresenterAndIsometricHelpers
                            .newPresenter(RankingAlliancesDialog.class);
                    presenter.callback = (Presenter.Callback) getActivity();
                    DialogFactory
                            .createDialog(
                                    RankingAlliancesDialog.class, alliances,
                                    presenter, arguments, null)
                            .show(getFragmentManager(),
                                    "playerDialog");
                    enableViewRoot();
                    enableLayout();
                }
            }
        }
    }

    @Override
    public final void onChildLayoutReady(View v) {
        ((InfluenceCastlesController) controller).holdingsResultListener = this;
        castlesGrid = (GridView) v.findViewById(R.id.castles_grid_view);
        castlesGrid.setOnItemClickListener(this);
        footer = (RelativeLayout) v.findViewById(R.id.footers);

        viewInMapButton = (ImageView) v.findViewById(R.id.viewInMap);
        viewInMapButton.setOnClickListener(this);
        nameLabel = (TextView) v.findViewById(R.id.name);
        influencePercent = (TextView) v.findViewById(R.id.castle_influence_percent);
        totalInfluencePercent = (TextView) v.findViewById(R.id.castle_total_influence_percent);
        timeLabel = (TextView) v.findViewById(R.id.time);
        lordsLabel = (TextView) v.findViewById(R.id.tvLords);
        daysLeft = (TextView) v.findViewById(R.id.days_left);
        spyButton = (ImageView) v.findViewById(R.id.spy);
        attackButton = (ImageView) v.findViewById(R.id.attack);
        // The timer takes this view as its listener, so finished countdowns reach
        // onCountdownFinished, which does nothing.
        castleTimer = new CountdownTimer(this);
    }

    @Override
    public final void onRefreshUi() {
        castles = model.getCastles();
        // A null castle list leaves any earlier adapter in place; otherwise a fresh adapter is
        // set, which also resets the selection to none.
        if (castles != null) {
            castlesAdapter = new CastlesAdapter(getActivity(), castles);
            castlesGrid.setAdapter(castlesAdapter);
        }
        if (model.getIsLordsOfTheRealmActivated()) {
            lordsLabel.setVisibility(View.VISIBLE);
            timeLabel.setVisibility(View.VISIBLE);

            int initialPeriod = model.getLordOfTheRealmTimeLeft();
            // Times are in seconds. Above one day, whole days go to daysLeft and only the rest is
            // counted down: 200000 s gives 2 days and a countdown of 27200 s, or 27200000 ms.
            // Exactly 86400 s or less takes the else branch, counting down the full time with
            // daysLeft hidden.
            if (initialPeriod > 24 * 3600) {

                selectedDays = (int) Math.floor(initialPeriod / (24 * 3600));
                String days;
                // One day uses the singular string and two or more the plural; zero can't reach
                // here because the period exceeds a day.
                if (selectedDays > 1) {
                    days = getStringRes(R.string.alliance_casle_days);
                } else {
                    days = getStringRes(R.string.alliance_casle_day);
                }
                daysLeft.setText(String.format("%d %s", selectedDays, days));
                daysLeft.setVisibility(View.VISIBLE);

                // The remainder is below 86400 s, so its millisecond value stays within int range;
                // the same holds in the else branch, whose period is at most 86400 s.
                int remainingTime = (initialPeriod - selectedDays * 24 * 3600) * 1000;
                // Tick id 1 is removed before a new tick with the same id is added, so each
                // refresh sets up one countdown on timeLabel.
                castleTimer.remove(1);
                CountdownTimer.CountdownTick tick = new CountdownTimer.CountdownTick(1, remainingTime, timeLabel);
                castleTimer.add(tick);

            } else {
                castleTimer.remove(1);
                CountdownTimer.CountdownTick tick = new CountdownTimer.CountdownTick(1, initialPeriod * 1000,
                        timeLabel);
                castleTimer.add(tick);
                daysLeft.setVisibility(View.GONE);
            }
        }

        // Opening the screen with the "from_end_realm_view" parameter disables view-in-map; every
        // other refresh enables it again, since the same button is reused.
        if (params != null && params.containsKey("from_end_realm_view")) {
            viewInMapButton.setEnabled(false);
        } else {
            viewInMapButton.setEnabled(true);
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onCountdownFinished(int errorCode) {
    }

    @Override
    public final int getViewId() {
        return R.layout.view_map_alliance_castles;
    }

    @Override
    public final void onClick(View clickedView) {
        // The layout is disabled and the footer shown before acting. The three actions cancel the
        // countdown and start navigation or a request; any other view id re-enables the layout at
        // once.
        disableLayout();
        disableLayout();
        playSoundFx();
        footer.setVisibility(View.VISIBLE);
        // selectedCastle is assigned only in onItemClick, while this button's listener is set in
        // onChildLayoutReady, so it depends on a cell having been picked.
        if (clickedView.getId() == R.id.viewInMap) {
            castleTimer.cancel();
            controller.openPositionScreen(selectedCastle.x, selectedCastle.y);
        } else if (clickedView.getId() == R.id.spy) {
            castleTimer.cancel();
            InfluenceCastlesController presenter = (InfluenceCastlesController) controller;
            // The castle id string is parsed to the int that both the spy service and
            // SendSpiesCallback take.
            int castleId = Integer.parseInt(selectedCastle.id);
            int x = selectedCastle.x;
            int y = selectedCastle.y;
            AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
                    new SendSpiesCallback(presenter.callback, castleId, x, y))
                    .loadSendSpiesCastle(castleId, x, y);
        } else if (clickedView.getId() == R.id.attack) {
            castleTimer.cancel();
            InfluenceCastlesController presenter = (InfluenceCastlesController) controller;
            Bundle bundle = new Bundle();
            // Castles are attacked with holding type 22 and their id string as target, and the
            // controller's callback is handed to AttackBundleCallback.
            bundle.putInt("attack_holding_type", 22);
            bundle.putString("attack_target_id", selectedCastle.id);
            bundle.putBoolean("attack_from_global_map", true);
            AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                    new AttackBundleCallback(bundle, presenter.callback)).load();
        } else {
            enableViewRoot();
            enableLayout();
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position,
                                  long id) {

        // Updating the adapter's selection and notifying it redraws every cell, so only the picked
        // one stays opaque.
        castlesAdapter.selectedPosition = position;
        castlesAdapter.notifyDataSetChanged();
        for (InfluenceCastlesEntity.CastlesItem c : castles) {
            // Uses the same id-to-position rule as CastlesAdapter, id "1" for position 0, so the
            // footer matches the cell drawn there. If no id matches, nothing else changes and
            // selectedCastle keeps its earlier value.
            if (Integer.parseInt(c.id) == (position + 1)) {
                playSoundFx();
                footer.setVisibility(View.VISIBLE);
                nameLabel.setText(c.getAllianceName());

                double castleInfluence = c.influence;
                influencePercent.setText(LocaleManager.formatLocalized("%.2f%%", Double.valueOf(castleInfluence)));
                double influenceTotalPercent = c.getTotalAllianceInfluence();
                totalInfluencePercent.setText(
                        LocaleManager.formatLocalized("%.2f%%", Double.valueOf(influenceTotalPercent)));
                selectedCastle = c;

                final int allianceId = c.getAllianceId();
                // A positive alliance id marks a castle held by a player alliance; zero or below
                // leaves the name as plain white text with no link.
                boolean isPlayer = allianceId > 0;
                if (isPlayer) {
                    // Tapping the name disables the layout and asks the ranking service to open
                    // that alliance, passing the controller and its callback to
                    // OpenAllianceCallback.
                    ViewUtils.setClickableStyle(view.getContext(), nameLabel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            disableLayout();
                            disableLayout();
                            InfluenceCastlesController presenter = (InfluenceCastlesController) controller;
                            AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                                    new OpenAllianceCallback(presenter, presenter.callback, allianceId))
                                    .openAlliance(allianceId);
                        }
                    }, false);
                } else {
                    ViewUtils.removeLinkStyle(nameLabel);
                    nameLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.TextColorWhite));
                }

                // Spying needs both a player-held castle and canSpy, while attack depends on
                // canAttack alone. A disallowed button loses its listener and gets a grayscale
                // icon; the icons are fetched anew on each selection.
                boolean isSpyEnabled = c.canSpy();
                Drawable spyIcon = ContextCompat.getDrawable(spyButton.getContext(), R.drawable.img_home_espionage);
                if (isPlayer && isSpyEnabled) {
                    spyButton.setOnClickListener(this);
                } else {
                    spyButton.setOnClickListener(null);
                    BitmapLoader.applyGrayscale(spyIcon);
                }
                spyButton.setImageDrawable(spyIcon);

                boolean isAttackEnabled = c.canAttack();
                Drawable attackIcon = ContextCompat.getDrawable(attackButton.getContext(), R.drawable.img_home_attack);
                if (isAttackEnabled) {
                    attackButton.setOnClickListener(this);
                } else {
                    attackButton.setOnClickListener(null);
                    BitmapLoader.applyGrayscale(attackIcon);
                }
                attackButton.setImageDrawable(attackIcon);

            }
        }
    }

    @Override
    public final String getTitle() {
        return getString(R.string.castles_alliance_castles);
    }
}
