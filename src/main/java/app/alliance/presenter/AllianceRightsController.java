package app.alliance.presenter;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceRightsView screen.
 */
public class AllianceRightsController extends BaseScreenController {
}
