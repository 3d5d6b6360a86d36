package app.ranking.controller;

import app.controller.BaseScreenController;

/**
 * Drives the RankingHistoryView screen.
 */
public class RankingHistoryController extends BaseScreenController {
}
