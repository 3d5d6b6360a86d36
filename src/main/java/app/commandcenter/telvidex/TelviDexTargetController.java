package app.commandcenter.telvidex;

import app.controller.BaseScreenController;

/**
 * Drives the TelviDexTargetView screen.
 */
public class TelviDexTargetController extends BaseScreenController {
}
