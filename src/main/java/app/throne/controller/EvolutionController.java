package app.throne.controller;

import app.controller.BaseScreenController;

/**
 * Drives the EvolutionFragment and EvolutionTabView screens.
 */
public class EvolutionController extends BaseScreenController {
}
