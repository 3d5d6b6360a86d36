package app.alliance.hall.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceHallView screen.
 */
public class AllianceHallController extends BaseScreenController {
}
