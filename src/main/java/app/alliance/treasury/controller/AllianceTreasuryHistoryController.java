package app.alliance.treasury.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceTreasuryHistoryView screen.
 */
public class AllianceTreasuryHistoryController extends BaseScreenController {
}
