package app.tavern.controller;

import app.controller.BaseScreenController;

/**
 * Drives the TavernOldTicketsView and TavernEventTicketsView screens.
 */
public class TavernTicketsController extends BaseScreenController {
}
