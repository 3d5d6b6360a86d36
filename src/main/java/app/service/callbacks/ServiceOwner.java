/*
 * Subclass of BaseScreenController with no members, used as owner by six callbacks in this
 * package.
 */
package app.service.callbacks;

import app.controller.BaseScreenController;

public final class ServiceOwner extends BaseScreenController {
}
