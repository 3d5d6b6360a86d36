package app.achievements.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AchievementsTabView screen.
 */
public class AchievementsTabController extends BaseScreenController {
}
