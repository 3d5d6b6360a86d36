package app.rallypoint.controller;

import app.controller.BaseScreenController;

/**
 * Drives the RallyPointInfoDialog screen.
 */
public class RallyPointController extends BaseScreenController {
}
