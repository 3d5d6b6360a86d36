package app.alliance.create.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceJoinView screen.
 */
public class AllianceJoinController extends BaseScreenController {
}
