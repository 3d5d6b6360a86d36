package app.exchange.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ExchangeMarketView screen.
 */
public class ExchangeMarketController extends BaseScreenController {
}
