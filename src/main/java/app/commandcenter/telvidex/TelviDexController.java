package app.commandcenter.telvidex;

import app.controller.BaseScreenController;

/**
 * Drives the TelviDexView screen.
 */
public class TelviDexController extends BaseScreenController {
}
