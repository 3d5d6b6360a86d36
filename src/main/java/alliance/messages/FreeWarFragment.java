/*
 * Shows a free-war declaration message as a two-row list of the attacker and defender alliances,
 * with a header description and a footer that holds a declare-war button. Clicking the button asks
 * the server for a confirmation text through getConfirmationMsg. A ConfirmationMessageEntity
 * result opens a confirm dialog, confirming it calls declareWar with the attacker id, and a later
 * MessageEntity result adds a done label to the footer. Clicking an alliance image or name, whose
 * tag holds the alliance id, requests that alliance through RankingAsyncService, and a
 * RankingAlliancesDialogEntity result opens it in a ranking dialog. The model is cast to
 * StartFreeWarEntity and the controller to FreeWarController throughout.
 */
package alliance.messages;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.NameLookups;
import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.util.ArrayList;
import java.util.List;

import app.callback3.FreeWarConfirmationRequest;
import app.callback3.FreeWarController;
import app.callback3.FreeWarDeclareRequest;
import app.callback3.FreeWarOpenAllianceRequest;
import app.dialogs.BaseLoadingDialog;
import app.map.holdings.HoldingsController;
import app.ranking.callbacks.RankingBase;
import entities.RankedAllianceItem;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import ranking.RankingAlliancesDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ConfirmationMessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.NumberUtils;

