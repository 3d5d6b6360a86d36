package app.roads.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ImperialRoadFragment screen.
 */
public class RoadsController extends BaseScreenController {
}
