package app.exchange.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ExchangeView2, ExchangeView3 and ExchangeView4 screens.
 */
public class ExchangeOffersController extends BaseScreenController {
}
