package app.alliance.missions.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceMissionsDialog screen.
 */
public class AllianceMissionsController extends BaseScreenController {
}
