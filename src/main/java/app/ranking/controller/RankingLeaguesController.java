package app.ranking.controller;

import app.controller.BaseScreenController;

/**
 * Drives the RankingLeaguesView screen.
 */
public class RankingLeaguesController extends BaseScreenController {
}
