/*
 * Dialog controller that adds nothing to BaseDialogController and relies wholly on inherited
 * behaviour.
 */
package app.build;

import app.controller.BaseDialogController;

public final class BuildScreenLoader extends BaseDialogController {
}
