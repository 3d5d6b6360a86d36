package app.commandcenter.taldarel.controller;

import app.controller.BaseScreenController;

/**
 * Drives the TaldarelFragment screen.
 */
public class TaldarelController extends BaseScreenController {
}
