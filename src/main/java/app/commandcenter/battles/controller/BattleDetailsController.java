package app.commandcenter.battles.controller;

import app.controller.BaseScreenController;

/**
 * Drives the BattleDetailsView and BattleHistoryView screens.
 */
public class BattleDetailsController extends BaseScreenController {
}
