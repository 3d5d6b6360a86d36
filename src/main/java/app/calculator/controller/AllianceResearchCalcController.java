package app.calculator.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceResearchCalcFragment screen.
 */
public class AllianceResearchCalcController extends BaseScreenController {
}
