/*
 * Empty screen controller subtype that ViberTargetBundleRelayCallback targets.
 */
package viber.relay;

import app.controller.BaseScreenController;

public final class ViberRelayTarget extends BaseScreenController {}
