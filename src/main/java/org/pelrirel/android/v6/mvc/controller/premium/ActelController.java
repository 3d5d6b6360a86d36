package org.pelrirel.android.v6.mvc.controller.premium;

import app.controller.BaseScreenController;

/**
 * Controller of a screen that sends carrier-billing (Actel) data: the send callbacks
 * (ActelSentStateCallback, ActelSentFlagCallback) report the send state to its updateListener.
 */
public class ActelController extends BaseScreenController {
}
