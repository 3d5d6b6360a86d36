package app.settings.general.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ChatSettingsFragment screen.
 */
public class ChatSettingsController extends BaseScreenController {
}
