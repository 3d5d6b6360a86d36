package app.commandcenter.templates.controller;

import app.controller.BaseScreenController;

/**
 * Drives the TemplateDetailsView screen.
 */
public class TemplateDetailsController extends BaseScreenController {
}
