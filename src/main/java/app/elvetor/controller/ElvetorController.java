package app.elvetor.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ElvetorScreen screen.
 */
public class ElvetorController extends BaseScreenController {
}
