package app.spy.report;

import app.controller.BaseScreenController;

/**
 * Drives the ZennoVoDetailsView screen.
 */
public class ZennoVoDetailsController extends BaseScreenController {
}
