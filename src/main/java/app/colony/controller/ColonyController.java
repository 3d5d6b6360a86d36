package app.colony.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ColonyDetailScreen and SettingsFragment screens.
 */
public class ColonyController extends BaseScreenController {
}
