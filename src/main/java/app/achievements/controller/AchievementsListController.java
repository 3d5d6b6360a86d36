package app.achievements.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AchievementsListView and AchievementsRewardsView screens.
 */
public class AchievementsListController extends BaseScreenController {
}
