package app.alliance.presenter;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceApplicationsView screen.
 */
public class AllianceApplicationsController extends BaseScreenController {
}
