/*
 * A final BaseScreenController subtype that declares no members of its own.
 */
package app.welberix;

import app.controller.BaseScreenController;

public final class WelbeRixSendHolder extends BaseScreenController {
}
