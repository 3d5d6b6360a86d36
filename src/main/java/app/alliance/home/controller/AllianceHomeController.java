package app.alliance.home.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceHomeScreen and AllianceOverviewScreen screens.
 */
public class AllianceHomeController extends BaseScreenController {
}
