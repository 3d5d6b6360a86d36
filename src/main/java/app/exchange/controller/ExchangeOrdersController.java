package app.exchange.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ExchangeOrdersView, ExchangeActiveOrdersView and ExchangeOrderHistoryView screens.
 */
public class ExchangeOrdersController extends BaseScreenController {
}
