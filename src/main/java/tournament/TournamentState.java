package tournament;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity;

/**
 * The rewards that TournamentRewardsFragment shows: the tournament's total rewards, kept here by
 * TournamentProgressFragment just before it opens that dialog. With no rewards kept, every getter
 * gives null.
 */
public final class TournamentState {

  public static TournamentProgressEntity.Reward rewards;

  private TournamentState() {
  }

  public static void setRewards(TournamentProgressEntity.Reward reward) {
    rewards = reward;
  }

  public static String getDescription() {
    return rewards != null ? rewards.getDescription() : null;
  }

  public static TournamentProgressEntity.Resource getResourceRewards() {
    return rewards != null ? rewards.getResourceReward() : null;
  }

  public static TournamentProgressEntity.Diamond getDiamond() {
    return rewards != null ? rewards.getDiamonds() : null;
  }

  public static ImperialItem[] getItems() {
    return rewards != null ? rewards.getItems() : null;
  }
}
