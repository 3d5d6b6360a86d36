package app.alliance.hall.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceHallInfoView screen.
 */
public class AllianceHallInfoController extends BaseScreenController {
}
