package app.commandcenter.siege.controller;

import app.controller.BaseScreenController;

/**
 * Drives the SiegeView screen.
 */
public class SiegeController extends BaseScreenController {
}
