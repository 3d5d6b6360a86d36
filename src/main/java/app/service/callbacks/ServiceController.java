/*
 * Subclass of BaseScreenController with no members; ForwardingServiceCallback reads its
 * updateListener.
 */
package app.service.callbacks;

import app.controller.BaseScreenController;

public final class ServiceController extends BaseScreenController {
}
