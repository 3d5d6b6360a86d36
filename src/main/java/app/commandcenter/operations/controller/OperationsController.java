package app.commandcenter.operations.controller;

import app.controller.BaseScreenController;

/**
 * Drives the OperationsView screen.
 */
public class OperationsController extends BaseScreenController {
}
