/*
 * Shows one tournament's ranking as a tab: a summary card with a live countdown, an optional error
 * panel, a row list of ranked players or alliances, and a footer holding a claim button and an
 * update message. onChildLayoutReady looks up the views, creates the countdown, wires the claim
 * button and reads canClaim from the parent fragment once. onRefreshUi then rebuilds the card, the
 * timer tick and the list from the model each time it runs. Taps on the claim button or on a name
 * start async requests, and their results return through onResult, which unlocks the layout and
 * opens a player or alliance dialog or closes the view. onDestroyView cancels the countdown.
 */
package tournament;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import timer.CountdownTimer;

import alliancecontroller.OpenAllianceCallback;
import callbacks.RewardCallback;
import sylatra.BossUserIdCallback;
import tournamentcontrollers.TournamentRankingController;

import app.chat.ui.RankingPlayersDialog;
import ranking.RankingAlliancesDialog;

import app.map.holdings.HoldingsController;
import app.ranking.callbacks.RankingBase;
import app.ranking.callbacks.RankingSubcontroller;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import app.mvc.view.TabChildFragment;
import org.pelrirel.android.v6.dialog.BaseDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentRankingEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.tournaments.TournamentsService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * canClaim only chooses the claim button's label. countdown is null after onDestroyView.
 */
public class TournamentRankingFragment2 extends TabChildFragment<TournamentRankingEntity, TournamentRankingController> implements CountdownTimer.CountdownListener, View.OnClickListener, HoldingsController.HoldingsResultListener {
    public View titleGroup;
    public TextView timerView;
    public CountdownTimer countdown;
    public View errorGroup;
    public TextView errorMessage;
    public RecyclerView recycler;
    public TextView updateMessage;
    public IOButton claimButton;
    public boolean canClaim;

