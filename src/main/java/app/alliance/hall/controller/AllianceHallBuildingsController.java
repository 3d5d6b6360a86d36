package app.alliance.hall.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceHallUpgradeView and AllianceHallBuildingsView screens.
 */
public class AllianceHallBuildingsController extends BaseScreenController {
}
