package app.callbacks;

import app.controller.BaseScreenController;

/**
 * Drives the ZalbeTecDetailsView, ZalbeTecSummaryView and ZalbeTecInfoView screens.
 */
public class ZalbeTecDetailsController extends BaseScreenController {
}
