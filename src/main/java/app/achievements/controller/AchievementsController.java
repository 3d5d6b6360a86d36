package app.achievements.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AchievementsView screen.
 */
public class AchievementsController extends BaseScreenController {
}
