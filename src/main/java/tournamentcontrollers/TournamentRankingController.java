package tournamentcontrollers;

import quests.QuestsViewController;

/**
 * Presenter of a tournament's ranking tabs (tournament.TournamentRankingFragment and
 * TournamentRankingFragment2): the tab registers itself as the presenter's view or update
 * listener, and the claim, invite and profile answers are handed back to it.
 */
public class TournamentRankingController extends QuestsViewController {
}
