package app.ranking.controller;

import app.controller.BaseScreenController;

/**
 * Drives the RankingProfileDialog screen.
 */
public class RankingProfileDialogController extends BaseScreenController {
}
