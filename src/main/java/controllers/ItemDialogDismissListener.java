package controllers;

import app.mvc.model.BasePresenter;

/**
 * Presenter of the alliance description edit screen (dalnoTo.DalnoToEditView): the save button
 * posts the new text with this presenter's callback, and the answer reaches the screen through
 * the update listener.
 */
public final class ItemDialogDismissListener extends BasePresenter {
}
