package app.achievements.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AchievementDetailsView screen.
 */
public class AchievementDetailsController extends BaseScreenController {
}
