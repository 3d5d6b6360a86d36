package app.exchange.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ExchangeBuyView, ExchangeSellView and ExchangeTradeView screens.
 */
public class ExchangeTradeController extends BaseScreenController {
}
