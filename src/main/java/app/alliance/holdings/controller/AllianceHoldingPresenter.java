package app.alliance.holdings.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceHoldingsView screen.
 */
public class AllianceHoldingPresenter extends BaseScreenController {
}
