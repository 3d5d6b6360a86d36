package app.alliance.wars.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceWarDeclareView screen.
 */
public class AllianceWarDeclareController extends BaseScreenController {
}
