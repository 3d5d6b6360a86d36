/*
 * Handles the buy button of the totem pack dialog. It reads the chosen pack index from the
 * dialog's bundle and asks the owning TotemFragment to buy that pack, taken from the common totem
 * when the relic level is below 10 and from the rare totem otherwise.
 */
package app.crafting.dialogs;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;

public final class GetTotemDialogListener implements MessageDialog.ButtonListener {
    public final TotemFragment owner;

    public GetTotemDialogListener(TotemFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) {
        if (buttonId == R.id.buy_button && bundle != null) {
            int selectedPackId = bundle.getInt("selected_pack_id", -1);
            // -1 is the default when the bundle has no selected_pack_id, so nothing is bought
            // then.
            if (selectedPackId != -1) {
                CraftingEntity model = (CraftingEntity) TotemFragment.currentModel(this.owner);
                TotemFragment.buyPack(
                        this.owner,
                        (this.owner.relicLevel < 10 ? model.getTotem() : model.getRareTotem())
                                .getPacks()[selectedPackId]);
            }
        }
    }
}
