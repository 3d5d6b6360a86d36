package app.settings.general.controller;

import app.controller.BaseScreenController;

/**
 * Drives the GeneralSettingsFragment screen.
 */
public class GeneralSettingsController extends BaseScreenController {
}
