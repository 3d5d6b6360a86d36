package app.alliance.missions.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllyMissionsDialog screen.
 */
public class AllyMissionsController extends BaseScreenController {
}
