package app.alliance.polls.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AlliancePollsTabFragment screen.
 */
public class AlliancePollsTabController extends BaseScreenController {
}
