package app.spy.callback;

import app.controller.BaseScreenController;

/**
 * Drives the MassPlayerEspionageFragment screen.
 */
public class PlayerSpyController extends BaseScreenController {
}
