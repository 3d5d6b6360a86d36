/*
 * Declares no members; forward callbacks reach BaseScreenController's updateListener through it.
 */
package app.service.callbacks2;

import app.controller.BaseScreenController;

public final class MessagesController extends BaseScreenController {
}
