package app.commandcenter.operations.controller;

import app.controller.BaseScreenController;

/**
 * Drives the OperationsDetailsView screen.
 */
public class OperationsDetailsController extends BaseScreenController {
}
