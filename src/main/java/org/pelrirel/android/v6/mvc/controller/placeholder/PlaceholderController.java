/*
 * Declares a controller that adds no members to BaseController.
 */
package org.pelrirel.android.v6.mvc.controller.placeholder;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class PlaceholderController extends BaseController {
}
