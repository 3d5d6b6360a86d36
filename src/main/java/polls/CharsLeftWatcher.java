package polls;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Listens to user input changes in the open answer poll field for updating the count of
 * the remaining characters to write.
 */
public final class CharsLeftWatcher implements TextWatcher {
    public final PollsFragment fragment;

    public CharsLeftWatcher(PollsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    /**
     * Recounts from the whole text on every change, so typing, deleting and pasting are all
     * counted the same way.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        PollsFragment.updateCharsLeft(fragment);
    }
}
