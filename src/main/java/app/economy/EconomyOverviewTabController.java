package app.economy;

import app.controller.BaseScreenController;

/**
 * Drives the EconomyOverviewTabView screen.
 */
public class EconomyOverviewTabController extends BaseScreenController {
}
