/*
 * Declares a premium controller that adds no members of its own to AbstractController.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import org.pelrirel.android.v6.mvc.controller.AbstractController;

public class BuyDiamondsController extends AbstractController {
}
