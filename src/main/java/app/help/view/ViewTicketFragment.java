/*
 * Shows one help ticket: a header with its subject, message, date and author, and a list of its
 * answers. A footer button opens either an answer dialog or a rating dialog. onChildLayoutReady
 * inflates the header, wires the buttons and registers with HelpTicketController so results reach
 * onResult, where a ViewTicketEntity replaces the model and a RankingPlayersDialogEntity opens a
 * player dialog. onRefreshUi reads "is_cm_ticket" from params to set canAnswer and fill the
 * header, and loadItems feeds the ticket's answers to bindItemView.
 */
package app.help.view;

import app.map.holdings.HoldingsController;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.AnswerEntity;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;

import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import app.ui3.RatingDialog;
import app.factory.ControllerFactory;
import help.HelpTicketController;
import app.controller.BaseScreenController;
import app.controller.ScreenNavigator;
import app.ranking.RankingPlayerDialog;
import rankingcontrol.RankingPlayerController;
import app.util.BundleFactory;

public class ViewTicketFragment extends BaseListFragment implements View.OnClickListener, HoldingsController.HoldingsResultListener {

    public IOButton answerButton;
    /**
     * Re-read from params on each refresh; bindItemView also uses it to hide rating bars on such
     * tickets.
     */
    public boolean isCmTicket;
    public int selectedRating;
    /**
     * Chooses the dialog in onClick: true opens the answer dialog, false the rating dialog.
     */
    public boolean canAnswer;
    
    public ViewTicketFragment() {
        
    }

    // Give the listener classes of this package access to the controller and model.
    public static ScreenNavigator getController(ViewTicketFragment fragment) {
        return (ScreenNavigator) fragment.controller;
    }

    public static Serializable getModel(ViewTicketFragment fragment) {
        return fragment.model;
    }

    /**
     * These three getters return the same controller as getController, cast the same way.
     */
    public static ScreenNavigator getControllerForPlayer(ViewTicketFragment fragment) {
        return (ScreenNavigator) fragment.controller;
    }

    public static Serializable getModelForPlayer(ViewTicketFragment fragment) {
        return fragment.model;
    }

    public static ScreenNavigator getControllerForRating(ViewTicketFragment fragment) {
        return (ScreenNavigator) fragment.controller;
    }

    public static ScreenNavigator getControllerForAnswer(ViewTicketFragment fragment) {
        return (ScreenNavigator) fragment.controller;
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.view_ticket_footer;
    }

    @Override
    public final int getLayoutResForViewType(int type) {
        return R.layout.component_ask_friend_questions_list_item;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.listview_header);
        // Inflating into a non-null root returns that root, so headerView is the listview_header
        // group itself.
        headerView = (FrameLayout) getLayoutInflater(getArguments()).inflate(R.layout.view_ticket_header, viewGroup);
        answerButton = (IOButton) view.findViewById(R.id.answer_button);
        answerButton.setOnClickListener(this);
        ((IOButton) view.findViewById(R.id.close_button)).setOnClickListener(this);
        // Rows are separated by the simple divider at a height of 1.
        setDivider(getResources().getDrawable(R.drawable.divider_simple), 1);

