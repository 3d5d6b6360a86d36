package app.blackmarket.controller;

import app.controller.BaseScreenController;

/**
 * Drives the BlackMarketTabbedView screen.
 */
public class BlackMarketTabsController extends BaseScreenController {
}
