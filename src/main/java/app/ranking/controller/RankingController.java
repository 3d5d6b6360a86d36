package app.ranking.controller;

import app.controller.BaseScreenController;

/**
 * Drives the RankingView screen.
 */
public class RankingController extends BaseScreenController {
}
