package app.viber.invite.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ViberInviteFriendsView screen.
 */
public class ViberInviteFriendsController extends BaseScreenController {
}
