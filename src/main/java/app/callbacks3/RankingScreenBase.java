/*
 * Non-final dialog controller that adds nothing to BaseDialogController and can be subclassed.
 */
package app.callbacks3;

import app.controller.BaseDialogController;

public class RankingScreenBase extends BaseDialogController {
}
