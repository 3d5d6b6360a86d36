package app.campaign.controller;

import app.controller.BaseScreenController;

/**
 * Drives the CastleInfoDialog screen.
 */
public class CastleInfoController extends BaseScreenController {
}
