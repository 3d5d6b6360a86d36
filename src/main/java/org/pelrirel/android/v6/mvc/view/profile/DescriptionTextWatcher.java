/*
 * Shows the description save button when the edited text differs from the stored description and
 * hides it when they match. A match fades the button out, and DescriptionFadeListener hides it at
 * the end. A difference makes it visible and fades it in.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class DescriptionTextWatcher implements TextWatcher {

    final MilitaryProfileFragment fragment;

    DescriptionTextWatcher(MilitaryProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable s) {
        // Without a stored description entity there is nothing to compare with, so the button is
        // left as it is.
        if (fragment.model.getDescription() != null) {
            String description = s.toString();
            if (description.equals(fragment.model.getDescription().description)) {
                fragment.descriptionEditButton.animate()
                        .alpha(0f)
                        .setDuration(300L)
                        .setListener(new DescriptionFadeListener(this));
            } else {
                fragment.descriptionEditButton.setVisibility(View.VISIBLE);
                // The listener is cleared because a ViewPropertyAnimator keeps its listener across
                // animations. Without this, the end of this fade-in would run
                // DescriptionFadeListener and hide the button again.
                fragment.descriptionEditButton.animate()
                        .alpha(1f)
                        .setDuration(300L)
                        .setListener(null);
            }
        }
    }
}
