package app.chests.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ChestsView screen.
 */
public class ChestsController extends BaseScreenController {
}
