package app.village.controller;

import app.controller.BaseScreenController;

/**
 * Drives the VillageInactiveView screen.
 */
public class VillageInactiveController extends BaseScreenController {
}
