/*
 * Member-free BaseDialogController subclass whose inherited updateListener the callbacks here
 * read.
 */
package app.callbacks2;

import app.controller.BaseDialogController;

public final class CallbackHost extends BaseDialogController {

}
