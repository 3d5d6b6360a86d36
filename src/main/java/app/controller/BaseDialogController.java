/*
 * Screen controller base that also carries a marker for its dialog.
 */
package app.controller;

import org.pelrirel.android.v6.dialog.BaseDialog;

public abstract class BaseDialogController extends BaseScreenController {

    public BaseDialog.DialogMarker dialog;
}
