/*
 * Dialog controller with no members of its own; the destroy callbacks read its inherited
 * updateListener.
 */
package app.destroy;

import app.controller.BaseDialogController;

public final class DestroyModule extends BaseDialogController {
}
