package app.tavern.event.controller;

import app.controller.BaseScreenController;

/**
 * Drives the TavernRewardsView screen.
 */
public class TavernRewardsController extends BaseScreenController {
}
