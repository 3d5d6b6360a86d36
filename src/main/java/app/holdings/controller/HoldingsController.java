package app.holdings.controller;

import app.controller.BaseScreenController;

/**
 * Drives the HoldingsView screen.
 */
public class HoldingsController extends BaseScreenController {
}
