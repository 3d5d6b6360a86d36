package app.armypage.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ArmyPageFragment screen.
 */
public class ArmyPageController extends BaseScreenController {
}
