package app.missions.controller;

import app.controller.BaseScreenController;

/**
 * Drives the MissionsViewFragment screen.
 */
public class MissionsController extends BaseScreenController {
}
