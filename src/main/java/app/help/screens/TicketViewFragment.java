/*
 * Shows a help ticket: a header with the question, date, subject, an optional player name and a
 * rate icon, above a list of the ticket's answers. The answer button opens either an
 * answer-writing dialog or a rating dialog, chosen by the is_cm_ticket flag read from params on
 * each refresh. Controller results arrive in onResult, which shows the entity's messages first. On
 * success, onResult either opens a player ranking dialog or replaces the model with a fresh
 * ViewTicketEntity. The static getters let helper listener classes reach the fragment's model and
 * controller.
 */
package app.help.screens;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.documentfile.provider.BundlesAndRows;

import org.pelrirel.android.v6.dialog.EntityDialog;
import app.chat.ui.RankingPlayersDialog;
import app.dialogs.BaseLoadingDialog;
import app.dialogs.RatingDialog;
import app.help.controller.HelpHomeController;
import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import app.ranking.callbacks.RankingSubcontroller;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.AnswerEntity;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;

public class TicketViewFragment extends BaseListFragment implements View.OnClickListener, HoldingsController.HoldingsResultListener {
    public int answerIndex;
    /**
     * Both flags are set from the same is_cm_ticket param. cmTicketMode chooses which dialog the
     * answer button opens, and cmTicket hides the rating bar and keeps the button's default text.
     */
    public boolean cmTicketMode;
    public IOButton answerButton;
    public boolean cmTicket;

    /**
     * getModel and getTicketModel both return the same model field. The four Presenter getters
     * below all return the same controller cast to Presenter.
     */
    public static Serializable getModel(TicketViewFragment fragment) {
        return fragment.model;
    }

