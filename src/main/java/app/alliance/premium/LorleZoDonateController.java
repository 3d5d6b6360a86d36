package app.alliance.premium;

import app.controller.BaseScreenController;

/**
 * Drives the LorleZoDonateTabView screen.
 */
public class LorleZoDonateController extends BaseScreenController {
}
