package app.alliance.wars.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceWarHistoryView screen.
 */
public class AllianceWarHistoryController extends BaseScreenController {
}
