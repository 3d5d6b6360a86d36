package app.warinfo.controller;

import app.controller.BaseScreenController;

/**
 * Drives the WarInfoDialog screen.
 */
public class WarInfoController extends BaseScreenController {
}
