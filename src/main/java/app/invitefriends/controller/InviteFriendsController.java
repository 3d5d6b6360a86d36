package app.invitefriends.controller;

import app.controller.BaseScreenController;

/**
 * Drives the InviteFriendsView screen.
 */
public class InviteFriendsController extends BaseScreenController {
}
