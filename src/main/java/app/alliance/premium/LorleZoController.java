package app.alliance.premium;

import app.controller.BaseScreenController;

/**
 * Drives the LorleZoView screen.
 */
public class LorleZoController extends BaseScreenController {
}
