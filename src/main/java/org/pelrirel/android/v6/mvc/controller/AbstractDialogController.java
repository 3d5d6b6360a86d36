package org.pelrirel.android.v6.mvc.controller;

/**
 * Base for the controllers of the map and ranking dialogs. The dialog's results and the dialogs
 * it opens in turn (as {@link DialogAndModel}) go to the update listener; the views they open go
 * to the callback.
 */
public abstract class AbstractDialogController extends AbstractController {
}
