package tournament;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mvc.model.Presenter;
import app.mvc.view.TabChildFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.tournaments.TournamentsProgressBar;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity;

/**
 * Progress tab of a tournament, the first tab of TournamentFragment. It shows the tournament card,
 * one progress bar per reward track of the answer (diamonds, resources, experience, time boosts,
 * battles) and, when the player takes no part, the inactive message. A tapped reward of a bar opens
 * in a RewardDialog; the final reward opens the tournament's total rewards in
 * TournamentRewardsFragment.
 */
public class TournamentProgressFragment extends TabChildFragment<TournamentProgressEntity, Presenter>
    implements TournamentsProgressBar.ProgressBarListener {
  public View titleGroup;
  public TextView inactiveMessage;
  public TextView additionalInfo;
  public LinearLayout barsContainer;
  /**
   * The tracks in the order of their bars; a bar's view id is its index here.
   */
  public TournamentProgressEntity.Progress[] tracks;

  @Override
  public final int getViewId() {
    return R.layout.tournament_progress_tab;
  }

  @Override
  public final void onChildLayoutReady(View view) {
    titleGroup = view.findViewById(R.id.tournament_title_group);
    inactiveMessage = (TextView) view.findViewById(R.id.inactive_message);
    additionalInfo = (TextView) view.findViewById(R.id.additional_info);
    barsContainer = (LinearLayout) view.findViewById(R.id.progress_bars);
  }

  @Override
  public final void onRefreshUi() {
    if (model.getTournament() != null) {
      TournamentCardBinder.bind(titleGroup, model.getTournament());
    }

    // An inactive reason other than 0 means the player takes no part; the message replaces the bars.
    String inactive = model.getInactiveMessage();
    boolean isInactive = model.getInactiveReason() != 0 && inactive != null;
    inactiveMessage.setText(inactive);
    inactiveMessage.setVisibility(isInactive ? View.VISIBLE : View.GONE);

    String info = model.getAdditionalDescriptionInfo();
    additionalInfo.setText(info);
    additionalInfo.setVisibility(info != null && !info.equals("") ? View.VISIBLE : View.GONE);

    barsContainer.removeAllViews();
    TournamentProgressEntity.ProgressHolder holder = model.getProgress();
    if (isInactive || holder == null) {
      tracks = null;
      return;
    }
    tracks = new TournamentProgressEntity.Progress[] {holder.getDiamonds(), holder.getResources(),
        holder.getExperience(), holder.getTimeboost(), holder.getBattle()};
    for (int i = 0; i < tracks.length; i++) {
      TournamentProgressEntity.Progress progress = tracks[i];
      // A track the answer leaves out gets no bar.
      if (progress == null) {
        continue;
      }
      TournamentsProgressBar bar = new TournamentsProgressBar(getActivity(), null);
      bar.setId(i);
      bar.setProgressBarListener(this);
      bar.progressBar.setMax(progress.getTransitionPoints());
      bar.progressBar.setProgress(progress.getTransitionGainedPoints());
      bar.setAboveProgressText(progress.getGainedRewardsCount() + "/" + progress.getAllRewardsCount());
      bar.underProgressText.setText(progress.getGainedRewardsAmount() + "/" + progress.getAllRewardsAmount());
      bar.overProgressText.setText(progress.getTransitionGainedPoints() + "/" + progress.getTransitionPoints());
      bar.lastRewardGroup.setVisibility(progress.getLastReward() != null ? View.VISIBLE : View.GONE);
      bar.nextRewardGroup.setVisibility(progress.isHasNextReward() ? View.VISIBLE : View.GONE);
      barsContainer.addView(bar);
    }
  }

  @Override
  public final void onCurrentRewardClick(int progressBarId) {
    showReward(tracks[progressBarId].getCurrentReward());
  }

  @Override
  public final void onFinalRewardClick(int progressBarId) {
    // The final reward of any bar shows the tournament's total rewards.
    if (model.getTotalRewards() == null) {
      return;
    }
    TournamentState.setRewards(model.getTotalRewards());
    DialogFactory.createDialog(TournamentRewardsFragment.class,
        dialogArguments(R.layout.dialog_tournament_reward), null)
        .show(getFragmentManager(), "tournament_rewards");
  }

  @Override
  public final void onLastRewardClick(int progressBarId) {
    showReward(tracks[progressBarId].getLastReward());
  }

  @Override
  public final void onNextRewardClick(int progressBarId) {
    showReward(tracks[progressBarId].getNextReward());
  }

  /**
   * Opens one reward in a RewardDialog; a missing reward opens nothing.
   */
  public final void showReward(TournamentProgressEntity.Reward reward) {
    if (reward == null) {
      return;
    }
    RewardDialog dialog = DialogFactory.createDialog(RewardDialog.class,
        dialogArguments(R.layout.dialog_tournament_reward), null);
    dialog.reward = reward;
    dialog.show(getFragmentManager(), "tournament_reward");
  }

  /**
   * Arguments of a reward dialog: the default title and the given content layout.
   */
  public final Bundle dialogArguments(int layoutId) {
    Bundle args = new Bundle();
    args.putString("title_txt", getString(R.string.dialog_title_default));
    args.putInt("layout_r_id", layoutId);
    return args;
  }
}
