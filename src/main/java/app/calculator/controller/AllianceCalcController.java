package app.calculator.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceCalcFragment screen.
 */
public class AllianceCalcController extends BaseScreenController {
}
