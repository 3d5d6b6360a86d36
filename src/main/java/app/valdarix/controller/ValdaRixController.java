package app.valdarix.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ValdaRixFragment screen.
 */
public class ValdaRixController extends BaseScreenController {
}
