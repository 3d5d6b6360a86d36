package app.calculator.controller;

import app.controller.BaseScreenController;

/**
 * Drives the TechCalcFragment screen.
 */
public class TechCalcController extends BaseScreenController {
}
