package app.healing.village.controller;

import app.controller.BaseScreenController;

/**
 * Drives the VillageTabsFragment screen.
 */
public class VillageTabsController extends BaseScreenController {
}
