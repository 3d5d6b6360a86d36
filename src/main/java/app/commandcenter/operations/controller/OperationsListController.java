package app.commandcenter.operations.controller;

import app.controller.BaseScreenController;

/**
 * Drives the OperationsListView screen.
 */
public class OperationsListController extends BaseScreenController {
}
