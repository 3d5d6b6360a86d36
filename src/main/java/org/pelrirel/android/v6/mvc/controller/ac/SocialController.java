/*
 * Declares a final controller that adds nothing to BaseController.
 */
package org.pelrirel.android.v6.mvc.controller.ac;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class SocialController extends BaseController {
}
