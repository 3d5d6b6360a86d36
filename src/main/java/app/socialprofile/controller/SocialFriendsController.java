package app.socialprofile.controller;

import app.controller.BaseScreenController;

/**
 * Drives the InviteFriendFragment and SocialFriendsView screens.
 */
public class SocialFriendsController extends BaseScreenController {
}
