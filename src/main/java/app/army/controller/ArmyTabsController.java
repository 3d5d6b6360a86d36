package app.army.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ResourceDepotsFragment screen.
 */
public class ArmyTabsController extends BaseScreenController {
}
