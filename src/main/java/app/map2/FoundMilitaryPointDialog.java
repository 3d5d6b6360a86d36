/*
 * Shows the details for founding a military point at a map location and lets the player confirm or
 * cancel. onChildLayoutReady binds the content views and builds a two-button footer, and
 * onRefreshUi then fills those views from the model. When the model's first message has type 3,
 * onRefreshUi returns to the dispatcher with that message's text instead. Confirming reads the x
 * and y coordinates from the view params and the option from the model, then sends an asynchronous
 * found request whose callback is bound to the controller.
 */
package app.map2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import app.ui.adapter.GenericArrayAdapter;
import app.ui.ModifierViewFactory;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

import org.pelrirel.android.v6.mvc.controller.map.found.FoundMilitaryPointController;
import found.FoundOptionsCallback;

public class FoundMilitaryPointDialog extends AbstractView<FoundMilitaryPointEntity, FoundMilitaryPointController> implements View.OnClickListener {

    /**
     * These views are bound in onChildLayoutReady, and onRefreshUi and setResourceCount use them
     * without null checks, so that method must run before either.
     */
    public TextView terrainDescription;
    public ListView bonusList;
    public View distanceView;
    public View travelTimeView;
    public View foundationTimeView;
    public View resourcesLayout;
    public IOButton footerButton;

    @Override
    public final void onChildLayoutReady(View layout) {
        terrainDescription = (TextView) layout.findViewById(R.id.map_found_military_point_terrain_description);
        bonusList = (ListView) layout.findViewById(R.id.map_found_military_point_terrain_bonuses_list);
        distanceView = layout.findViewById(R.id.map_found_military_point_distance_layout);
        travelTimeView = layout.findViewById(R.id.map_found_military_point_travelling_time);
        foundationTimeView = layout.findViewById(R.id.map_found_military_point_foundation_time);
        resourcesLayout = layout.findViewById(R.id.resources_layout);
        // The footer row is added to the base footer, which is also made visible, and then gets
        // both buttons in order, found first and cancel second.
        TwoColumnsLayout footerButtons = new TwoColumnsLayout(getActivity(), null);
        baseViewFooter.setVisibility(View.VISIBLE);
        baseViewFooter.addView(footerButtons);
        ArrayList buttons = new ArrayList(2);

        // footer button ids 11 (found) and 13 (cancel) are handled in onClick
        footerButton = new IOButton(getActivity());
        footerButton.setId(11);
        footerButton.setText(getStringRes(R.string.map_found_military_point_footer_button));
        footerButton.setOnClickListener(this);
        buttons.add(footerButton);

        IOButton button = new IOButton(getActivity());
        button.setId(13);
        button.setText(getStringRes(R.string.cancel));
        button.setOnClickListener(this);
        buttons.add(button);

        footerButtons.setViews(buttons);
    }

    @Override
    public final void onRefreshUi() {
        Message[] msgs = model.getMessages();
        // hasMessages is checked first so that msgs[0] is read only when a message exists; a
        // type-3 first message stores its text under error_msg in params and returns before any
        // view is filled.
        if (model.hasMessages() && msgs[0].getType() == 3) {
            params.putString("error_msg", msgs[0].getText());
            returnToDispatcher();
            return;
        }

        terrainDescription.setText(model.getTerrainDescription());

        // The adapter is rebuilt on every refresh and renders each terrain bonus through
        // ModifierViewFactory.
        GenericArrayAdapter modifiersAdapter
                = new GenericArrayAdapter<>(getActivity(),
                new ModifierViewFactory(getActivity()), model.getTerrainBonuses());
        bonusList.setAdapter(modifiersAdapter);

        Integer distance = model.getDistance();
        String distanceValue = NumberUtils.wholeFormat.format(distance);
        TextView tmp;
        // The distance, travel time and foundation time rows each hold label and value text views,
        // and the two time rows also get a clock icon.
        tmp = distanceView.findViewById(R.id.label);
        tmp.setText(getActivity().getString(R.string.distance));
        tmp = distanceView.findViewById(R.id.value);
        tmp.setText(distanceValue);

        // Travel time is formatted with the flag true and foundation time below with false, so the
        // two durations are formatted differently.
        String time = LogAndTimeFormat.formatDuration(model.getTravellingTime(), true);
        ImageView iv = travelTimeView.findViewById(R.id.icon);
        iv.setBackgroundResource(R.drawable.img_clock_queue_bgr);
        tmp = travelTimeView.findViewById(R.id.label);
        tmp.setText(getActivity().getString(R.string.map_travell_time));
        tmp = travelTimeView.findViewById(R.id.value);
        tmp.setText(time);

        time = LogAndTimeFormat.formatDuration(model.getFoundationTime(), false);
        iv = foundationTimeView.findViewById(R.id.icon);
        iv.setBackgroundResource(R.drawable.img_clock_queue_bgr);
        tmp = foundationTimeView.findViewById(R.id.label);
        tmp.setText(getActivity().getString(R.string.map_foundation_time));
        tmp = foundationTimeView.findViewById(R.id.value);
        tmp.setText(time);

        FoundMilitaryPointEntity.RequiredResources requiredResources = model.getRequiredResources();
        // Without required resources the resource counts keep whatever text they already had,
        // while the rest of the screen is already filled.
        if (requiredResources == null) {
            return;
        }
        setResourceCount(R.id.wood_count, requiredResources.getWood());
        setResourceCount(R.id.stone_count, requiredResources.getStone());
        setResourceCount(R.id.iron_count, requiredResources.getIron());
        setResourceCount(R.id.gold_count, requiredResources.getGold());
    }

    public final void setResourceCount(int viewId, int count) {
        TextView textView = (TextView) resourcesLayout.findViewById(viewId);
        // Counts use NumberUtils' abbreviated form rather than the whole-number format used for
        // distance.
        textView.setText(NumberUtils.formatAbbreviated(count));
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.map_found_military_point_title);
    }

    @Override
    public final int getViewId() {
        return R.layout.dialog_map_found_military_point;
    }

    @Override
    public final void onClick(View v) {
        playSoundFx();
        // Ids other than 11 and 13 fall through the switch, so such clicks only play the sound.
        int id = v.getId();
        switch (id) {
            case 11:
                int x = params.getInt("x");
                int y = params.getInt("y");
                int option = model.getOption();
                // The callback receives the controller, its id and the same coordinates sent with
                // the request.
                AsyncServiceFactory.getFoundOptionsService(new FoundOptionsCallback(controller, controller.controllerId, x, y))
                        .foundMilitaryPoint(x, y, option);
                break;
            case 13:
                returnToDispatcher();
                break;
        }
    }
}
