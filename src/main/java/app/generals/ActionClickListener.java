/*
 * Click handler that plays the click sound, then asks GeneralGovernorBaseView to choose an
 * occupant for the GreatPeopleItem it holds.
 */
package app.generals;

import android.view.View;

import people.GreatPeopleItem;

public final class ActionClickListener implements View.OnClickListener {
    public final GeneralGovernorBaseView owner;
    public final GreatPeopleItem request;

    public ActionClickListener(final GeneralGovernorBaseView owner, final GreatPeopleItem request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void onClick(final View v) {
        this.owner.playSoundFx();
        GeneralGovernorBaseView.chooseHoldingOccupant(this.owner, this.request);
    }
}