public class FreeWarFragment extends BaseListFragment implements
        HoldingsController.HoldingsResultListener, View.OnClickListener {

    /**
     * Assigned in onHeaderInflated. onRefreshUi writes to it, so the header must be inflated
     * before a refresh.
     */
    public TextView descriptionView;

    @Override
    public final void onResult(Bundle urlParams, Object entity) {
        onLanguageChanged();
        // A null entity is ignored entirely, and no messages are shown.
        if (entity != null) {
            BaseEntity result = (BaseEntity) entity;
            showModelMessages(result);
            if (!AbstractView.hasErrorMessage(result)) {
                // The branches are exclusive and checked in this order; any other entity type is
                // ignored.
                if (entity instanceof ConfirmationMessageEntity) {
                    String message = ((ConfirmationMessageEntity) entity)
                            .getConfirmMessage();
                    // No extras are passed, so onNoticeConfirmed takes everything it needs from
                    // the model.
                    showConfirmDialog(null, message);
                } else if (entity instanceof MessageEntity) {
                    // Passing true adds the done label rather than the button.
                    showDeclareWarControls(true);
                } else if (entity instanceof RankingAlliancesDialogEntity) {
                    RankingAlliancesDialogEntity dialogEntity = (RankingAlliancesDialogEntity) entity;
                    BasePresenter playersDialogPresenter = (RankingBase) PresenterAndIsometricHelpers.newPresenter(RankingAlliancesDialog.class);
                    playersDialogPresenter.callback = (Presenter.PresenterCallback) getActivity();

                    BaseLoadingDialog rankingDialog = DialogFactory.createDialog(RankingAlliancesDialog.class, dialogEntity,
                            playersDialogPresenter, urlParams, null);
                    rankingDialog.addDismissListener(new FreeWarDismissListener(this));
                    rankingDialog
                            .show(getFragmentManager(), "playerDialog");
                }
            }
        }
    }

    @Override
    public final void onNoticeConfirmed(MessageDialog dialog) {
        // Declares war using only the attacker id from the model; the dialog and its extras are
        // not read.
        StartFreeWarEntity entity = (StartFreeWarEntity) model;
        StartFreeWarEntity.Attacker attacker = entity.getAttacker();
        int attackerId = attacker.getId();
        FreeWarController controller = (FreeWarController) this.controller;
        AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, new FreeWarDeclareRequest(controller, controller.callback)).declareWar(attackerId);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        ((FreeWarController) controller).view = this;
        super.onChildLayoutReady(view);
        // The list is hidden and itemsEnabled is cleared. Taps on a row's image and name still
        // reach onClick through the listeners bindItemView sets on them.
        hideList();
        itemsEnabled = false;
    }

    @Override
    public final void onRefreshUi() {
        // The base refresh runs first, before the header text and footer are set.
        super.onRefreshUi();
        StartFreeWarEntity entity = (StartFreeWarEntity) model;
        StartFreeWarEntity.Attacker attacker = entity.getAttacker();
        StartFreeWarEntity.Defender defender = entity.getDefender();
        String rawMessage = getStringRes(R.string.msg_alliance_war_declare_message);
        String aName = attacker.getName();
        String dName = defender.getName();
        // The template takes the attacker name and then the defender name as its two arguments.
        String message = String.format(rawMessage, aName,
                dName);

        descriptionView.setText(message);
        // Every call adds another footer, so each refresh builds a new declare-war button.
        showDeclareWarControls(false);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final Object[] loadItems() {
        // Always returns exactly two items, the attacker at position 0 and the defender at
        // position 1, both as RankedAllianceItem.
        StartFreeWarEntity entity = (StartFreeWarEntity) model;
        StartFreeWarEntity.Attacker attacker = entity.getAttacker();
        StartFreeWarEntity.Defender defender = entity.getDefender();
        List<RankedAllianceItem> items = new ArrayList<>(2);
        items.add(attacker);
        items.add(defender);
        return items.toArray(new RankedAllianceItem[2]);
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.header_free_war;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.item_free_war;
    }

    @Override
    public final void onClick(View view) {
        playSoundFx();

        // Any Button instance counts as the declare-war click. It only requests a confirmation
        // text; the war itself is declared later, in onNoticeConfirmed.
        if (view instanceof Button) {
            int aId = ((StartFreeWarEntity) model).getAttacker().getId();
            FreeWarController controller = (FreeWarController) this.controller;
            AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, new FreeWarConfirmationRequest(controller, controller.callback)).getConfirmationMsg(aId);
        } else {
            // Other views must carry an Integer tag, as bindItemView sets on the image and name. A
            // missing tag would throw NullPointerException on unboxing.
            int id = (int) view.getTag();

            // An id of 0 or less sends no request.
            if (id > 0) {
                FreeWarController controller = (FreeWarController) this.controller;
                // The request callback is given the alliance id, and the same id is passed to
                // openAlliance.
                RankingAsyncService rankingService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new FreeWarOpenAllianceRequest(controller, controller.callback, id));
                rankingService.openAlliance(id);
            }
        }

    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.msg_alliance);
    }

    @Override
    public final void bindItemView(View view, int position, Object item) {
        // Both the image and the name carry the alliance id as their tag and this fragment as
        // their listener, and onClick reads the tag back.
        RankedAllianceItem alliance = (RankedAllianceItem) item;
        URLImageView allianceImage = (URLImageView) view
                .findViewById(R.id.image);
        getActivity();
        allianceImage.loadImage(-1, -1,
                alliance.getAvatarUrl()
        );
        allianceImage.setTag(alliance.getId());
        allianceImage.setOnClickListener(this);

        TextView name = (TextView) view.findViewById(R.id.name);
        name.setTag(alliance.getId());
        SpannableString text = new SpannableString(alliance.getName());
        // The underline covers the whole name, from 0 to its length, with no span flags.
        text.setSpan(new UnderlineSpan(), 0, alliance.getName().length(), 0);

        name.setText(text);
        name.setOnClickListener(this);

        TextView membersCount = (TextView) view
                .findViewById(R.id.members_count);
        int membersCountValue = alliance.getMembersCount();
        String tempMemberCount = getStringRes(R.string.free_war_members_count);
        membersCount.setText(String.format(tempMemberCount,
                membersCountValue));

        TextView memberPoints = (TextView) view
                .findViewById(R.id.points);
        // The points value stays boxed for wholeFormat. The same two local variables are reused
        // below for military points.
        Integer points = alliance.getPoints();
        String formattedPoints = NumberUtils.wholeFormat.format(points);
        String tempPoints = getStringRes(R.string.free_war_members_points);
        memberPoints.setText(String.format(tempPoints,
                formattedPoints));

        TextView memberMilitaryPoints = (TextView) view.findViewById(R.id.military_points);
        points = alliance.getMilitaryPoints();
        formattedPoints = NumberUtils.wholeFormat.format(points);
        tempPoints = getStringRes(R.string.free_war_members_military_points);
        memberMilitaryPoints.setText(String.format(tempPoints,
                formattedPoints));

        TextView status = (TextView) view.findViewById(R.id.status);
        int rawStatus = alliance.getRelation();
        Resources resources = getActivity().getResources();
        // The raw relation code is used twice, once to look up its standing name and once for the
        // coloring of that name.
        status.setText(NameLookups.standingColoredText(resources, NameLookups.standingName(resources, rawStatus), rawStatus));
    }

    @Override
    public final void onHeaderInflated(View headerView) {
        // Runs when the list header is inflated and captures the view that onRefreshUi fills.
        descriptionView = (TextView) headerView
                .findViewById(R.id.tv_message);
    }

    /**
     * When done is false, adds a declare-war button wired to onClick. When it is true, adds a
     * single-line done label. Either way, a fresh TwoColumnsLayout is added as a footer and the
     * footer is shown.
     */
    public final void showDeclareWarControls(boolean done) {
        TwoColumnsLayout buttons = new TwoColumnsLayout(getActivity(), null);

        if (!done) {
            List<View> views = new ArrayList<>();
            IOButton declareWarButton = new IOButton(getActivity());
            declareWarButton.setText(getStringRes(R.string.free_war_declare_war));
            declareWarButton.setOnClickListener(this);
            views.add(declareWarButton);
            buttons.setViews(views);
        } else {
            List<View> views = new ArrayList<>();
            TextView declareWarDone = new TextView(getActivity());
            declareWarDone.setSingleLine();
            declareWarDone.setText(getStringRes(R.string.free_war_declare_done));
            views.add(declareWarDone);
            buttons.setViews(views);
        }

        addFooterView(buttons);
        showFooter();
    }
}
