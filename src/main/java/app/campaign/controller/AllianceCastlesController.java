package app.campaign.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceCastlesView screen.
 */
public class AllianceCastlesController extends BaseScreenController {
}
