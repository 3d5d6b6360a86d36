package app.farms.controller;

import app.controller.BaseScreenController;

/**
 * Drives the FarmsTabsFragment screen.
 */
public class FarmsTabsController extends BaseScreenController {
}
