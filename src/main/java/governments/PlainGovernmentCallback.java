/*
 * Has an empty body, so it behaves exactly like BaseScreenController.
 */
package governments;

import app.controller.BaseScreenController;

public final class PlainGovernmentCallback extends BaseScreenController {
}
