/*
 * Single click handler that serves two uses, chosen by `kind`. Kind 0 hands a bonus to the general
 * tab. Every other kind opens an item detail dialog for an inventory item over a `ZennoVoView`: it
 * disables the view's root, shows the dialog with the item count hidden, and attaches a
 * `ZennoVoDialogListener` for that view to the dialog's dismissal.
 */
package dorlanix;

import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Bonus;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoAdapter;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoView;
import app.bonus.ZennoVoDialogListener;
import app.shop.ItemDetailDialog;

public final class RewardClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Serializable payload;

    public RewardClickListener(Object target, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        // Kind 0 expects an LorleZoGeneralTab target and a Bonus payload; any other kind
        // expects a ZennoVoAdapter and an ImperialItem, or the casts throw.
        switch (kind) {
            case 0:
                ((LorleZoGeneralTab) target).onBonusSelected((Bonus) payload);
                break;
            default:
                ZennoVoAdapter adapter = (ZennoVoAdapter) target;
                ImperialItem item = (ImperialItem) payload;
                ZennoVoView spyView = adapter.getListener();
                // The root is disabled before the dialog opens; the dismiss listener receives the
                // same view so it can act on it when the dialog closes.
                spyView.disableViewRoot();

                ItemDetailDialog dialog = ItemDetailDialog.createForItem(item, 0);
                // Set after creation and before `show`, so the dialog is displayed without the
                // item count.
                dialog.hideItemCount = true;
                dialog.addDismissListener(new ZennoVoDialogListener(spyView));

                dialog.show(spyView.getFragmentManager(), "items_dialog");
        }
    }
}
