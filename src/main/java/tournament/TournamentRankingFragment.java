/*
 * Shows one tournament's ranking tab: a title card, a countdown to the tournament's end, an
 * optional error banner, a ranked list and a footer with a claim button and an update message.
 * onChildLayoutReady looks up the views, points the controller back at this fragment and creates a
 * timer that does not start on its own. onRefreshUi then rebuilds all of this from the model on
 * each refresh. Tapping a ranked name or the claim button disables the layout and starts an async
 * service call. Its callback returns through onResult, which enables the layout again and then
 * either opens a player dialog or closes the view.
 */
package tournament;

import android.content.Context;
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

import app.chat.ui.RankingPlayersDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentRankingEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.tournaments.TournamentsService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

import app.mvc.model.Presenter;
import app.ranking.callbacks.RankingSubcontroller;
import timer.CountdownTimer;
import org.pelrirel.android.v6.dialog.BaseDialog;
import app.map.holdings.HoldingsController;
import app.mvc.view.TabChildFragment;
import recruitment.OpenPlayerCallback;
import recruitment.ViewResultCallback;
import tournamentcontrollers.TournamentRankingController;

public class TournamentRankingFragment
    extends TabChildFragment<TournamentRankingEntity, TournamentRankingController>
    implements CountdownTimer.CountdownListener, View.OnClickListener, HoldingsController.HoldingsResultListener {

  /**
   * The view fields are looked up in onChildLayoutReady, and onRefreshUi and onClick expect them
   * to be bound by then.
   */
  public View titleGroup;
  public TextView timerText;
  public TextView errorMessage;
  public View errorGroup;
  public RecyclerView rankingList;
  public IOButton claimButton;
  public TextView updateMessage;

  /**
   * A new timer is created on each layout, and onDestroyView cancels it and clears the field.
   */
  public CountdownTimer countdownTimer;
  /**
   * Copied once from the parent TournamentFragment's progressLoaded and used only to choose the
   * claim button's label; it stays false when the parent is any other fragment.
   */
  public boolean canClaim;

  public TournamentRankingFragment() {
    // This footer holds the claim button and update message, and onRefreshUi shows or hides it.
    baseFooterLayout = R.layout.tournament_ranking_footer;
  }

  @Override
  public final void onDestroyView() {
    // Clearing the field after cancelling means a second onDestroyView call skips the cancel.
    if (countdownTimer != null) {
      countdownTimer.cancel();
      countdownTimer = null;
    }
    super.onDestroyView();
  }

  // Lets the invite dialog listener reach the controller
  TournamentRankingController getControllerForInvite() {
    return controller;
  }

  @Override
  public final boolean isStateTransitionEnabled() {
    return false;
  }

  @Override
  public final boolean shouldHandleBack() {
    return false;
  }

  @Override
  public final int getViewId() {
    return R.layout.tournament_alliance_tab;
  }

  @Override
  public final void onChildLayoutReady(View view) {
    // The footer starts hidden until onRefreshUi decides whether either footer element has
    // content.
    hideFooter();
    // Routes the controller's view updates to this fragment.
    controller.view = this;
    titleGroup = view.findViewById(R.id.tournament_title_group);
    timerText = view.findViewById(R.id.timer);
    countdownTimer = new CountdownTimer(this);
    // The timer stays idle here; its countdown entry is added in onRefreshUi once the tournament
    // end time is known.
    countdownTimer.autoStart = false;
    errorGroup = view.findViewById(R.id.error_group);
    errorMessage = view.findViewById(R.id.error_message);

    // Each of the three column header images shows its column's label as a toast through onClick.
    ImageView rankingFirstTitle = view.findViewById(R.id.ranking_first_column_title);
    rankingFirstTitle.setOnClickListener(this);

    ImageView rankingSecondTitle = view.findViewById(R.id.ranking_second_column_title);
    rankingSecondTitle.setOnClickListener(this);

    ImageView rankingThirdTitle = view.findViewById(R.id.ranking_third_column_title);
    rankingThirdTitle.setOnClickListener(this);

    rankingList = view.findViewById(R.id.recycler);
    rankingList.setLayoutManager(new LinearLayoutManager(getContext()));

    updateMessage = view.findViewById(R.id.update_message);

    claimButton = view.findViewById(R.id.claim_btn);
    claimButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Blocks input while the claim request runs; onResult enables the layout again when the
        // result arrives.
        disableLayout();
        disableLayout();
        // The request is keyed by the model tournament's id and key, and a RequestResultEntity
        // result makes onResult close this view.
        int tournamentId = model.getTournament().getId();
        String tournamentKey = model.getTournament().getKey();
        AsyncServiceFactory.createAsyncService(TournamentsService.class,
            new ViewResultCallback(controller, controller.callback, null))
            .claimTournament(tournamentId, tournamentKey);
      }
    });

    Fragment parent = getParentFragment();
    if (parent != null && parent instanceof TournamentFragment) {
      // The parent's progressLoaded value is read only here, so a later change in the parent has
      // no effect until the layout is rebuilt.
      canClaim = ((TournamentFragment)parent).progressLoaded;
    }
  }

  @Override
  public final void onClick(View view) {
    // Each header image maps to a string resource shown as a toast; a name cell in a row opens
    // that player's profile.
    if (view.getId() == R.id.ranking_first_column_title) {
      String message = getString(R.string.profile_military_rank);
      showToastPopup(view, message);
    } else if (view.getId() == R.id.ranking_second_column_title) {
      String message = getString(R.string.ui_label_name);
      showToastPopup(view, message);
    } else if (view.getId() == R.id.ranking_third_column_title) {
      String message = getString(R.string.points);
      showToastPopup(view, message);
    } else if (view.getId() == R.id.ranking_second_column) {
      // The tag holds the entry id set in onBindViewHolder, where names with positive ids get this
      // fragment as owner of their clickable style.
      int userId = (Integer) view.getTag();
      disableLayout();
      AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
          new OpenPlayerCallback(controller, controller.callback, userId)).openPlayer(userId);
    }
  }

  /**
   * Caches the three column views of one ranking row so that binding does not repeat the lookups.
   */
  public static final class RankingViewHolder extends RecyclerView.ViewHolder {

    public final TextView rankingPosition;
    public final TextView nameText;
    public final TextView pointsText;

    public RankingViewHolder(View itemView) {
      super(itemView);
      rankingPosition = itemView.findViewById(R.id.ranking_first_column);
      nameText = itemView.findViewById(R.id.ranking_second_column);
      pointsText = itemView.findViewById(R.id.ranking_third_column);
    }
  }

  /**
   * onRefreshUi assigns the fields directly before attaching the adapter; the adapter never
   * changes them itself.
   */
  public static final class RankingAdapter extends RecyclerView.Adapter {

    public TournamentRankingEntity.RankingItem[] items;
    public TournamentRankingFragment owner;
    public int currentUserId;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      RankingViewHolder viewHolder = (RankingViewHolder) holder;
      // Rows alternate colours: positions 0 and 2 get the dark background and position 1 gets the
      // light one.
      if (position % 2 == 0) {
        androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingDarkBackground, viewHolder.itemView);
      } else {
        androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingLigthBackground, viewHolder.itemView);
      }

      TournamentRankingEntity.RankingItem item = items[position];
      // The current user's row is painted after the stripe, so its colour wins; the order of the
      // two calls matters.
      if (item.getId() == currentUserId) {
        androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingCurrentUserBackground, viewHolder.itemView);
      }

      viewHolder.rankingPosition.setText(NumberUtils.wholeFormat.format(item.getRank()));
      TextView nameText = viewHolder.nameText;
      int id = item.getId();
      nameText.setText(item.getName());
      nameText.setTag(id);
      // Recycled holders keep their old styling, so both branches set it: positive ids get a
      // clickable style, and others lose any link style and get the default text colour.
      if (id > 0) {
        ViewUtils.setClickableStyle(nameText.getContext(), nameText, owner, true);
      } else {
        ViewUtils.removeLinkStyle(nameText);
        nameText.setTextColor(ContextCompat.getColor(nameText.getContext(), R.color.TextColorInDefaultBackground));
      }
      viewHolder.pointsText.setText(NumberUtils.wholeFormat.format(item.getPoints()));
    }

    @Override
    public final int getItemCount() {
      // A null items array shows an empty list instead of failing.
      return items == null ? 0 : items.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Context context = parent.getContext();
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Passing false leaves attaching the row to RecyclerView.
      View itemView = inflater.inflate(R.layout.tournament_alliance_ranking_item, parent, false);
      return new RankingViewHolder(itemView);
    }
  }

  @Override
  public final void onRefreshUi() {
    TournamentsEntity.Tournament tournament = model.getTournament();
    TournamentCardBinder.bind(titleGroup, tournament);

    // Removing the old tick before adding a new one keeps repeated refreshes from stacking timers
    // on the same text view.
    countdownTimer.remove(timerText.getId());
    // The end time is converted from seconds to milliseconds, so 120 becomes 120000.
    long endTime = tournament.getEndTime() * 1000L;
    countdownTimer.add(new CountdownTimer.CountdownTick(timerText.getId(), endTime, timerText));
    // The banner appears only for a non-null, non-empty message; otherwise it is removed from the
    // layout.
    if(model.getErrorMessage() != null && !model.getErrorMessage().equals("")){
      errorMessage.setText(model.getErrorMessage());
      errorGroup.setVisibility(View.VISIBLE);
    } else {
      errorGroup.setVisibility(View.GONE);
    }

    TournamentRankingEntity.RankingItem[] items = model.getRankingItems();
    // A fresh adapter on each refresh replaces the previous rows entirely.
    RankingAdapter rankingAdapter = new RankingAdapter();
    rankingAdapter.items = items;
    rankingAdapter.owner = this;
    rankingAdapter.currentUserId = model.getCurrentUserId();
    rankingList.setAdapter(rankingAdapter);

    // The footer is shown if the claim button or the update message ends up visible.
    boolean shouldShowFooter = false;

    boolean showBtn = model.getTournament().isClaimable();
    if (showBtn) {
      claimButton.setVisibility(View.VISIBLE);
      // Both labels start the same claim request; only the text depends on whether the parent had
      // loaded progress.
      if (canClaim) {
        claimButton.setText(R.string.claim);
      } else {
        claimButton.setText(R.string.ok);
      }
      claimButton.setBackgroundResource(R.drawable.button_default_selector);
      shouldShowFooter = true;
    } else {
      claimButton.setVisibility(View.GONE);
    }

    if (model.getUpdateMessage() != null) {
      updateMessage.setText(model.getUpdateMessage());
      updateMessage.setVisibility(View.VISIBLE);
      shouldShowFooter = true;
    } else {
      updateMessage.setVisibility(View.GONE);
    }

    if (shouldShowFooter) {
      showFooter();
    } else {
      hideFooter();
    }
  }

  @Override
  public final void onResult(Bundle arguments, Object result) {
    enableLayout();
    enableViewRoot();
    onLanguageChanged();
    BaseEntity errorEntity = (BaseEntity) result;
    // Messages are shown first, and any error message stops further handling.
    showModelMessages(errorEntity);
    if (AbstractView.hasErrorMessage(errorEntity)) {
      return;
    }
    if (result instanceof RankingPlayersDialogEntity) {
      RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
      RankingSubcontroller subcontroller = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(RankingPlayersDialog.class);
      // The hosting activity must implement Presenter.PresenterCallback, or this cast throws.
      subcontroller.callback = (Presenter.PresenterCallback) getActivity();
      RankingPlayersDialog dialog = DialogFactory.createDialog(RankingPlayersDialog.class, entity, subcontroller, arguments, null);
      dialog.addDismissListener(new TournamentDismissListener(this));
      dialog.listener = new InviteDialogListener(this);
      dialog.show(mCallbackSafeFragmentManager, "playerDialog");
    } else if (result instanceof RequestResultEntity) {
      // A successful claim flushes pending messages and then closes this tab.
      processPendingMessages();
      closeView();
    }
  }
}
