/*
 * Dialog controller with no members; all its behavior comes from BaseDialogController.
 */
package app.callbacks3;

import app.controller.BaseDialogController;

public final class PlaceholderCallback extends BaseDialogController {}
