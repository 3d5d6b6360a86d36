package app.evderix.controller;

import app.controller.BaseScreenController;

/**
 * Drives the EvderixUpgradeFragment screen.
 */
public class EvderixUpgradeController extends BaseScreenController {
}
