package app.gdpr.controller;

import app.controller.BaseScreenController;

/**
 * Drives the GdprDialog screen.
 */
public class GdprDialogController extends BaseScreenController {
}
