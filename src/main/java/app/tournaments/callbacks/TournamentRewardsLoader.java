package app.tournaments.callbacks;

import app.controller.BaseScreenController;

/**
 * Drives the TournamentRewardsView and TournamentHistoryView screens.
 */
public class TournamentRewardsLoader extends BaseScreenController {
}
