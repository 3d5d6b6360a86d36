package app.ranking.controller;

import app.controller.BaseScreenController;

/**
 * Drives the RankingPlayerDialog and ChatPlayerDialog screens.
 */
public class RankingPlayerDialogController extends BaseScreenController {
}
