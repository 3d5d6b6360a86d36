package app.alliance.events.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceEventsView screen.
 */
public class AllianceEventsController extends BaseScreenController {
}
