/*
 * Shared base for the received and sent diplomacy-proposal tabs: it loads the proposals for
 * whichever tab the subclass is and binds each proposal into a list row. onRefreshUi does one of
 * two things. It hands a loaded AllianceDiplomacyReceivedSentEntity to the base refresh, or it
 * starts the async load, with the tab chosen by whether this instance is a
 * ReceivedDiplomacyFragment. loadItems and bindItemView read that entity, so they depend on the
 * model already having that type. Subclasses decide through canAcceptInvitations whether the
 * accept button appears, and ranking results open an alliance dialog.
 */
package alliance.diplomacy;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import alliance.AllianceDiplomacyBase;
import alliance.RightsGrantedCallback;
import app.dialogs.BaseLoadingDialog;
import app.map.holdings.HoldingsController;
import app.mvc.view.BaseTabChild;
import app.ranking.callbacks.RankingBase;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import ranking.RankingAlliancesDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyReceivedSentAsyncService;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.ViewUtils;

public abstract class DiplomacyListFragment extends BaseTabChild implements HoldingsController.HoldingsResultListener {

    /**
     * All three accessors return the same controller cast to Presenter and differ only in name.
     */
    public static Presenter acceptController(DiplomacyListFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter rankingController(DiplomacyListFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter declineController(DiplomacyListFragment fragment) {
        return (Presenter) fragment.controller;
    }

    @Override
    public final void onResult(Bundle values, Object result) {
        notifyTabHost();
        showModelMessages((BaseEntity) result);
        if (result instanceof RankingAlliancesDialogEntity) {
            // Ranking results open an alliance dialog whose presenter reports to the hosting
            // activity; its dismiss listener is built around this fragment.
            BasePresenter controller = (RankingBase) PresenterAndIsometricHelpers.newPresenter(RankingAlliancesDialog.class);
            controller.callback = (Presenter.PresenterCallback) getActivity();
            BaseLoadingDialog dialogFragment = DialogFactory.createDialog(
                    RankingAlliancesDialog.class, (RankingAlliancesDialogEntity) result, controller, values, null);
            dialogFragment.addDismissListener(new PlayerDialogCloseListener(this));
            dialogFragment.show(getFragmentManager(), "playerDialog");
        }
    }

    @Override
    public final void onChildLayoutReady(View layout) {
        // Disabled first, so the list cannot be used until onRefreshUi sees loaded data.
        disableLayout();
        super.onChildLayoutReady(layout);
    }

    @Override
    public final void onRefreshUi() {
        // Until the model holds received/sent data, a refresh starts a load instead of drawing.
        // Once it does, the base refresh draws and the view is enabled.
        if (model instanceof AllianceDiplomacyReceivedSentEntity) {
            super.onRefreshUi();
            enableViewRoot();
        } else {
            disableLayout();
            BasePresenter presenter = (AllianceDiplomacyBase) controller;
            // The flag is true only for a ReceivedDiplomacyFragment, which is how one base class
            // serves both tabs. The result callback wraps the controller's own callback.
            AsyncServiceFactory.createAsyncService(AllianceDiplomacyReceivedSentAsyncService.class,
                    new RightsGrantedCallback(presenter.callback))
                    .loadReceivedSend(this instanceof ReceivedDiplomacyFragment);
        }
    }

    @Override
    public final Object[] loadItems() {
        // Casts the model, so this is valid only once the model is the received/sent entity.
        return ((AllianceDiplomacyReceivedSentEntity) model).getAlliances();
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        // Every row uses this same layout, whatever the view type.
        return R.layout.list_item_diplomacy_received_sent_tab;
    }

    @Override
    public final void bindItemView(View view, int position, Object item) {
        AllianceDiplomacyReceivedSentEntity.AlliancesItem alliance = (AllianceDiplomacyReceivedSentEntity.AlliancesItem) item;
        ((AllianceDiplomacyBase) controller).view = this;
        TextView allianceName = (TextView) view.findViewById(R.id.received_sent_alliance_name);
        allianceName.setText(alliance.getName());
        int allianceId = alliance.getId();
        // Only positive ids get the underline, the clickable colour and a listener; any other id
        // leaves the name as plain text.
        if(allianceId > 0) {
            allianceName.setPaintFlags(allianceName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            allianceName.setTextColor(getResources().getColor(R.color.ClickableAllianceColor));
            allianceName.setOnClickListener(new OpenAllianceClickListener(this, allianceId));
        }
        String change = getStringRes(R.string.diplomacy_received_change_relations);
        TextView proposedChange = (TextView) view.findViewById(R.id.received_sent_proposed_change);
        // colours keep only their RGB part for the HTML font tag
        String currentRel = ViewUtils.getRelationText(alliance.relationId, getActivity(), true);
        String colorCurrent = Integer.toHexString(ViewUtils.getRelationColor(alliance.relationId, getActivity()) & 0xffffff);
        String newRel = ViewUtils.getRelationText(alliance.toRelationId, getActivity(), true);
        // For example, a colour of 0xFF33AA00 masks to 0x33AA00, which toHexString writes as
        // 33aa00 after the '#'.
        String colorNew = Integer.toHexString(0xffffff & ViewUtils.getRelationColor(alliance.toRelationId, getActivity()));

        // The localized template is filled with the current and then the proposed relation. Each
        // is wrapped in a font tag, and Html.fromHtml turns both into coloured text.
        proposedChange.setText(Html.fromHtml(LocaleManager.formatLocalized(change,
                        androidx.concurrent.futures.ConcatAndColorHelpers.concat("<font color='#", colorCurrent, "'>", currentRel, "</font>"),
                        androidx.concurrent.futures.ConcatAndColorHelpers.concat("<font color='#", colorNew, "'>", newRel, "</font>")
                )
        ));
        Button acceptInvitation = (Button) view.findViewById(R.id.received_sent_accept_invitation);
        if(canAcceptInvitations()) { // Accept/Decline invitation to be seen only from alliance with rights
            acceptInvitation.setVisibility(View.VISIBLE);
            // The listener captures this row's whole proposal, not just its id.
            acceptInvitation.setOnClickListener(new AcceptInvitationClickListener(this, alliance));
        } else {
            acceptInvitation.setVisibility(View.GONE);
        }
        TextView textReceivedSent = (TextView) view.findViewById(R.id.received_sent_proposal_valid_until);
        String valid = getStringRes(R.string.diplomacy_received_proposal_valid_until);
        // endDate is inserted as given into the localized validity template.
        textReceivedSent.setText(LocaleManager.formatLocalized(valid, alliance.endDate));
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    /**
     * Subclasses answer whether rows show the accept button.
     */
    public abstract boolean canAcceptInvitations();
}
