package app.leaderboard.controller;

import app.controller.BaseScreenController;

/**
 * Drives the LeaderboardView screen.
 */
public class LeaderboardController extends BaseScreenController {
}
