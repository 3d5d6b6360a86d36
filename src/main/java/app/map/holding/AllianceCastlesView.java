/*
 * Displays an alliance's castles as a grid, with a footer that details the tapped castle and a
 * countdown for the lords timer. onChildLayoutReady binds the views and creates the timer, so it
 * must run before onRefreshUi, which fills the grid from the model and schedules the countdown.
 * onItemClick stores the tapped castle in selectedCastle and fills the footer. onClick then reads
 * selectedCastle to open the map, send spies or start an attack. Tapping a held castle's name
 * requests its alliance, and onResult opens an alliance dialog when it receives a ranking entity
 * without errors.
 */
package app.map.holding;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.callbacks3.RankingScreenBase;
import app.controller.ScreenNavigator;
import app.factory.ControllerFactory;
import app.ranking.AlliancesDialogScreen;

import app.map.holdings.HoldingsController;

import timer.CountdownTimer;

import app.possessions.CastlesController;
import app.possessions.OpenAllianceCallback;
import app.possessions.SendSpiesCastleCallback;
import app.possessions.AttackCastleCallback;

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
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.StringFormatter;

public class AllianceCastlesView extends AbstractView<InfluenceCastlesEntity, CastlesController> implements View.OnClickListener, CountdownTimer.CountdownListener, AdapterView.OnItemClickListener, HoldingsController.HoldingsResultListener {
    public GridView castlesGridView;
    public ImageView viewInMapButton;
    public TextView nameView;
    public TextView influenceView;
    public TextView totalInfluenceView;
    public TextView timeView;
    public TextView lordsView;
    public TextView daysLeftView;
    public CastlesAdapter castlesAdapter;
    public RelativeLayout footersLayout;
    public CountdownTimer timer;
    /**
     * Whole days that onRefreshUi splits off the lords time; only the remainder is counted down.
     */
    public int days;
    /**
     * Castle last picked in onItemClick, null until then. The footer actions read its id and
     * coordinates.
     */
    public InfluenceCastlesEntity.CastlesItem selectedCastle;
    /**
     * Model castles kept so onItemClick can match a grid position to a castle.
     */
    public InfluenceCastlesEntity.CastlesItem[] castles;
    public ImageView spyButton;
    public ImageView attackButton;

    @Override
    public final void onCountdownFinished(int dialogCode) {
    }

    @Override
    public final void onResult(Bundle bundle, Object o) {
        // Nothing is done without a result or once the model is gone.
        if (o == null || model == null) {
            return;
        }
        BaseEntity entity = (BaseEntity) o;
        // Model messages are shown for any result, but the alliance dialog opens only for a
        // ranking entity without errors.
        showModelMessages(entity);
        if (!AbstractView.hasErrorMessage(entity) && o instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity rankingAllianceDialogEntity = (RankingAlliancesDialogEntity) o;
            RankingScreenBase rankingScreenBase = (RankingScreenBase) ControllerFactory.createViewController(AlliancesDialogScreen.class);
            // The dialog's screen reports navigation to the hosting activity, so the activity must
            // implement ScreenNavigator.AsyncCallListener or this cast throws.
            rankingScreenBase.navigationListener = (ScreenNavigator.AsyncCallListener) getActivity();
            AlliancesDialogScreen dialog = DialogFactory.instantiateWithEntity(
                    AlliancesDialogScreen.class, rankingAllianceDialogEntity, rankingScreenBase, bundle, null);
            dialog.show(getCallbackFragmentManager(), "playerDialog");
            // Undoes the disableLayout from the name-link click; other results leave the layout as
            // it is.
            resetState();
            enableLayout();
        }
    }

    @Override
    public final int getViewId() {
        return R.layout.view_map_alliance_castles;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        controller.view = this;
        castlesGridView = view.findViewById(R.id.castles_grid_view);
        castlesGridView.setOnItemClickListener(this);

        footersLayout = view.findViewById(R.id.footers);

        viewInMapButton = view.findViewById(R.id.viewInMap);
        viewInMapButton.setOnClickListener(this);
        nameView = view.findViewById(R.id.name);
        influenceView = view.findViewById(R.id.castle_influence_percent);
        totalInfluenceView = view.findViewById(R.id.castle_total_influence_percent);
        timeView = view.findViewById(R.id.time);
        lordsView = view.findViewById(R.id.tvLords);
        daysLeftView = view.findViewById(R.id.days_left);
        spyButton = view.findViewById(R.id.spy);
        attackButton = view.findViewById(R.id.attack);
        // The timer calls back this view's onCountdownFinished, which does nothing.
        timer = new CountdownTimer(this);

    }

    @Override
    public final void onRefreshUi() {
        // With no castles the grid keeps its previous adapter.
        castles = model.getCastles();
        if (castles != null) {
            castlesAdapter = new CastlesAdapter(getActivity(), castles);
            castlesGridView.setAdapter(castlesAdapter);
        }
        // The lords and time views are only ever made visible here; without a lords timer they
        // keep whatever visibility they had.
        if (model.hasLordsTimer()) {
            lordsView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            // getTimeLeft is used as seconds: it is compared with 86400 and multiplied by 1000 for
            // the tick.
            int milis = model.getTimeLeft();
            // More than a day left: show whole days separately and count down only the rest
            if (milis > 86400) {
                // Example: 200000 seconds gives 2 days with the plural label, leaving 200000 -
                // 172800 = 27200 seconds, so the tick runs for 27,200,000 ms. Exactly one day gets
                // the singular label.
                days = (int) Math.floor(milis / 86400);
                String day = days > 1 ? getStringRes(R.string.alliance_casle_days) : getStringRes(R.string.alliance_casle_day);
                daysLeftView.setText(String.format("%d %s", days, day));
                daysLeftView.setVisibility(View.VISIBLE);
                milis = (milis - days * 86400) * 1000;
                // The same tick id 1 is removed and then added on every refresh, in both branches.
                timer.remove(1);
                CountdownTimer.CountdownTick tick = new CountdownTimer.CountdownTick(1, milis, timeView);
                timer.add(tick);
            } else {
                // 86400 seconds or less lands here: no day label, and the full time goes to the
                // tick.
                timer.remove(1);
                CountdownTimer.CountdownTick tick = new CountdownTimer.CountdownTick(1, milis * 1000, timeView);
                timer.add(tick);
                daysLeftView.setVisibility(View.GONE);
            }
        }

        // When opened from the end-realm view, jumping to the map is turned off.
        if (params != null && params.containsKey("from_end_realm_view")) {
            viewInMapButton.setEnabled(false);
        } else {
            viewInMapButton.setEnabled(true);
        }

    }

