package app.commandcenter.taldarel.controller;

import app.controller.BaseScreenController;

/**
 * Drives the TaldarelDialog screen.
 */
public class TaldarelDialogController extends BaseScreenController {
}
