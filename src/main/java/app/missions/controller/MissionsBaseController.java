package app.missions.controller;

import app.controller.BaseScreenController;

/**
 * Drives the MissionsBaseFragment screen.
 */
public class MissionsBaseController extends BaseScreenController {
}
