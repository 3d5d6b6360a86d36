package app.tournaments.callbacks;

import app.controller.BaseScreenController;

/**
 * Drives the TournamentDetailsView screen.
 */
public class TournamentDetailsLoader extends BaseScreenController {
}
