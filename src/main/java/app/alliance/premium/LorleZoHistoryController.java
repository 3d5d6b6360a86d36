package app.alliance.premium;

import app.controller.BaseScreenController;

/**
 * Drives the LorleZoHistoryTabView screen.
 */
public class LorleZoHistoryController extends BaseScreenController {
}
