package app.commandcenter.rallenex.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ArmiesTab and GeneralsTab screens.
 */
public class RalleNexTabController extends BaseScreenController {
}