    public TournamentRankingFragment2() {
        // Sets the footer layout that hideFooter and showFooter later act on.
        baseFooterLayout = R.layout.tournament_ranking_footer;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // The footer starts hidden, and onRefreshUi decides whether to show it.
        hideFooter();
        // Registers this fragment as the controller's update listener so that controller results
        // reach it.
        controller.updateListener = this;
        titleGroup = view.findViewById(R.id.tournament_title_group);
        timerView = (TextView) view.findViewById(R.id.timer);
        countdown = new CountdownTimer(this);
        countdown.autoStart = false;
        errorGroup = view.findViewById(R.id.error_group);
        errorMessage = (TextView) view.findViewById(R.id.error_message);
        // Each of the four column header icons opens a tooltip through onClick.
        ImageView firstColumn = (ImageView) view.findViewById(R.id.ranking_first_column_title);
        firstColumn.setOnClickListener(this);
        ImageView secondColumn = (ImageView) view.findViewById(R.id.ranking_second_column_title);
        secondColumn.setOnClickListener(this);
        ImageView thirdColumn = (ImageView) view.findViewById(R.id.ranking_third_column_title);
        thirdColumn.setOnClickListener(this);
        ImageView fourthColumn = (ImageView) view.findViewById(R.id.ranking_fourth_column_title);
        fourthColumn.setOnClickListener(this);
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        updateMessage = view.findViewById(R.id.update_message);
        claimButton = view.findViewById(R.id.claim_btn);
        // Whatever its label, the button sends a claim for the model's tournament id and stage.
        // The layout stays disabled until onResult re-enables it, and a RequestResultEntity result
        // then closes this view.
        claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableLayout();
                disableLayout();

                TournamentRankingController controller = TournamentRankingFragment2.this.controller;
                AsyncServiceFactory.createAsyncService(TournamentsService.class, new RewardCallback(controller, controller.callback))
                        .claimTournament(model.getTournament().getId(), model.getTournament().getStage());
            }
        });

        // canClaim is set only when the parent is a TournamentFragment, and only from its
        // progressLoaded value at this moment. In every other case it stays false and the button
        // reads "OK".
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof TournamentFragment) {
            TournamentFragment tournamenFragment = (TournamentFragment) fragment;
            canClaim = tournamenFragment.progressLoaded;
        }
    }

    @Override
    public final void onRefreshUi() {
        TournamentsEntity.Tournament tournament = model.getTournament();
        TournamentCardBinder.bind(titleGroup, tournament);

        // Removing the tick with the timer's id before adding a new one keeps repeated refreshes
        // from stacking several ticks on the same view.
        countdown.remove(timerView.getId());
        countdown.add(new CountdownTimer.CountdownTick(timerView.getId(), tournament.getTimeLeft() * 1000L, timerView));

        // The error panel shows only for a non-null, non-empty message.
        if (model.getErrorMessage() != null && !model.getErrorMessage().equals("")) {
            errorMessage.setText(model.getErrorMessage());
            errorGroup.setVisibility(View.VISIBLE);
        } else {
            errorGroup.setVisibility(View.GONE);
        }

        // Scope 2 ranks alliances instead of players
        boolean showNames = model.getTournament().getScope() == 2;

        // A new adapter is built on every refresh, and all its fields are set before setAdapter so
        // the first bind sees them.
        RankingAdapter adapter = new RankingAdapter();
        adapter.items = model.getRankingItems();
        adapter.showNames = showNames;
        adapter.owner = this;
        adapter.currentUserId = model.getCurrentUserId();
        recycler.setAdapter(adapter);

        // The footer is shown if at least one of its parts, the claim button or the update
        // message, is visible.
        boolean showFooter = false;

        if (model.getTournament().isFinished()) {
            claimButton.setVisibility(View.VISIBLE);
            // When the parent's progress had loaded, the label is "Claim", otherwise "OK".
            if (canClaim) {
                claimButton.setText(R.string.claim);
            } else {
                claimButton.setText(R.string.ok);
            }

            claimButton.setBackgroundResource(R.drawable.button_default_selector);

            showFooter = true;
        } else {
            claimButton.setVisibility(View.GONE);
        }

        // Unlike the error message, any non-null update message is shown, even an empty one.
        if (model.getUpdateMessage() != null) {
            updateMessage.setText(model.getUpdateMessage());
            updateMessage.setVisibility(View.VISIBLE);

            showFooter = true;
        } else {
            updateMessage.setVisibility(View.GONE);
        }

        if (showFooter) {
            showFooter();
        } else {
            hideFooter();
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.tournament_ranking_tab;
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final void onResult(Bundle params, Object result) {
        // The layout and view root are re-enabled before the error check, so a failed request
        // still unlocks the screen.
        enableLayout();
        enableViewRoot();
        onLanguageChanged();

        BaseEntity entity = (BaseEntity) result;
        showModelMessages(entity);
        // Any messages on the entity are shown first, and an entity carrying an error stops here
        // without opening a dialog.
        if (AbstractView.hasErrorMessage(entity)) {
            return;
        }

        if (result instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity model = (RankingPlayersDialogEntity) result;
            // The activity becomes the dialog presenter's callback, so it must implement
            // PresenterCallback or the cast throws.
            BasePresenter controller = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(RankingPlayersDialog.class);
            controller.callback = (Presenter.PresenterCallback) getActivity();
            RankingPlayersDialog dialog = DialogFactory.createDialog(RankingPlayersDialog.class, model, controller, params, null);
            // Dismissing the player dialog re-enables the view root.
            dialog.addDismissListener(new MessageDialog.DismissListener() {
                @Override
                public void onDismissed(DialogInterface dialog) {
                    enableViewRoot();
                }
            });
            dialog.listener = new MessageDialog.ButtonListener() {
                @Override
                public void onDialogButton(MessageDialog dialog, Bundle params, int buttonId) {
                    // Button id 2 reads "userId" from the dialog's params and sends an invite to
                    // that user, then closes the dialog. Other button ids do nothing here.
                    if (buttonId == 2) {
                        int userId = params.getInt("userId");
                        TournamentRankingController controller = TournamentRankingFragment2.this.controller;
                        AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new RewardCallback(controller, controller.callback)).invite(userId);
                        dialog.dismiss();
                    }
                }
            };
            dialog.show(mCallbackSafeFragmentManager, "playerDialog");
        } else if (result instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity model = (RankingAlliancesDialogEntity) result;
            BasePresenter controller = (RankingBase) PresenterAndIsometricHelpers.newPresenter(RankingAlliancesDialog.class);
            controller.callback = (Presenter.PresenterCallback) getActivity();
            DialogFactory.createDialog(RankingAlliancesDialog.class, model, controller, params, null).show(getFragmentManager(), "playerDialog");
        } else if (result instanceof RequestResultEntity) {
            processPendingMessages();
            closeView();
        }
    }

    @Override
    public final void onClick(View v) {
        // The four header icons show a tooltip with the column's title.
        if (v.getId() == R.id.ranking_first_column_title) {
            showToastPopup(v, getString(R.string.profile_military_rank));
        } else if (v.getId() == R.id.ranking_second_column_title) {
            showToastPopup(v, getString(R.string.ui_label_name));
        } else if (v.getId() == R.id.ranking_third_column_title) {
            showToastPopup(v, getString(R.string.points));
        } else if (v.getId() == R.id.ranking_fourth_column_title) {
            showToastPopup(v, getString(R.string.quests_reward));
        } else if (v.getId() == R.id.ranking_second_column) {
            if (model.getTournament().getScope() == 2) {
                int allianceId = (int) v.getTag();
                if(allianceId > 0) {
                    TournamentRankingController controller = this.controller;
                    AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new OpenAllianceCallback(controller, controller.callback, allianceId)).openAlliance(allianceId);
                }
            } else {
                int userId = (int) v.getTag();
                disableLayout();
                TournamentRankingController controller = this.controller;
                AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new BossUserIdCallback(userId, controller, controller.callback)).openPlayer(userId);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // The countdown is cancelled and cleared before the base class tears down the views, so no
        // later tick writes to a destroyed view.
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }

        super.onDestroyView();
    }

    /**
     * Binds ranking rows from the items array. The owner fragment receives name-cell clicks, and
     * currentUserId picks the row to highlight.
     */
    public static final class RankingAdapter extends RecyclerView.Adapter<RankingViewHolder> {
        public TournamentRankingEntity.RankingItem[] items;
        public boolean showNames;
        public TournamentRankingFragment2 owner;
        public int currentUserId;

        @Override
        public int getItemCount() {
            // A null items array shows an empty list.
            if (items == null) {
                return 0;
            }

            return items.length;
        }

        @Override
        public void onBindViewHolder(RankingViewHolder holder, int position) {
            TournamentRankingFragment2 fragment = owner;

            // Rows alternate colours: even positions are dark and odd ones light, e.g. position 0
            // dark and 1 light. A row whose id equals currentUserId is then repainted with the
            // highlight colour, which wins over the stripe.
            if (position % 2 == 0) {
                androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingDarkBackground, holder.itemView);
            } else {
                androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingLigthBackground, holder.itemView);
            }

            TournamentRankingEntity.RankingItem item = items[position];
            if (item.getId() == currentUserId) {
                androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingCurrentUserBackground, holder.itemView);
            }

            holder.positionView.setText(NumberUtils.wholeFormat.format(item.getRank()));

            TextView secondColumn = holder.nameView;

            // showNames is true for scope 2. A null name blanks the cell and drops its link style.
            if (showNames) {
                String name = item.getName();

                if (name == null) {
                    secondColumn.setText("");
                    ViewUtils.removeLinkStyle(secondColumn);
                } else {
                    int allianceId = item.getId();

                    secondColumn.setTag(allianceId);
                    secondColumn.setText(name);
                    // Only positive ids get the clickable style, with the fragment as its
                    // listener. Other ids lose the link style and get the default text colour, so
                    // a recycled row does not keep a previous link's look.
                    if (allianceId > 0) {
                        ViewUtils.setClickableStyle(secondColumn.getContext(), secondColumn, fragment, false);
                    } else {
                        ViewUtils.removeLinkStyle(secondColumn);
                        secondColumn.setTextColor(ContextCompat.getColor(secondColumn.getContext(), R.color.TextColorInDefaultBackground));
                    }
                }
            } else {
                int userId = item.getId();
                secondColumn.setText(item.getName());
                secondColumn.setTag(userId);
                // As with alliances, only positive user ids become clickable, and other ids are
                // reset to plain default-coloured text.
                if (userId > 0) {
                    ViewUtils.setClickableStyle(secondColumn.getContext(), secondColumn, fragment, true);
                } else {
                    ViewUtils.removeLinkStyle(secondColumn);
                    secondColumn.setTextColor(ContextCompat.getColor(secondColumn.getContext(), R.color.TextColorInDefaultBackground));
                }
            }
            // The points and reward columns use the same whole-number format as the rank.
            holder.pointsView.setText(NumberUtils.wholeFormat.format(item.getPoints()));
            holder.scoreView.setText(NumberUtils.wholeFormat.format(item.getReward()));
        }

        @Override
        public RankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated against the parent for its layout params but not attached,
            // because RecyclerView attaches rows itself.
            View view = inflater.inflate(R.layout.tournament_ranking_item, parent, false);
            return new RankingViewHolder(view);
        }
    }

    /**
     * Holds the four column views of one row, looked up once when the row is created so that
     * binding does no further lookups.
     */
    public static final class RankingViewHolder extends RecyclerView.ViewHolder {
        public final TextView positionView;
        public final TextView nameView;
        public final TextView pointsView;
        public final TextView scoreView;

        public RankingViewHolder(View itemView) {
            super(itemView);
            positionView = (TextView) itemView.findViewById(R.id.ranking_first_column);
            nameView = (TextView) itemView.findViewById(R.id.ranking_second_column);
            pointsView = (TextView) itemView.findViewById(R.id.ranking_third_column);
            scoreView = (TextView) itemView.findViewById(R.id.ranking_fourth_column);
        }
    }
}
