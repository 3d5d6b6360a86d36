package app.campaign.controller;

import app.controller.BaseScreenController;

/**
 * Drives the CampaignRewardView and SylaTraHistoryView screens.
 */
public class CampaignRewardController extends BaseScreenController {
}
