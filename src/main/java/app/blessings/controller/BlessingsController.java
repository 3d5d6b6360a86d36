package app.blessings.controller;

import app.controller.BaseScreenController;

/**
 * Drives the BlessingsView screen.
 */
public class BlessingsController extends BaseScreenController {
}
