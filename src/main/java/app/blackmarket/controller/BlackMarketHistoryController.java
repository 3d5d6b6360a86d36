package app.blackmarket.controller;

import app.controller.BaseScreenController;

/**
 * Drives the BlackMarketHistoryView screen.
 */
public class BlackMarketHistoryController extends BaseScreenController {
}
