/*
 * Lets the user edit an alliance description while a counter shows the current length.
 * onChildLayoutReady binds the edit field, counter and save button, and registers this view as the
 * controller's update listener. onRefreshUi then fills the field from the model's description and
 * sets maxSymbols, which DescriptionEditTextWatcher reuses on every keystroke.
 * DescriptionSaveClickListener posts the text. onResult shows the messages of any entity it
 * receives and closes the view when one has type 1.
 */
package dalnoTo;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import controllers.ItemDialogDismissListener;

import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEditEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.ViewUtils;

import app.mvc.model.Presenter;

/**
 * Alliance description edit view
 */
public class DalnoToEditView extends
        AbstractView<DalnoToEditEntity, ItemDialogDismissListener>
        implements HoldingsController.HoldingsResultListener {
    public EditText editText;
    public TextView counterText;
    public String maxSymbols;

    public static Presenter controllerOf(DalnoToEditView aView) {
        return (Presenter) aView.controller;
    }

    @Override
    public final void onResult(Bundle data, Object model) {
        // Runs before the type check, so it happens for every result, even when the model is not a
        // BaseEntity.
        onLanguageChanged();
        if (model instanceof BaseEntity) {
            BaseEntity entity = (BaseEntity) model;
            showModelMessages(entity);
            // Only a type-1 message hides the keyboard and closes the view; for any other message
            // the view stays open with the message shown.
            if (hasMessageOfType(entity, new int[]{1})) {
                hideKeyboard();
                closeView();
            }
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // Registering here lets the controller deliver results to onResult.
        controller.updateListener = this;
        editText = (EditText) view.findViewById(R.id.edit_description_edit_text);
        editText.setSelected(false);
        editText.addTextChangedListener(new DescriptionEditTextWatcher(this));

        Button buttonPost = (Button) view.findViewById(R.id.edit_description_button);
        buttonPost.setOnClickListener(new DescriptionSaveClickListener(this));

        counterText = (TextView) view.findViewById(R.id.edit_description_value);

        viewContainer.setFocusable(true);
        viewContainer.setFocusableInTouchMode(true);
    }

    @Override
    public final void onRefreshUi() {
        // Must be set before the user types, because the text watcher formats the counter with
        // this same field.
        maxSymbols = getStringRes(R.string.alliance_description_max_symbols);
        Spanned textSpanned = ViewUtils.parseColoredHtml(model.description);
        editText.setText(textSpanned);
        // Counts the characters of the text shown in the field, after parsing, not of the raw
        // markup in model.description.
        int currentLength = editText.getText().toString().length();
        String value = LocaleManager.formatLocalized(maxSymbols, currentLength);
        counterText.setText(value);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_alliance_description_edit;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.alliance_description_edit);
    }
}
