package app.deployment.controller;

import app.controller.BaseScreenController;

/**
 * Drives the DeploymentDetailsView screen.
 */
public class DeploymentDetailsController extends BaseScreenController {
}
