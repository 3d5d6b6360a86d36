package app.obviria;

import app.controller.BaseScreenController;

/**
 * Drives the ObviRiaDialog screen.
 */
public class ObviRiaDialogController extends BaseScreenController {
}
