package app.alliance.army.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceArmyDetailsView screen.
 */
public class AllianceArmyDetailsController extends BaseScreenController {
}
