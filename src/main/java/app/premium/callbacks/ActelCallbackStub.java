/*
 * Empty final BaseScreenController subclass adding no fields or methods.
 */
package app.premium.callbacks;

import app.controller.BaseScreenController;

public final class ActelCallbackStub extends BaseScreenController {
}
