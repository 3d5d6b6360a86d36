package app.settings.general.controller;

import app.controller.BaseScreenController;

/**
 * Drives the NotificationSettingsFragment screen.
 */
public class NotificationSettingsController extends BaseScreenController {
}
