package app.throne.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ThroneBattlesView screen.
 */
public class ThroneBattlesController extends BaseScreenController {
}
