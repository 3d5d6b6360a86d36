package app.calculator.controller;

import app.controller.BaseScreenController;

/**
 * Drives the GreatTempleCalcFragment screen.
 */
public class GreatTempleCalcController extends BaseScreenController {
}
