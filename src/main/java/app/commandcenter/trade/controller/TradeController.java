package app.commandcenter.trade.controller;

import app.controller.BaseScreenController;

/**
 * Drives the TradeView screen.
 */
public class TradeController extends BaseScreenController {
}
