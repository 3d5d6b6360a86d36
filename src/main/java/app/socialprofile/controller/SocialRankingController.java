package app.socialprofile.controller;

import app.controller.BaseScreenController;

/**
 * Drives the SocialRankingView screen.
 */
public class SocialRankingController extends BaseScreenController {
}
