/*
 * Shows the alliance treasury's donations tab: a header with the alliance's wood, stone, iron and
 * gold totals, and one row per member with name, percent and that member's four resource amounts.
 * onChildLayoutReady registers the fragment as the treasury controller's result listener and
 * caches the header views. onRefreshUi then stores the current player's id and fills the header,
 * while loadItems and bindItemView supply and draw the rows. Results passed to onResult are used
 * to open a player dialog when they carry ranking player data.
 */
package xm;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;

import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

import app.ranking.callbacks.RankingSubcontroller;
import app.mvc.view.BaseTabChild;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import app.dialogs.BaseLoadingDialog;

public class AllianceDonationsFragment extends BaseTabChild implements HoldingsController.HoldingsResultListener {

    public TextView goldCountView;
    public TextView woodCountView;
    public TextView ironCountView;
    public TextView stoneCountView;
    public int currentPlayerId;

    /**
     * Casts the fragment's controller field to Presenter for code that holds only the fragment;
     * the cast throws ClassCastException if the controller does not implement Presenter.
     */
    public static Presenter getController(AllianceDonationsFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter getTreasuryController(AllianceDonationsFragment fragment) {
        return (Presenter) fragment.controller;
    }

    @Override
    public final void onResult(Bundle extras, Object entity) {
        onLanguageChanged();
        notifyTabHost();
        if (entity instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity dialogEntity = (RankingPlayersDialogEntity) entity;
            BasePresenter presenter = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(PlayerDialog.class);
            // The hosting activity becomes the presenter's callback; the cast throws
            // ClassCastException if that activity does not implement Presenter.Callback.
            presenter.callback = (Presenter.Callback) getActivity();
            BaseLoadingDialog dialog = DialogFactory.create(PlayerDialog.class, dialogEntity, presenter, extras, null);
            dialog.setDismissListener(new DismissListener(this));
            dialog.buttonListener = new InviteResultListener(this);
            dialog.show(getFragmentManager(), "playerDialog");
        }
    }

    @Override
    public final void onChildLayoutReady(View root) {
        super.onChildLayoutReady(root);
        itemsEnabled = false;
        ((AllianceTreasuryController) controller).resultListener = this;
        // The header views are cached here because onRefreshUi writes to them, so a refresh before
        // this method has run would find them null.
        goldCountView = root.findViewById(R.id.gold_count);
        woodCountView = root.findViewById(R.id.wood_count);
        stoneCountView = root.findViewById(R.id.stone_count);
        ironCountView = root.findViewById(R.id.iron_count);
    }

    @Override
    public final void onRefreshUi() {
        // Read before super.onRefreshUi() so rows bound during it compare against the new player
        // id.
        currentPlayerId = ((AllianceTreasuryAllDonationsTabEntity) model).getCurrentPlayerId();
        super.onRefreshUi();
        // Each alliance total is read from the model and shown abbreviated by
        // NumberUtils.formatAbbreviated, in the same way as each row's amounts.
        AllianceTreasuryAllDonationsTabEntity.AllianceResources r = ((AllianceTreasuryAllDonationsTabEntity) model)
                .getAllianceResources();
        long wood = r.getWood();
        woodCountView.setText(NumberUtils.formatAbbreviated(wood));
        long stone = r.getStone();
        stoneCountView.setText(NumberUtils.formatAbbreviated(stone));
        long iron = r.getIron();
        ironCountView.setText(NumberUtils.formatAbbreviated(iron));
        long gold = r.getGold();
        goldCountView.setText(NumberUtils.formatAbbreviated(gold));
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final String getEmptyMessage() {
        return getStringRes(R.string.alliance_tresury_all_donations_empty);
    }

    @Override
    public final Object[] loadItems() {
        AllianceTreasuryAllDonationsTabEntity.WeldaTecItem[] array = ((AllianceTreasuryAllDonationsTabEntity) model)
                .getMembers();
        // A null or empty member array shows the empty message, but the array, null included, is
        // still returned to the caller.
        if (array == null || array.length == 0) {
            showEmptyMessage();
        }
        return array;
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.component_resources_compressed_layout;
    }

    @Override
    public final int getLayoutResForViewType(int unused) {
        // Every view type gets the same row layout, so the parameter is ignored.
        return R.layout.list_item_alliance_treasury_all_donations;
    }

    @Override
    public final void bindItemView(View itemView, int position, Object data) {
        AllianceTreasuryAllDonationsTabEntity.WeldaTecItem item = (AllianceTreasuryAllDonationsTabEntity.WeldaTecItem) data;

        // Setting the background in both branches means a row never keeps a highlight from an
        // earlier bind; only the row whose id equals currentPlayerId is tinted gold.
        if (item.getId() == currentPlayerId) {
            itemView.setBackgroundColor(getResources().getColor(R.color.BackgroundTransparentGold));
        } else {
            itemView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }

        TextView donationPlayerName = itemView.findViewById(R.id.donation_player_name);
        donationPlayerName.setText(item.getName());
        // The player's id is stored as the view's tag, so a click handler given only the view can
        // tell which player was tapped.
        donationPlayerName.setTag(item.getId());
        ViewUtils.setClickableStyle(getActivity(), donationPlayerName, new PlayerClickListener(this), true);

        TextView donationPlayerPercent = itemView.findViewById(R.id.donation_player_percent);
        donationPlayerPercent.setText(item.getPercent());

        AllianceTreasuryAllDonationsTabEntity.WeldaTecItem.Resources d = item.getResources();
        long wood = d.getWood();
        TextView woodCount = itemView.findViewById(R.id.wood_count);
        woodCount.setText(NumberUtils.formatAbbreviated(wood));

        long iron = d.getIron();
        TextView ironCount = itemView.findViewById(R.id.iron_count);
        ironCount.setText(NumberUtils.formatAbbreviated(iron));

        long stone = d.getStone();
        TextView stoneCount = itemView.findViewById(R.id.stone_count);
        stoneCount.setText(NumberUtils.formatAbbreviated(stone));

        long gold = d.getGold();
        TextView goldCount = itemView.findViewById(R.id.gold_count);
        goldCount.setText(NumberUtils.formatAbbreviated(gold));
    }
}
