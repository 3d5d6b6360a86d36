package app.alliance.polls.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AlliancePollsSinglePollFragment screen.
 */
public class AlliancePollController extends BaseScreenController {
}
