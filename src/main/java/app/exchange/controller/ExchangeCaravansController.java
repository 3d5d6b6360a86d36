package app.exchange.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ExchangeCaravansView screen.
 */
public class ExchangeCaravansController extends BaseScreenController {
}
