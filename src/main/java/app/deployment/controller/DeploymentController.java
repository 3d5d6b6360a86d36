package app.deployment.controller;

import app.controller.BaseScreenController;

/**
 * Drives the DeploymentScreen screen.
 */
public class DeploymentController extends BaseScreenController {
}
