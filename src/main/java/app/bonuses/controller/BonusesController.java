package app.bonuses.controller;

import app.controller.BaseScreenController;

/**
 * Drives the BonusesView screen.
 */
public class BonusesController extends BaseScreenController {
}
