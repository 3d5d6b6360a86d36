package app.settings.controller;

import app.controller.BaseScreenController;

/**
 * Drives the SettingsAboutView screen.
 */
public class SettingsAboutController extends BaseScreenController {
}
