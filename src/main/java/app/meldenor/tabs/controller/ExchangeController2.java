package app.meldenor.tabs.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ExchangeView screen.
 */
public class ExchangeController2 extends BaseScreenController {
}
