/*
 * Empty final BaseScreenController subclass adding no fields or methods.
 */
package app.tournaments.callbacks;

import app.controller.BaseScreenController;

public final class ListenerHolderStub extends BaseScreenController {
}
