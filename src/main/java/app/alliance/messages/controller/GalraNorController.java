package app.alliance.messages.controller;

import app.controller.BaseScreenController;

/**
 * Drives the GalraNorView screen.
 */
public class GalraNorController extends BaseScreenController {
}
