package app.alliance.premium;

import app.controller.BaseScreenController;

/**
 * Drives the LorleZoTabsView screen.
 */
public class LorleZoTabsController extends BaseScreenController {
}
