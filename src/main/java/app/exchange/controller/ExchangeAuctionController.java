package app.exchange.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ExchangeAuctionView screen.
 */
public class ExchangeAuctionController extends BaseScreenController {
}
