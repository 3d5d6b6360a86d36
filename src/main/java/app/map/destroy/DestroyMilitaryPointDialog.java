/*
 * Shows the destruction screen for a military point and calls config.destroyHolding with the last
 * flag false. initViews takes holdingId from the arguments and fills distance, info text, a red
 * points value and, when present, the entity's first message. onClick opens a confirmation tagged
 * Confirm_Destroy or destroys at once, and onDialogButton completes the confirmed path. It never
 * reports a special resource.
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
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;
import org.pelrirel.android.v6.util.NumberUtils;

import holdings.HoldingDialogController;
import terrain2.TerrainInfoFragment;

public class DestroyMilitaryPointDialog extends TerrainInfoFragment<DestroyMilitaryPointEntity, HoldingDialogController> implements MessageDialog.ButtonListener {

    /**
     * Set by initViews; both destroy paths pass it to destroyHolding.
     */
    public String holdingId;

    @Override
    public final Bundle getExtras() {
        // Adds destroyId to the fragment's own argument bundle, so the confirmation dialog's
        // extras also carry whatever keys the opener supplied.
        Bundle extras = getArguments();

        extras.putInt("destroyId", data.getDestroyId());

        return extras;
    }

    @Override
    public final void initViews(View view) {
        super.initViews(view);

        Bundle args = getArguments();
        holdingId = args.getString("holdingId");

        // Distance
        View distanceLayout = view.findViewById(R.id.distance_layout);
        String distanceValue = NumberUtils.wholeFormat.format(data.getDistance());
        ((TextView) distanceLayout.findViewById(R.id.label)).setText(R.string.distance);
        ((TextView) distanceLayout.findViewById(R.id.value)).setText(distanceValue);

        // Info
        TextView destroyInfo = view.findViewById(R.id.destroy_info_tv);
        destroyInfo.setText(data.getDestroyInfo());

        // Points
        View pointsLayout = view.findViewById(R.id.points_layout);
        // Points are formatted as a whole number, and the value text is turned red before the text
        // is set.
        String pointsString = NumberUtils.wholeFormat.format(Integer.valueOf(data.getPoints()));
        ((TextView) pointsLayout.findViewById(R.id.value)).setTextColor(getResources().getColor(R.color.TextColorRed));
        ((TextView) pointsLayout.findViewById(R.id.label)).setText(R.string.points);
        ((TextView) pointsLayout.findViewById(R.id.value)).setText(pointsString);

        // Message

        TextView des = view.findViewById(R.id.message);
        // With messages, the first message's text replaces the content: des is shown and
        // contentView hidden. There is no else branch, so without messages des keeps whatever
        // visibility the layout gives it.
        if (data.hasMessages()) {
            des.setVisibility(View.VISIBLE);
            des.setText(data.getMessages()[0].getText());
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle extras, int btnId) {
        // Tag and button must both match: Confirm_Destroy as passed to show in onClick, and button
        // id 111; anything else is ignored.
        if ("Confirm_Destroy".equals(dialog.getTag()) && btnId == 111) {
            int destroyId = data.getDestroyId();
            config.destroyHolding(destroyId, holdingId, false);
        }
    }

    @Override
    public final Bundle buildArguments() {
        // Shares its layout with the commercial point screen; only the title differs.
        Bundle args = androidx.constraintlayout.core.IntPairBundles.of(R.string.map_millitary_point_destruction,
                R.layout.dialog_map_destroy_millatry_and_commersial_points, "title_txt_id", "layout_r_id");
        args.putBoolean("neutral_btn", true);
        args.putInt("neutral_btn_txt_id", R.string.map_destroy);
        return args;
    }

    @Override
    public final List<GlobalMapButton> getButtons2() {
        List<GlobalMapButton> buttons = new ArrayList<>();
        // 26 ties this button to the check in onClick.
        buttons.add(new GlobalMapButton(getActivity(),
                getString(R.string.map_my_holding_destroy_button),
                this,
                26));
        return buttons;
    }

    @Override
    public final boolean hasSpecialResource() {
        // The flag is always false here, and the name, description and icon getters below return
        // null or 0.
        return false;
    }

    @Override
    public final String getSpecialResourceDescription() {
        return null;
    }

    @Override
    public final String getSpecialResourceName() {
        return null;
    }

    @Override
    public final int getSpecialResourceIcon() {
        return 0;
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
            // Without confirmations the destroy is sent immediately; dismiss follows both
            // branches, and super.onClick sees every click.
            if (OtherSettingsView.isConfirmationsEnabled()) {
                MessageDialog dialog = DialogFactory.createMessageDialog(
                        DialogScreen.DialogType.CONFIRMATION,
                        R.string.map_destroy_military_point_confirmation,
                        this
                );
                dialog.extras = getExtras();
                dialog.show(getFragmentManager(), "Confirm_Destroy");
            } else {
                int destroyId = data.getDestroyId();
                config.destroyHolding(destroyId, holdingId, false);
            }
            dismiss();
        }
        super.onClick(view);
    }
}
