/*
 * Shows the destruction screen for a commercial point and calls config.destroyHolding with the
 * last flag false once the player confirms. initViews stores holdingId from the arguments and
 * fills distance, info text and a red points value. onClick either opens a confirmation dialog
 * tagged confirm_destroy or destroys at once, and onDialogButton handles that dialog's answer.
 * Both destroy paths depend on holdingId having been set by initViews.
 */
package app.map.destroy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.adapter.Selectable;

import java.util.ArrayList;
import java.util.List;

import app.settings.OtherSettingsView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity;
import org.pelrirel.android.v6.util.NumberUtils;

import holdings.HoldingDialogController;
import terrain2.TerrainInfoFragment;

public class DestroyCommersialPointDialog extends TerrainInfoFragment<DestroyCommersialPointEntity, HoldingDialogController> implements MessageDialog.ButtonListener {

    /**
     * Null until initViews reads it from the arguments.
     */
    public String holdingId;

    @Override
    public final Bundle getExtras() {
        // Builds a fresh bundle holding only holdingId taken from the arguments; no destroyId is
        // added here, and onDialogButton takes the destroy id from data, not from these extras.
        Bundle extras = new Bundle();
        extras.putString("holdingId", getArguments().getString("holdingId"));
        return extras;
    }

    @Override
    public final void initViews(View view) {
        super.initViews(view);

        Bundle args = getArguments();
        holdingId = args.getString("holdingId");

        // Label and value are set by hand, using the same label and value ids that the colony
        // screen's setLabeledValue expects.
        View distanceLayout = view.findViewById(R.id.distance_layout);
        String distanceValue = NumberUtils.wholeFormat.format(data.getDistance());
        ((TextView) distanceLayout.findViewById(R.id.label)).setText(R.string.distance);
        ((TextView) distanceLayout.findViewById(R.id.value)).setText(distanceValue);


        final TextView destroyInfo = (TextView) view.findViewById(R.id.destroy_info_tv);
        destroyInfo.setText(data.getDestroyInfo());

        View pointsLayout = view.findViewById(R.id.points_layout);
        // Formatting boxes the int points first; the value TextView is turned red before its text
        // is set.
        String pointsString = NumberUtils.wholeFormat.format(Integer.valueOf(data.getPoints()));
        ((TextView) pointsLayout.findViewById(R.id.value)).setTextColor(getResources().getColor(R.color.TextColorRed));
        ((TextView) pointsLayout.findViewById(R.id.label)).setText(R.string.points);
        ((TextView) pointsLayout.findViewById(R.id.value)).setText(pointsString);
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle extras, int btnId) {
        // The tag here is lower-case confirm_destroy, matching the show call in onClick, while the
        // colony and military screens use Confirm_Destroy. Only button id 111 triggers the
        // destroy; other buttons are ignored.
        if ("confirm_destroy".equals(dialog.getTag()) && btnId == 111)
        {
            int destroyId = data.getDestroyId();
            // The last argument is false here, where the colony screen passes true.
            config.destroyHolding(destroyId, holdingId, false);
        }
    }

    @Override
    public final Bundle buildArguments() {
        // Title and layout are paired with the keys title_txt_id and layout_r_id; this layout is
        // also the one the military point screen uses.
        Bundle args = androidx.constraintlayout.core.IntPairBundles.of(R.string.map_destroy_commersial_point,
                R.layout.dialog_map_destroy_millatry_and_commersial_points, "title_txt_id", "layout_r_id");
        args.putBoolean("neutral_btn", true);
        args.putInt("neutral_btn_txt_id", R.string.map_destroy);
        return args;
    }

    @Override
    public final List<GlobalMapButton> getButtons2() {
        List<GlobalMapButton> buttons = new ArrayList<>();
        // 26 must equal the id that onClick checks.
        buttons.add(new GlobalMapButton(getActivity(),
                getString(R.string.map_my_holding_destroy_button),
                this,
                26));
        return buttons;
    }

    @Override
    public final boolean hasSpecialResource() {
        // The special-resource section is decided by isHasSpecialTerrainBonus, not by a
        // special-resource flag.
        return data.isHasSpecialTerrainBonus();
    }

    @Override
    public final String getSpecialResourceDescription() {
        return data.getSpecialResource().getDescription();
    }

    @Override
    public final String getSpecialResourceName() {
        return data.getSpecialResource().getName();
    }

    @Override
    public final int getSpecialResourceIcon() {
        return data.getSpecialResource().specialResourceNameId;
    }

    @Override
    public final Selectable[] getTerrainBonuses() {
        return data.getTerrainBonuses();
    }

    @Override
    public final String getTerrainDescription() {
        return data.getTerrainDescription();
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == 26) {
            // Confirmations on: the destroy waits for onDialogButton. Off: it goes out at once.
            // This dialog is dismissed in both cases, and super.onClick runs for every click.
            if (OtherSettingsView.isConfirmationsEnabled()) {
                MessageDialog dialog = DialogFactory.createMessageDialog(
                        DialogScreen.DialogType.CONFIRMATION,
                        R.string.map_destroy_commersial_point_confirmation,
                        this
                );
                dialog.extras = getExtras();
                dialog.show(getFragmentManager(), "confirm_destroy");
            } else {
                int destroyId = data.getDestroyId();
                config.destroyHolding(destroyId, holdingId, false);
            }
            dismiss();
        }
        super.onClick(view);
    }
}
