/*
 * Fills a colony destruction screen from a DestroyColonyEntity and turns a press of its destroy
 * button into a holding destroy request. initViews reads holdingId from the fragment arguments and
 * binds governor bonuses, distance, points, returning population, redirect target and travel time.
 * onClick then either asks for confirmation or calls config.destroyHolding at once, and
 * onDialogButton makes that same call when the confirmation is answered. The holdingId field set
 * in initViews is what both destroy paths send, so initViews must have run before a button press.
 */
package app.map.destroy;

import app.ui.ModifierViewFactory;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import app.ui.adapter.Selectable;
import app.ui.adapter.GenericArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import app.settings.OtherSettingsView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;
import org.pelrirel.android.v6.util.NumberUtils;

import holdings.HoldingDialogController;
import terrain2.TerrainInfoFragment;

/**
 * Confirmation screen for destroying a colony. All shown values come from data. This
 * fragment is also the listener of its own confirmation dialog, and it sends the destroy with the
 * last flag set to true.
 */
public class DestroyColonyDialog extends TerrainInfoFragment<DestroyColonyEntity, HoldingDialogController> implements MessageDialog.ButtonListener {
    /**
     * Null until initViews reads it from the fragment arguments; it is passed as-is to
     * destroyHolding on both destroy paths.
     */
    public String holdingId;

    /**
     * Shared by the rows below: the given view must hold TextViews with ids label and value,
     * otherwise findViewById yields null and the setText call throws.
     */
    public static void setLabeledValue(View view, int labelStringId, String value) {
        ((TextView) view.findViewById(R.id.label)).setText(labelStringId);
        ((TextView) view.findViewById(R.id.value)).setText(value);
    }

    @Override
    public final Bundle getExtras() {
        // Writes into the fragment's own argument bundle rather than a new one, so keys set by
        // whoever opened the dialog, such as holdingId, reach the confirmation dialog along with
        // destroyId.
        Bundle extras = getArguments();

        extras.putInt("destroyId", data.getDestroyId());

        return extras;
    }

    @Override
    public final void initViews(View view) {
        super.initViews(view);
        Bundle args = getArguments();
        holdingId = args.getString("holdingId");

        DestroyColonyEntity.GovernorBonusesItem[] bonuses = data.getGovernorBonuses();
        // A null or zero-length bonus array hides the whole governor block instead of showing an
        // empty list.
        if (bonuses != null && bonuses.length != 0) {
            ListView list = view.findViewById(R.id.map_destruct_colony_governor_bonuses_list);
            // Each bonus becomes one list row built by ModifierViewFactory.
            list.setAdapter(new GenericArrayAdapter(getActivity(), new ModifierViewFactory(getActivity()), bonuses));
        } else {
            view.findViewById(R.id.map_destruct_colony_governonr_info_layout).setVisibility(View.GONE);
        }

        // Distance
        View distanceLayout = view.findViewById(R.id.map_destruct_colony_distance_layout);
        setLabeledValue(distanceLayout, R.string.distance, NumberUtils.wholeFormat.format(data.getDistance()));
        // Info
        TextView destroyInfo = view.findViewById(R.id.destroy_info_tv);
        destroyInfo.setText(data.getDestroyInfo());

        // Points
        View pointsLayout = view.findViewById(R.id.map_destruct_colony_points_layout);
        // The int points value is boxed and formatted as a whole number; the value text is turned
        // red before setLabeledValue fills it, and setting text later keeps that color.
        String pointsString = NumberUtils.wholeFormat.format(Integer.valueOf(data.getPoints()));
        ((TextView)pointsLayout.findViewById(R.id.value)).setTextColor(getResources().getColor(R.color.TextColorRed));
        setLabeledValue(pointsLayout, R.string.points, pointsString);

        // Population to return
        View populationToReturnLayout = view.findViewById(R.id.map_destruct_colony_population_to_return_layout);
        String populationToReturn = NumberUtils.wholeFormat.format(Integer.valueOf(data.getPopulationToReturn()));
        setLabeledValue(populationToReturnLayout, R.string.map_population_to_return, populationToReturn);
        ((ImageView) populationToReturnLayout.findViewById(R.id.icon)).setBackgroundResource(R.drawable.img_res_population);

        // Population is redirected to
        View populationIsRedirectedToLayout = view.findViewById(R.id.map_destruct_colony_population_redirect_layout);
        String populationIsRedirectedTo = data.getReturnPopulationTo();
        setLabeledValue(populationIsRedirectedToLayout, R.string.map_population_redirected_to, populationIsRedirectedTo);

        // Travelling time
        View travellingTimeLayout = view.findViewById(R.id.map_destruct_colony_travelling_time_layout);
        String timeAsString = LogAndTimeFormat.formatDuration(data.getTravelTime(), false);
        setLabeledValue(travellingTimeLayout, R.string.map_travell_time, timeAsString);
        ((ImageView) travellingTimeLayout.findViewById(R.id.icon)).setBackgroundResource(R.drawable.img_clock_queue_bgr);

        // Message
        TextView des = view.findViewById(R.id.map_destruct_colony_message);
        // When the entity carries messages, only the first one's text is shown and contentView is
        // hidden, so the message takes the place of the normal content; with none, the message
        // view is removed from the layout.
        if (data.hasMessages()) {
            des.setVisibility(View.VISIBLE);
            des.setText(data.getMessages()[0].getText());
            contentView.setVisibility(View.GONE);
        } else {
            des.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle extras, int btnId) {
        // Constant-first equals makes a null tag simply fail the test. The tag must match the one
        // given to show in onClick exactly: a dialog tagged confirm_destroy with button 111 does
        // nothing here. Any button id other than 111 is ignored.
        if ("Confirm_Destroy".equals(dialog.getTag()) && btnId == 111) {
            int destroyId = data.getDestroyId();
            config.destroyHolding(destroyId, holdingId, true);
        }
    }

    @Override
    public final Bundle buildArguments() {
        // Pairs the title string and layout resource with the keys title_txt_id and layout_r_id,
        // then asks for a neutral button labelled with map_destroy.
        Bundle args = androidx.constraintlayout.core.IntPairBundles.of(R.string.map_colony_destruction, R.layout.dialog_map_destroy_colony,
                "title_txt_id", "layout_r_id");
        args.putBoolean("neutral_btn", true);
        args.putInt("neutral_btn_txt_id", R.string.map_destroy);
        return args;
    }

    @Override
    public final List<GlobalMapButton> getButtons2() {
        List<GlobalMapButton> buttons = new ArrayList<>();
        // The 26 passed here is the value onClick compares with view.getId(), so the two must stay
        // equal.
        buttons.add(new GlobalMapButton(getActivity(),
                getString(R.string.map_my_holding_destroy_button),
                this,
                26));
        return buttons;
    }

    @Override
    public final boolean hasSpecialResource() {
        return data.isHasSpecialResourceBonus();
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
            // With confirmations on, the destroy waits for onDialogButton; with them off it is
            // sent straight away. Either way this dialog is dismissed right after, and
            // super.onClick still receives every click, including id 26.
            if (OtherSettingsView.isConfirmationsEnabled()) {
                MessageDialog dialog = DialogFactory.createMessageDialog(
                        DialogScreen.DialogType.CONFIRMATION,
                        R.string.map_destroy_colony_confirmation,
                        this
                );
                dialog.extras = getExtras();
                dialog.show(getFragmentManager(), "Confirm_Destroy");
            } else {
                int destroyId = data.getDestroyId();
                config.destroyHolding(destroyId, holdingId, true);
            }
            dismiss();
        }
        super.onClick(view);
    }
}
