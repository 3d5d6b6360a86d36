package app.alliance.wars.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceWarDetailsView screen.
 */
public class AllianceWarDetailsController extends BaseScreenController {
}
