package app.exchange.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ExchangeRatesView screen.
 */
public class ExchangeRatesController extends BaseScreenController {
}
