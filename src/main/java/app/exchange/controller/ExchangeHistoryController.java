package app.exchange.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ExchangeHistoryScreen screen.
 */
public class ExchangeHistoryController extends BaseScreenController {
}
