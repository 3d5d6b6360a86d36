/*
 * Handles the member picker's confirm button. It shows the picked name in the member field, binds
 * that member's donations to the screen's list through a new adapter, and then closes the dialog.
 */
package app.alliance.army;

import android.content.Context;
import android.os.Bundle;

import app.ui.ItemAdapter;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem;

public final class MemberPickedListener implements BaseDialog.DialogButtonListener {
    public final AllianceArmyDonationsScreen screen;

    public MemberPickedListener(AllianceArmyDonationsScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle result, int buttonId) {
        // The picker returns its choice under the "result" key. value.value is the member's array
        // index as set by MemberPickerClickListener; for example, a value of 2 reads members[2].
        PickerDialogValue value = result.getParcelable("result");
        screen.memberChooser.setText(value.text);
        AllianceArmyDonationsScreen.DonationsAdapter adapter = screen.new DonationsAdapter();
        DonationsItem[] donations = screen.members[value.value].getDonations();
        ItemAdapter<DonationsItem> itemAdapter = new ItemAdapter<DonationsItem>(
        		(Context) screen.getActivity(), adapter, donations);
        screen.donationsList.setAdapter(itemAdapter);
        dialog.dismiss();
    }
}
