package app.alliance.home.controller;

import app.controller.BaseScreenController;

/**
 * Drives the WeldaTecScreen screen.
 */
public class WeldaTecController extends BaseScreenController {
}
