/*
 * Keeps the edit view's length counter current as the user types, formatting the length with the
 * maxSymbols string that the edit view loads in onRefreshUi. Only onTextChanged does work; the
 * before and after hooks are empty.
 */
package dalnoTo;

import android.text.Editable;
import android.text.TextWatcher;

import org.pelrirel.android.v6.util.LocaleManager;

/**
 * When change to the edit text
 */
public final class DescriptionEditTextWatcher implements TextWatcher {
    public final DalnoToEditView editView;

    public DescriptionEditTextWatcher(DalnoToEditView aView) {
        editView = aView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // Reads the field itself rather than s; it is the field this watcher is attached to.
        String currentText = editView.editText.getText().toString();
        int currentLength = currentText.length();
        String value = LocaleManager.formatLocalized(editView.maxSymbols, currentLength);
        editView.counterText.setText(value);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
