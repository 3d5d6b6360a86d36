package app.meldenor.familytree.controller;

import app.controller.BaseScreenController;

/**
 * Drives the MarryFragment screen.
 */
public class MarryController extends BaseScreenController {
}
