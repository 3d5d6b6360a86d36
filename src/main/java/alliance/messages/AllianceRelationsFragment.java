/*
 * Shows a system message in which another alliance offers a new relation, along with that
 * alliance's name, avatar, member count, points, military points and current relation. The player
 * can accept or decline the offer. onChildLayoutReady binds the view fields and registers the
 * fragment as the controller's view and as the click listener for both buttons, so it must run
 * before onRefreshUi. onClick puts a boolean "accept_offer" into a bundle and opens a confirm
 * dialog, and onNoticeConfirmed reads it back and sends it with the "message_id" from params
 * through MessagesSystemAllianceRelationsAsyncService. onResult shows the returned messages,
 * appends a footer line for a type-1 message, and opens an alliance ranking dialog for a
 * RankingAlliancesDialogEntity.
 */
package alliance.messages;

import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import app.callback3.AllianceRelationsAcceptRequest;
import org.pelrirel.android.v6.mvc.controller.messages2.AllianceRelationsController;
import app.dialogs.BaseLoadingDialog;
import app.map.holdings.HoldingsController;
import app.ranking.callbacks.RankingBase;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import ranking.RankingAlliancesDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAllianceRelationsAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.ViewUtils;

public class AllianceRelationsFragment extends
        AbstractView<MessagesSystemAllianceRelationsEntity, AllianceRelationsController>
        implements View.OnClickListener,
        HoldingsController.HoldingsResultListener {

    /**
     * These view references are assigned in onChildLayoutReady and are null until then, so
     * onRefreshUi depends on that call having run first.
     */
    public TextView shortMessageView;
    public TextView mainTextView;
    public TextView allianceNameView;
    public TextView membersView;
    public TextView pointsView;
    public TextView militaryPointsView;
    public TextView relationsView;
    public URLImageView avatarView;
    /**
     * Set to this in onChildLayoutReady; no other use appears in this class.
     */
    public AllianceRelationsFragment selfFragment;

    public AllianceRelationsFragment() {
        super();
        // Chooses the inherited footer layout for relations messages at construction.
        baseFooterLayout = R.layout.footer_message_system_alliance_relations;
    }

    /**
     * Returns the controller cast to Presenter; the cast throws ClassCastException if the
     * controller is not one.
     */
    public static Presenter controllerOf(AllianceRelationsFragment fragment) {
        return (Presenter) fragment.controller;
    }

    @Override
    public final void onResult(Bundle urlParams, Object entity) {
        onLanguageChanged();
        BaseEntity result = (BaseEntity) entity;
        showModelMessages(result);
        // When any message has type 1, the text of the first message is also appended as a new
        // footer TextView, on top of what showModelMessages shows. Only index 0 is read.
        if (AbstractView.hasMessageOfType(result, new int[]{1})) {
            String error = result.getMessages()[0].getText();
            TextView errorView = new TextView(getActivity());
            errorView.setText(error);
            addFooterView(errorView);
        }
        // This check runs whether or not the type-1 check matched. A fresh RankingAlliancesDialog
        // presenter takes the hosting activity as its callback, and that cast throws if the
        // activity does not implement Presenter.PresenterCallback.
        if (entity instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity dialogEntity = (RankingAlliancesDialogEntity) entity;
            BasePresenter playersDialogPresenter = (RankingBase) PresenterAndIsometricHelpers.newPresenter(RankingAlliancesDialog.class);
            playersDialogPresenter.callback = (Presenter.PresenterCallback) getActivity();

            BaseLoadingDialog rankingDialog = DialogFactory.createDialog(RankingAlliancesDialog.class, dialogEntity,
                    playersDialogPresenter, urlParams, null);
            // The dismiss listener is built with this fragment. The dialog is registered with the
            // fragment manager under the tag "playerDialog".
            rankingDialog.addDismissListener(new AllianceRelationsDismissListener(this));
            rankingDialog.show(getFragmentManager(), "playerDialog");
        }
    }

    @Override
    public final void onNoticeConfirmed(MessageDialog dialog) {
        // Nothing is sent when params is null or lacks "message_id". Bundle.getBoolean returns
        // false for a missing "accept_offer" key, so a dialog without that extra sends a decline.
        if (null != params && params.containsKey("message_id")) {
            int messageId = params.getInt("message_id");
            boolean accept = dialog.getExtras().getBoolean("accept_offer");
            AllianceRelationsController controller = this.controller;
            // The request callback also receives messageId, alongside the controller and its
            // callback.
            AsyncServiceFactory.createAsyncService(MessagesSystemAllianceRelationsAsyncService.class, new AllianceRelationsAcceptRequest(controller, controller.callback, messageId)).acceptDeclineOffer(messageId, accept);
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // The controller cast throws if the controller is not an AllianceRelationsController. Both
        // buttons route to onClick, which tells them apart by id.
        selfFragment = this;
        ((AllianceRelationsController) controller).view = this;
        ((Button) view.findViewById(R.id.alliance_relations_accept)).setOnClickListener(this);
        ((Button) view.findViewById(R.id.alliance_relations_decline)).setOnClickListener(this);
        shortMessageView = view.findViewById(R.id.alliance_relations_short_message);
        mainTextView = view.findViewById(R.id.alliance_relations_main_text);
        allianceNameView = view.findViewById(R.id.alliance_relations_alliance_name);
        membersView = view.findViewById(R.id.alliance_relations_members);
        pointsView = view.findViewById(R.id.alliance_relations_points);
        militaryPointsView = view.findViewById(R.id.alliance_relations_military_points);
        relationsView = view.findViewById(R.id.alliance_relations_relations);
        avatarView = view.findViewById(R.id.alliance_relations_avatar);
    }

    @Override
    public final void onRefreshUi() {
        // Two relation values are used: getOfferedRelation feeds the short headline, and
        // getRelation feeds the relations line and its color.
        MessagesSystemAllianceRelationsEntity.Alliance allianceItem = model.getAlliance();
        int allianceId = allianceItem.getId();
        String errorMessage = model.getErrorMessage();
        int relation = allianceItem.getOfferedRelation();
        String allianceName = allianceItem.getName();
        String relationText = ViewUtils.getRelationText(relation, getActivity(), true);
        // The localized template is filled with the alliance name and the offered relation's text,
        // in that order.
        String text = LocaleManager.formatLocalized(getStringRes(R.string.message_system_alliance_short), allianceName, relationText);
        shortMessageView.setText(text);
        allianceName = allianceItem.getName();
        // SPANNABLE makes getText return a Spannable, so the cast below holds. Both spans cover
        // the full name, and LinkMovementMethod lets the text deliver touches to them.
        allianceNameView.setText(allianceName, TextView.BufferType.SPANNABLE);
        Spannable sp = (Spannable) allianceNameView.getText();
        int nameLen = allianceName.length();
        sp.setSpan(new AllianceOpenSpan(this, allianceId), 0, nameLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int allianceNameColor = getResources().getColor(R.color.TextColorInDefaultBackground);
        sp.setSpan(new ForegroundColorSpan(allianceNameColor), 0, nameLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        allianceNameView.setMovementMethod(LinkMovementMethod.getInstance());
        getActivity();
        avatarView.loadImage(-1, -1, allianceItem.getAvatarUrl());
        int members = allianceItem.getMembersCount();
        // formatLocalized fills each count template with the raw int; the first of these is the
        // member count.
        String membersText = LocaleManager.formatLocalized(getStringRes(R.string.alliance_relations_members), members);
        membersView.setText(membersText);
        int points = allianceItem.getPoints();
        String pointsText = LocaleManager.formatLocalized(getStringRes(R.string.alliance_relations_points), points);
        pointsView.setText(pointsText);
        int militaryPoints = allianceItem.getMilitaryPoints();
        String milPointsText = LocaleManager.formatLocalized(getStringRes(R.string.alliance_relations_military_points), militaryPoints);
        militaryPointsView.setText(milPointsText);
        // leagueName holds the current relation code. It is passed to both the text lookup and the
        // color lookup so the label and its color match.
        int leagueName = allianceItem.getRelation();
        String leagueText = ViewUtils.getRelationText(leagueName, getActivity(), true);
        relationsView.setText(leagueText);
        relationsView.setTextColor(ViewUtils.getRelationColor(leagueName, getActivity()));
        String mainText = model.getText();
        mainTextView.setText(mainText);
        // A null or empty error message adds nothing. A non-empty one adds a new footer TextView
        // on every refresh.
        if (errorMessage != null && errorMessage.length() > 0) {
            TextView errorView = new TextView(getActivity());
            errorView.setText(errorMessage);
            addFooterView(errorView);
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        // Returns false so this view does not take over back presses.
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_message_system_alliance_relations;
    }

    @Override
    public final void onClick(View v) {
        playSoundFx();
        String message = "";
        Bundle extras = new Bundle();
        // Views other than the two buttons fall through both checks and do nothing.
        if (v.getId() == R.id.alliance_relations_accept) {
            message = getStringRes(R.string.alliance_relation_accept_msg);
            extras.putBoolean("accept_offer", true);
            showConfirmDialog(extras, message);
        } else if (v.getId() == R.id.alliance_relations_decline) {
            message = getStringRes(R.string.alliance_relation_decline_msg);
            extras.putBoolean("accept_offer", false);
            showConfirmDialog(extras, message);
        }
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.message_system_alliance);
    }
}
