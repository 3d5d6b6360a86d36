package app.commandcenter.telvidex;

import app.controller.BaseScreenController;

/**
 * Drives the TelviDexDialog screen.
 */
public class TelviDexDialogController extends BaseScreenController {
}
