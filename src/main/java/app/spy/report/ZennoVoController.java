package app.spy.report;

import app.controller.BaseScreenController;

/**
 * Drives the ZennoVoView screen.
 */
public class ZennoVoController extends BaseScreenController {
}
