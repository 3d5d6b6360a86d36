/*
 * Adds nothing to BaseController, so it behaves exactly as its base class.
 */
package org.pelrirel.android.v6.mvc.controller.map.holding.options;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class DefaultMapCommandController extends BaseController {
}
