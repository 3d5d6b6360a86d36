/*
 * Empty screen controller subtype that NullBundleRelayCallback targets.
 */
package viber.relay;

import app.controller.BaseScreenController;

public final class ViberConnectController extends BaseScreenController {}
