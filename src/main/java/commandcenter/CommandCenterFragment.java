/*
 * Filters the command center's settings-list entries and its broken-fortress repair button using
 * flags read from the CommandCenterEntity in model. Each add hook receives the caller's list and
 * either delegates to the superclass or appends an entry. showBrokenFortress lets the superclass
 * build the view first, then shows or hides the repair button. A click on that button starts an
 * async load of resource packs whose callback wraps the controller's callback.
 */
package commandcenter;

import android.view.View;
import android.widget.Button;

import com.google.android.gms.internal.firebase_auth_api.NomadFlags;

import command.CommandCenterController;
import command.CommandCenterFragmentCallback;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

/**
 * Every method casts model to CommandCenterEntity, so model must hold one before these hooks run,
 * or a ClassCastException follows.
 */
public class CommandCenterFragment extends zalrano.CommandCenterFragment {

    @Override
    public final void addTaldarelItem(ArrayList settingsList) {
        // Both the entity flag and NomadFlags.nomad must be false. If either is true, no taldarel entry
        // is added.
        if (!((CommandCenterEntity) model).hidesWarOptions() && !NomadFlags.nomad) {
            super.addTaldarelItem(settingsList);
        }
    }

    @Override
    public final void addAggressorsItem(ArrayList settingsList) {
        // Follows the same rule as the taldarel entry. Either flag being set drops the
        // aggressors entry.
        if (!((CommandCenterEntity) model).hidesWarOptions() && !NomadFlags.nomad) {
            super.addAggressorsItem(settingsList);
        }
    }

    @Override
    public final void addExtraItems(ArrayList settingsList) {
        // During the tutorial, nothing is added here, even when the entity has resource depots.
        if (!isInTutorial) {
            if (((CommandCenterEntity) model).hasResourceDepots()) {
                // Adds the resource depots entry to the list
                androidx.activity.result.c.c(R.string.resource_depots_title, R.drawable.img_home_resources, 0, 12, settingsList);
            }
        }
    }

    @Override
    public final void showBrokenFortress() {
        super.showBrokenFortress();
        // This runs after the superclass call, so the visibility set here is the button's final
        // state.
        Button repairBuyBtn = (Button) rootView.findViewById(R.id.command_center_repair_buy);
        if (((CommandCenterEntity) model).hidesRepairPurchase()) {
            repairBuyBtn.setVisibility(View.GONE);
        } else {
            repairBuyBtn.setVisibility(View.VISIBLE);
            // A listener is attached only when the button is shown.
            repairBuyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disableLayout();
                    disableLayout();
                    // A new service is created on each click, and controller must be a
                    // CommandCenterController for this cast.
                    ImperialItemsAsyncService imperialItemsAsyncService = (ImperialItemsAsyncService) AsyncServiceFactory
                            .createAsyncService(ImperialItemsAsyncService.class, new CommandCenterFragmentCallback(((CommandCenterController) controller).callback));

                    imperialItemsAsyncService.loadResourcePacks();
                }
            });
        }
    }
}