        // The selector keeps tapped rows from looking selected.
        listView.setSelector(R.drawable.listitem_non_selectable);
        // The footer starts hidden; both footer buttons hide it again in onClick.
        hideFooter();
        ((HelpTicketController) controller).setUpdateListener(this);
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.alliance_polls_create_poll_question_lbl);
    }

    @Override
    public final void onResult(Bundle params, Object result) {
        // The loader is stopped before the error check, so it stops for every result.
        stopLoader();
        BaseEntity entity = (BaseEntity) result;
        showModelMessages(entity);
        if (AbstractView.hasErrorMessage(entity)) {
            return;
        }
        if (result instanceof RankingPlayersDialogEntity) {
            // A new RankingPlayerController is made for each player result; its navigation
            // listener is the hosting activity, which must implement
            // ScreenNavigator.AsyncCallListener or the cast throws.
            BaseScreenController rankingController =
                    (RankingPlayerController) ControllerFactory.createViewController(RankingPlayerDialog.class);
            rankingController.navigationListener = (ScreenNavigator.AsyncCallListener) getActivity();
            RankingPlayersDialogEntity playerDialogResult = (RankingPlayersDialogEntity) result;
            PlayerDialog dialog = DialogFactory.createEntityDialog(RankingPlayerDialog.class,
                    playerDialogResult, rankingController, params, null);
            // Both the dismiss listener and the dialog's listener hold this fragment.
            dialog.addDismissListener(new RateDismissListener(this));
            dialog.listener = new RewardViewHolder(this);
            dialog.show(getFragmentManager(), "playerDialog");
        }
        else if (result instanceof ViewTicketEntity) {
            updateModel((ViewTicketEntity) result);
        }
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();

        // Bundle.getBoolean yields false when the key is absent, so a missing flag selects the
        // rating path.
        isCmTicket = params.getBoolean("is_cm_ticket");
        if(isCmTicket)
            canAnswer = true;
        else {
            canAnswer = false;
            // The button text is changed only in this branch; a later refresh with the flag true
            // does not set it back.
            answerButton.setText(R.string.help_rate_answer_button_text);
        }

        RelativeLayout ticketData = (RelativeLayout) headerView.findViewById(R.id.ticket_data);
        TextView question = (TextView) ticketData.findViewById(R.id.question);
        ViewTicketEntity.TicketData ticket = ((ViewTicketEntity) model).getTicketData();
        question.setText(ticket.getMessage());
        ((TextView) ticketData.findViewById(R.id.date)).setText(ticket.getDate());

        // The header's rate image is only ever made visible here, never hidden.
        if(ticket.isCanAnswer()) {
            ImageView rate = (ImageView) ticketData.findViewById(R.id.rate_image);
            rate.setVisibility(View.VISIBLE);
            rate.setOnClickListener(new TicketRateClickListener(this));
        }

        String playerName = ticket.getUserName();
        // The name is shown only when non-null and non-empty; it turns blue and clickable only if
        // the ticket also has a user id.
        if(playerName != null && !playerName.isEmpty()) {
            TextView playerNameTV = (TextView) ticketData.findViewById(R.id.player_name);
            playerNameTV.setVisibility(View.VISIBLE);
            playerNameTV.setText(playerName);

            String playerId = ((ViewTicketEntity) model).getTicketData().getUserId();
            if(playerId != null) {
                playerNameTV.setTextColor(getResources().getColor(R.color.TextColorBlue));
                playerNameTV.setOnClickListener(new PlayerNameClickListener(this, playerId));
            }
        }

        ((TextView) headerView.findViewById(R.id.subject_tv))
                .setText(((ViewTicketEntity) model).getTicketData().getSubject());
    }

    @Override
    public final void bindItemView(View itemView, int arg1, Object item) {
        // Each optional view gets an explicit visibility in both branches, so a row's look depends
        // only on this answer.
        AnswerEntity answer = (AnswerEntity) item;
        ImageView questionImage = (ImageView) itemView.findViewById(R.id.question_image);
        questionImage.setBackgroundResource(R.drawable.img_system_messages_positive);
        ((TextView) itemView.findViewById(R.id.question)).setText(answer.getMessage());
        ((TextView) itemView.findViewById(R.id.date)).setText(answer.date);

        boolean rateable = answer.isCanRate();
        String answerId = answer.answerId;

        if(rateable) {
            ImageView rate = (ImageView) itemView.findViewById(R.id.rate_image);
            rate.setVisibility(View.VISIBLE);
            rate.setOnClickListener(new RateAnswerClickListener(this, answerId));
        } else {
            itemView.findViewById(R.id.rate_image).setVisibility(View.GONE);
        }

        // The rating bar needs both a rateable answer and a non-CM ticket; a rateable answer on a
        // CM ticket shows only the rate image.
        if(answer.isCanRate() && !isCmTicket) {
            RatingBar rateBar = (RatingBar) itemView.findViewById(R.id.rate_bar);
            rateBar.setVisibility(View.VISIBLE);
            rateBar.setRating(answer.rating);
            rateBar.setOnTouchListener(new RateBarTouchListener());
            // The rating bar keeps only its touch listener; any click listener is cleared.
            rateBar.setOnClickListener(null);
        } else {
            itemView.findViewById(R.id.rate_bar).setVisibility(View.GONE);
        }

        String playerName = answer.getUserName();
        if (playerName != null && !playerName.isEmpty()) {
            TextView playerNameTV = (TextView) itemView.findViewById(R.id.player_name);
            playerNameTV.setVisibility(View.VISIBLE);
            playerNameTV.setText(playerName);
        } else {
            itemView.findViewById(R.id.player_name).setVisibility(View.GONE);
        }
    }

    @Override
    public final void setupEmptyView(View rootView) {
        View emptyView = rootView.findViewById(android.R.id.empty);
        ((TextView) emptyView).setText("");
        listView.setEmptyView(emptyView);
    }

    @Override
    public final Object[] loadItems() {
        // Expects the model to be a ViewTicketEntity with ticket data and returns its answers
        // array as is.
        return ((ViewTicketEntity) model).getTicketData().getAnswers();
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.answer_button) {
            // Both branches first disable input and hide the footer, then open a dialog.
            disableLayout();
            hideFooter();
            if(canAnswer) {
                // Both dialogs use the same bundle keys and differ only in button text, title and
                // scrollable layout.
                Bundle args = BundleFactory.createButtonBundle("positive_bnt_txt_id",
                        R.string.help_answer_button_text, "positive_bnt", true);
                args.putInt("negative_btn_txt_id", R.string.close);
                args.putBoolean("negative_bnt", true);
                args.putInt("title_txt_id", R.string.help_answer_ticket_dialog_title);
                args.putInt("layout_r_id_scrollable", R.layout.ask_cm_create_answer_dialog);

                BaseDialog dialog = DialogFactory.instantiateDialog(AnswerDialog.class, args,
                        new AnswerDialogListener(this));
                dialog.addDismissListener(new AnswerDismissListener(this));
                dialog.show(getFragmentManager(), "answer dialog");
            }
            else {
                Bundle args = BundleFactory.createButtonBundle("positive_bnt_txt_id",
                        R.string.help_rate_answer_button_text, "positive_bnt", true);
                args.putInt("negative_btn_txt_id", R.string.close);
                args.putBoolean("negative_bnt", true);
                args.putInt("title_txt_id", R.string.help_rate_answer_dialog_title);
                args.putInt("layout_r_id_scrollable", R.layout.ask_friend_rate_answer_dialog);

                BaseDialog dialog = DialogFactory.instantiateDialog(RatingDialog.class, args,
                        new RateAnswerCallback(this));
                dialog.addDismissListener(new TicketDismissListener(this));
                dialog.show(getFragmentManager(), "rate answer dialog");
            }
        }
        else if(view.getId() == R.id.close_button) {
            // The close button only hides the footer.
            hideFooter();
        }
    }

}
