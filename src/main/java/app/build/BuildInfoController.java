package app.build;

import app.controller.BaseScreenController;

/**
 * Drives the BuildInfoDialog screen.
 */
public class BuildInfoController extends BaseScreenController {
}
