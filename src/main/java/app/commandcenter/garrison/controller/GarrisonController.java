package app.commandcenter.garrison.controller;

import app.controller.BaseScreenController;

/**
 * Drives the GarrisonView screen.
 */
public class GarrisonController extends BaseScreenController {
}
