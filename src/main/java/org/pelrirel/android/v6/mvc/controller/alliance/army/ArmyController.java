/*
 * Empty controller type that adds no members of its own to BaseController.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.army;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class ArmyController extends BaseController {
}
