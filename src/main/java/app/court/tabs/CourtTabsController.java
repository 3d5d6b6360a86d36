package app.court.tabs;

import app.controller.BaseScreenController;

/**
 * Drives the CourtTabsView screen.
 */
public class CourtTabsController extends BaseScreenController {
}
