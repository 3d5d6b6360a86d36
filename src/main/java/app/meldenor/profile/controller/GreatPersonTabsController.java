package app.meldenor.profile.controller;

import app.controller.BaseScreenController;

/**
 * Drives the GreatPersonTabsFragment screen.
 */
public class GreatPersonTabsController extends BaseScreenController {
}
