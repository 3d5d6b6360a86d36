package app.spy.report;

import app.controller.BaseScreenController;

/**
 * Drives the SpyReportsListView screen.
 */
public class SpyReportsListController extends BaseScreenController {
}
