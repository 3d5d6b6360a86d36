package app.colony.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ColonyInfoDialog screen.
 */
public class ColonyInfoController extends BaseScreenController {
}
