package app.commandcenter.battles.controller;

import app.controller.BaseScreenController;

/**
 * Drives the BattlesView screen.
 */
public class BattlesController extends BaseScreenController {
}
