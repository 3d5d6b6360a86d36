package app.armypage.controller;

import app.controller.BaseScreenController;

/**
 * Drives the CampaignEventsView, CampaignFragment2 and PelveTorMenuDialog screens.
 */
public class CampaignEventsController extends BaseScreenController {
}
