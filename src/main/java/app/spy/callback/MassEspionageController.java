package app.spy.callback;

import app.controller.BaseScreenController;

/**
 * Drives the BaseMassEspionageFragment screen.
 */
public class MassEspionageController extends BaseScreenController {
}
