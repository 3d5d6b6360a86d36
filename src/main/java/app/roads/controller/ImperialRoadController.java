package app.roads.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ImperialRoadEntity2 screen.
 */
public class ImperialRoadController extends BaseScreenController {
}