    public static Presenter getAnswerController(TicketViewFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Serializable getTicketModel(TicketViewFragment fragment) {
        return fragment.model;
    }

    public static Presenter getRateController(TicketViewFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter getPlayerController(TicketViewFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter getController(TicketViewFragment fragment) {
        return (Presenter) fragment.controller;
    }

    @Override
    public final void onResult(Bundle params, Object result) {
        // The entity's messages are shown before the error check, so error messages still appear
        // even though nothing further happens.
        onLanguageChanged();
        BaseEntity entity = (BaseEntity) result;
        showModelMessages(entity);
        if (!AbstractView.hasErrorMessage(entity)) {
            // Any successful result other than these two entity types is ignored.
            if (result instanceof RankingPlayersDialogEntity) {
                RankingPlayersDialogEntity dialogEntity = (RankingPlayersDialogEntity) result;
                RankingSubcontroller controller = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(PlayerDialog.class);
                // The hosting activity must implement PresenterCallback, or this cast throws.
                controller.callback = (Presenter.PresenterCallback) getActivity();
                BaseLoadingDialog playerDialog = DialogFactory.createDialog(RankingPlayersDialog.class, dialogEntity, controller, params, null);
                // The same dismiss listener type is used for the CM answer dialog in onClick.
                playerDialog.addDismissListener(new AnswerDialogDismissListener(this));
                playerDialog.listener = new PlayerListener(this);
                playerDialog.show(getFragmentManager(), "playerDialog");
            } else if (result instanceof ViewTicketEntity) {
                updateModel((ViewTicketEntity) result);
            }
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        ViewGroup headerContainer = view.findViewById(R.id.listview_header);
        // Because a root is passed, inflate attaches the layout to listview_header and returns
        // that container. So headerView is the container itself, which therefore has to be a
        // FrameLayout for the cast to hold.
        headerView = (FrameLayout) getLayoutInflater(getArguments()).inflate(R.layout.view_ticket_header, headerContainer);
        answerButton = view.findViewById(R.id.answer_button);
        answerButton.setOnClickListener(this);
        ((IOButton) view.findViewById(R.id.close_button)).setOnClickListener(this);
        setDivider(getResources().getDrawable(R.drawable.divider_simple), 1);
        this.listView.setSelector(R.drawable.listitem_non_selectable);
        // The footer starts hidden. Both buttons in onClick hide it again as well.
        hideFooter();
        ((HelpHomeController) this.controller).updateListener = this;
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // Bundle.getBoolean returns false when the key is absent, so a missing flag means a
        // regular, non-CM ticket.
        boolean isCmTicket = this.params.getBoolean("is_cm_ticket");
        this.cmTicket = isCmTicket;
        this.cmTicketMode = isCmTicket;
        // Only non-CM tickets get the rate text. CM tickets keep whatever text the layout gives
        // the button.
        if (!this.cmTicket) {
            this.answerButton.setText(R.string.help_rate_answer_button_text);
        }
        RelativeLayout ticketDataView = headerView.findViewById(R.id.ticket_data);
        TextView questionText = ticketDataView.findViewById(R.id.question);
        ViewTicketEntity.TicketData ticketData = ((ViewTicketEntity) this.model).getTicketData();
        questionText.setText(ticketData.getMessage());
        ((TextView) ticketDataView.findViewById(R.id.date)).setText(ticketData.getDate());
        // The icon is only ever made visible here, never hidden again, so once shown it stays
        // shown for later refreshes of the same header.
        if (ticketData.isCanAnswer()) {
            ImageView rateImage = ticketDataView.findViewById(R.id.rate_image);
            rateImage.setVisibility(View.VISIBLE);
            rateImage.setOnClickListener(new TicketRateClickListener(this));
        }
        String playerName = ticketData.getUserName();
        if (playerName != null && !playerName.isEmpty()) {
            TextView playerNameText = ticketDataView.findViewById(R.id.player_name);
            playerNameText.setVisibility(View.VISIBLE);
            playerNameText.setText(playerName);
            String playerId = ((ViewTicketEntity) this.model).getTicketData().getUserId();
            // The name becomes blue and clickable only when the ticket also carries a user id. A
            // name without an id stays plain text.
            if (playerId != null) {
                playerNameText.setTextColor(getResources().getColor(R.color.TextColorBlue));
                playerNameText.setOnClickListener(new PlayerNameClickListener(this, playerId));
            }
        }
        ((TextView) headerView.findViewById(R.id.subject_tv)).setText(((ViewTicketEntity) this.model).getTicketData().getSubject());
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.view_ticket_footer;
    }

    @Override
    public final Object[] loadItems() {
        // Rows come from the ticket's answers, each of which is cast to AnswerEntity in
        // bindItemView.
        return ((ViewTicketEntity) this.model).getTicketData().getAnswers();
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.component_ask_friend_questions_list_item;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.answer_button) {
            // The layout is disabled before either dialog opens. Each dialog gets a dismiss
            // listener attached below.
            disableLayout();
            hideFooter();
            if (this.cmTicketMode) {
                // CM path: a dialog with answer and close buttons whose scrollable body is the
                // answer-writing layout, with its result handled by AskCmAnswerCallback.
                Bundle dialogArgs = BundlesAndRows.intAndBooleanBundle("positive_bnt_txt_id", R.string.help_answer_button_text, "positive_bnt", true);
                dialogArgs.putInt("negative_btn_txt_id", R.string.close);
                dialogArgs.putBoolean("negative_bnt", true);
                dialogArgs.putInt("title_txt_id", R.string.help_answer_ticket_dialog_title);
                dialogArgs.putInt("layout_r_id_scrollable", R.layout.ask_cm_create_answer_dialog);
                AskCmAnswerCallback callback = new AskCmAnswerCallback(this);
                MessageDialog answerDialog = DialogFactory.createDialog(AskCmAnswerDialog.class, dialogArgs, callback);
                answerDialog.addDismissListener(new AnswerDialogDismissListener(this));
                answerDialog.show(getFragmentManager(), "answer dialog");
                // The return keeps the CM path from falling through to the rating dialog below.
                return;
            }
            // Non-CM path: the same button setup, but with a rating layout, RatingDialog and a
            // different dismiss listener.
            Bundle dialogArgs = BundlesAndRows.intAndBooleanBundle("positive_bnt_txt_id", R.string.help_rate_answer_button_text, "positive_bnt", true);
            dialogArgs.putInt("negative_btn_txt_id", R.string.close);
            dialogArgs.putBoolean("negative_bnt", true);
            dialogArgs.putInt("title_txt_id", R.string.help_rate_answer_dialog_title);
            dialogArgs.putInt("layout_r_id_scrollable", R.layout.ask_friend_rate_answer_dialog);
            RateAnswerCallback callback = new RateAnswerCallback(this);
            MessageDialog rateDialog = DialogFactory.createDialog(RatingDialog.class, dialogArgs, callback);
            rateDialog.addDismissListener(new AnswerRateDismissListener(this));
            rateDialog.show(getFragmentManager(), "rate answer dialog");
        } else if (v.getId() == R.id.close_button) {
            hideFooter();
        }
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.alliance_polls_create_poll_question_lbl);
    }

    @Override
    public final void setupEmptyView(View view) {
        TextView emptyView = view.findViewById(android.R.id.empty);
        // Blank text means an empty answer list shows nothing rather than a message.
        emptyView.setText("");
        this.listView.setEmptyView(emptyView);
    }

    @Override
    public final void bindItemView(View view, int position, Object item) {
        AnswerEntity answer = (AnswerEntity) item;
        ((ImageView) view.findViewById(R.id.question_image)).setBackgroundResource(R.drawable.img_system_messages_positive);
        ((TextView) view.findViewById(R.id.question)).setText(answer.message);
        ((TextView) view.findViewById(R.id.date)).setText(answer.date);
        // Visibility is set in both branches because ListView recycles row views, so a row that
        // last showed a rateable answer must be reset.
        final boolean rateable = answer.isCanRate();
        final String answerId = answer.answerId;
        if (rateable) {
            ImageView rateImage = view.findViewById(R.id.rate_image);
            rateImage.setVisibility(View.VISIBLE);
            rateImage.setOnClickListener(new RateAnswerClickListener(this, answerId));
        } else {
            view.findViewById(R.id.rate_image).setVisibility(View.GONE);
        }
        // The bar needs both a rateable answer and a non-CM ticket. For example, a rateable answer
        // on a CM ticket shows the rate icon but no bar.
        if (answer.isCanRate() && !this.cmTicket) {
            RatingBar ratingBar = view.findViewById(R.id.rate_bar);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(answer.rating);
            ratingBar.setOnTouchListener(new RatingBarTouchListener());
            ratingBar.setOnClickListener(null);
        } else {
            view.findViewById(R.id.rate_bar).setVisibility(View.GONE);
        }
        String playerName = answer.userName;
        // The name row is shown only for a non-null, non-empty name and is hidden otherwise, again
        // because rows are recycled.
        if (playerName != null && !playerName.isEmpty()) {
            TextView playerNameText = view.findViewById(R.id.player_name);
            playerNameText.setVisibility(View.VISIBLE);
            playerNameText.setText(playerName);
        } else {
            view.findViewById(R.id.player_name).setVisibility(View.GONE);
        }
    }
}
