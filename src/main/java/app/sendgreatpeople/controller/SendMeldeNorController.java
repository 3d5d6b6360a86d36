package app.sendgreatpeople.controller;

import app.controller.BaseScreenController;

/**
 * Drives the SendMeldeNorView and SendMeldeNorListView screens.
 */
public class SendMeldeNorController extends BaseScreenController {
}
