package org.pelrirel.android.v6.mvc.controller.alliance.armydonations;

import org.pelrirel.android.v6.mvc.controller.AbstractController;

/**
 * Controller of the alliance army donations screen (AllianceHomeController.openArmyDonations opens
 * it with its data); the screen makes no calls of its own.
 */
public class AllianceArmyDonationsController extends AbstractController {
}
