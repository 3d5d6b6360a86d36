package app.commandcenter.templates.controller;

import app.controller.BaseScreenController;

/**
 * Drives the TemplateEditView screen.
 */
public class TemplateEditController extends BaseScreenController {
}
