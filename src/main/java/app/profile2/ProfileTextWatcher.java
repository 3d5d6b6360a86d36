/*
 * Shows the description edit button only while the edited text differs from the saved profile
 * description. After each edit the text is compared with the model's description. Equal text fades
 * the button to alpha 0 over 300 ms and then sets it GONE. Different text makes it VISIBLE and
 * fades it to alpha 1.
 */
package app.profile2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;

public final class ProfileTextWatcher implements TextWatcher {

    public final MilitaryProfileFragment owner;

    public ProfileTextWatcher(MilitaryProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    @Override
    public void afterTextChanged(Editable editable) {
        // With no saved description there is nothing to compare, so the button is left as it is.
        if(owner.model.getDescription() == null){
            return;
        }
        String newDescription = editable.toString(),
                oldDescription = owner.model.getDescription().getDescription();
        if (oldDescription.equals(newDescription)) {
            owner.descriptionEditButton.animate().alpha(0).setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            owner.descriptionEditButton.setVisibility(View.GONE);
                        }
                    });
        } else {
            owner.descriptionEditButton.setVisibility(View.VISIBLE);
            // The listener is cleared because a ViewPropertyAnimator keeps its listener, and the
            // fade-out's GONE step would otherwise also run when this fade-in ends.
            owner.descriptionEditButton.animate().alpha(1).setDuration(300).setListener(null);
        }
    }
}
