package app.calculator.controller;

import app.controller.BaseScreenController;

/**
 * Drives the CydaRioCalcFragment screen.
 */
public class CydaRioCalcController extends BaseScreenController {
}
