package app.alliance.army.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceArmyFragment, HoldingArmyFragment, AllianceArmyView and
 * AllianceArmyHoldingsView screens.
 */
public class AllianceArmyController extends BaseScreenController {
}
