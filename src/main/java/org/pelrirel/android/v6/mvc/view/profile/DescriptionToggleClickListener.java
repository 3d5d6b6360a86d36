/*
 * Click handler for the description toggle view; it forwards every click to the description
 * container's a().
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.view.View;

final class DescriptionToggleClickListener implements View.OnClickListener {

    final MilitaryProfileFragment fragment;

    DescriptionToggleClickListener(MilitaryProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.descriptionContainer.a();
    }
}
