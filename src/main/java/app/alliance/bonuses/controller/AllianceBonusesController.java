package app.alliance.bonuses.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceBonusesView screen.
 */
public class AllianceBonusesController extends BaseScreenController {
}
