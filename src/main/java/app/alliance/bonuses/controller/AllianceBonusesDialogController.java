package app.alliance.bonuses.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceBonusesDialog screen.
 */
public class AllianceBonusesDialogController extends BaseScreenController {
}
