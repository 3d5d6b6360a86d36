package app.season.controller;

import app.controller.BaseScreenController;

/**
 * Drives the SeasonView screen.
 */
public class SeasonController extends BaseScreenController {
}
