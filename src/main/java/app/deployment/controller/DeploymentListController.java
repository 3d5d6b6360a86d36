package app.deployment.controller;

import app.controller.BaseScreenController;

/**
 * Drives the DeploymentListView screen.
 */
public class DeploymentListController extends BaseScreenController {
}
