package app.simulator.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ArmySimulatorFragment screen.
 */
public class ArmySimulatorController extends BaseScreenController {
}