    @Override
    public final boolean isLoadingBlocked() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.castles_alliance_castles);
    }

    @Override
    public final void closeView() {
        super.closeView();
        // Stops the countdown once the base class has closed the view.
        timer.cancel();
    }

    @Override
    public final void onClick(View v) {

        // Every click locks the layout first; only the fallback branch unlocks it here.
        disableLayout();
        disableLayout();
        playSoundFx();
        footersLayout.setVisibility(View.VISIBLE);
        // Each of the three actions stops the countdown before sending its request, and each needs
        // selectedCastle to be set.
        if (v.getId() == R.id.viewInMap) {
            timer.cancel();
            controller.openMapPosition(selectedCastle.getX(), selectedCastle.getY());

        } else if (v.getId() == R.id.spy) {

            timer.cancel();
            // The castle id must be a numeric string, since Integer.parseInt throws otherwise. The
            // same id and coordinates go to both the callback and the request.
            SendSpiesAsyncService sendSpiesAsyncService = AsyncServiceFactory.createAsyncService(
                    SendSpiesAsyncService.class,
                    new SendSpiesCastleCallback(controller.navigationListener, Integer.parseInt(selectedCastle.getId()), selectedCastle.getX(), selectedCastle.getY()));
            sendSpiesAsyncService.loadSendSpiesCastle(Integer.parseInt(selectedCastle.getId()), selectedCastle.getX(), selectedCastle.getY());

        } else if (v.getId() == R.id.attack) {
            timer.cancel();
            String holdingIdStr = selectedCastle.getId();
            // Attack request arguments: the castle id as the target and holding type 22, flagged
            // as coming from the global map.
            Bundle bundle = new Bundle();
            bundle.putInt("attack_holding_type", 22);
            bundle.putString("attack_target_id", holdingIdStr);
            bundle.putBoolean("attack_from_global_map", true);
            AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AttackCastleCallback(bundle, controller.navigationListener));
            service.load();
        } else {
            // Any other view re-enables the layout it just disabled.
            resetState();
            enableLayout();
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Highlights the tapped cell before the footer is filled.
        castlesAdapter.selectedKey = i;
        castlesAdapter.notifyDataSetChanged();
        for (InfluenceCastlesEntity.CastlesItem castlesItem : castles) {
            // Castles are matched by id, not by array index. Position i selects the castle whose
            // id is i + 1, so tapping the first cell picks castle "1". If none matches, the footer
            // is left unchanged.
            if (Integer.parseInt(castlesItem.getId()) == i + 1) {
                // A castle counts as held by an alliance when its alliance id is positive.
                boolean lords = castlesItem.getAllianceId() > 0;
                playSoundFx();
                footersLayout.setVisibility(View.VISIBLE);
                nameView.setText(castlesItem.getName());
                influenceView.setText(StringFormatter.format("%.2f%%", castlesItem.getInfluence()));
                totalInfluenceView.setText(StringFormatter.format("%.2f%%", castlesItem.getTotalInfluence()));
                selectedCastle = castlesItem;
                if (lords) {
                    final int allianceId = castlesItem.getAllianceId();
                    // The name becomes a link that locks the layout and asks for that alliance;
                    // onResult shows the answer.
                    ViewUtils.setClickableStyle(view.getContext(), nameView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            disableLayout();
                            disableLayout();
                            RankingAsyncService rankingAsyncService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                                    new OpenAllianceCallback(controller, controller.navigationListener, allianceId));
                            rankingAsyncService.openAlliance(allianceId);
                        }
                    }, false);
                } else {
                    // A castle not held by an alliance gets a plain white name with no link.
                    ViewUtils.removeLinkStyle(nameView);
                    nameView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.TextColorWhite));
                }

                boolean spyOption = castlesItem.canSpy();
                Drawable spy = ContextCompat.getDrawable(spyButton.getContext(), R.drawable.img_home_espionage);
                // Spying needs both an owning alliance and canSpy. Otherwise the button gets no
                // listener and a greyed icon.
                if (!lords || !spyOption) {
                    spyButton.setOnClickListener(null);
                    BitmapLoader.makeGrayscale(spy);
                } else {
                    spyButton.setOnClickListener(this);
                }
                spyButton.setImageDrawable(spy);

                boolean attackOption = castlesItem.canAttack();
                Drawable attack = ContextCompat.getDrawable(attackButton.getContext(), R.drawable.img_home_attack);
                // Attack depends only on canAttack, whether or not an alliance holds the castle.
                if (!attackOption) {
                    attackButton.setOnClickListener(null);
                    BitmapLoader.makeGrayscale(attack);
                } else {
                    attackButton.setOnClickListener(this);
                }
                attackButton.setImageDrawable(attack);
            }
        }
    }
}
