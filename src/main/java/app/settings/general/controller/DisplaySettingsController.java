package app.settings.general.controller;

import app.controller.BaseScreenController;

/**
 * Drives the DisplaySettingsFragment screen.
 */
public class DisplaySettingsController extends BaseScreenController {
}
