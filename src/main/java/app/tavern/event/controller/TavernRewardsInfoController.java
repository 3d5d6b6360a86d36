package app.tavern.event.controller;

import app.controller.BaseScreenController;

/**
 * Drives the TavernRewardsInfoView screen.
 */
public class TavernRewardsInfoController extends BaseScreenController {
}
