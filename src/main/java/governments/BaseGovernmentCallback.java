/*
 * Adds no members of its own, so all of its behaviour is inherited from BaseScreenController.
 */
package governments;

import app.controller.BaseScreenController;

public final class BaseGovernmentCallback extends BaseScreenController {
}
