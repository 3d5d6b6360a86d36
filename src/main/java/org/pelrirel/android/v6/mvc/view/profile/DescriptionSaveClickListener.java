/*
 * Handles the description save button: sends the edited text, with the fragment's params, to the
 * controller's updateDescription, then calls the container's c().
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.view.View;

final class DescriptionSaveClickListener implements View.OnClickListener {

    final MilitaryProfileFragment fragment;

    DescriptionSaveClickListener(MilitaryProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String desc = fragment.descriptionEdit.getText().toString();
        fragment.controller.updateDescription(desc, fragment.params);
        fragment.descriptionContainer.c();
    }
}
