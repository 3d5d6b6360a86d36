/*
 * Screen controller with no members of its own; all behaviour is inherited from
 * BaseScreenController.
 */
package talrivel;

import app.controller.BaseScreenController;

public final class AllianceFragment extends BaseScreenController {
}
