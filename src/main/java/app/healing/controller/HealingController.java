package app.healing.controller;

import app.controller.BaseScreenController;

/**
 * Drives the HealingTabsFragment screen.
 */
public class HealingController extends BaseScreenController {
}
