package app.bonuses.controller;

import app.controller.BaseScreenController;

/**
 * Drives the DailyBonusView and WeeklyBonusView screens.
 */
public class BonusDetailsController extends BaseScreenController {
}
