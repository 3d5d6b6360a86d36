/*
 * Shows or hides the panel's description edit button as the user types. The button fades in when
 * the text differs from the saved description and fades out when it matches again.
 */
package app.profile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;

public final class TextMatchWatcher implements TextWatcher {
    public final ProfileMilitaryView panel;

    public TextMatchWatcher(ProfileMilitaryView panel) {
        this.panel = panel;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // With no saved description there is nothing to compare against, and the button is left as
        // it is.
        if(((MyProfileTabEntity) ProfileMilitaryView.getModelForDescription(panel)).getDescription() == null) {
            return;
        }

        String typed = editable.toString();
        // An exact, case-sensitive match with the saved text hides the button; any change, even
        // added whitespace, shows it.
        if(((MyProfileTabEntity) ProfileMilitaryView.getModelForDescriptionEdit(panel)).getDescription().getDescription().equals(typed)) {
            layoutButtonForDisplay(false);
        } else {
            layoutButtonForDisplay(true);
        }
    }

    private void layoutButtonForDisplay(final boolean visible) {
        if(visible) {
            // The button is made visible first so the fade-in can be seen. Clearing the listener
            // stops an earlier fade-out's end callback from setting it GONE afterwards.
            panel.descriptionEditButton.setVisibility(View.VISIBLE);
            panel.descriptionEditButton.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .setListener(null);
        } else {
            panel.descriptionEditButton.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The button is removed from layout only after the 300 ms fade
                            // finishes.
                            panel.descriptionEditButton.setVisibility(View.GONE);
                        }
                    });
        }
    }
}
