/*
 * Shows a screen for annexing a map holding, either by force or peacefully by paying resources.
 * Launch values (coordinates, terrain, modifier, special resource, holding id and type) are read
 * from params once the layout is ready and kept in fields that startAnnex later passes on.
 * onRefreshUi sets the title by holding type, then fills the messages and the four resource counts
 * from the model's holding info, leaving the pay button enabled only when every required count is
 * covered. Button clicks go through onClick to startAnnex, which either calls the annex load
 * service or hands the attack to the controller.
 */
package app.annex;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.map.annex.AnnexController;
import app.map.annex.MessageCallback;
import app.map.annex.PersonalMessageCallback;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

public class AnnexCityView extends AbstractView<AnnexCityEntity, AnnexController> implements
        View.OnClickListener {

    public TextView annexByForceMessage;
    public TextView annexPeacefullyMessage;
    public Button annexPeacefullyButton;
    public View resourcesLayout;
    public int cityX;
    public int cityY;
    public int terrainId;
    public int modifierId;
    public int specialResourceId;
    public String holdingId;
    public int holdingType;
    /**
     * Remembers each count view's original text colours, keyed by view id, so that a count shown
     * in red can get its own colour back once the resource is sufficient.
     */
    private final SparseArray<ColorStateList> defaultCountColors = new SparseArray<ColorStateList>();

    @Override
    public final int getViewId() {
        return R.layout.view_map_annex_npc;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // startAnnex reads these fields rather than params, so they must be filled here before any
        // button can be clicked.
        cityX = params.getInt("x");
        cityY = params.getInt("y");
        terrainId = params.getInt("terrainId");
        modifierId = params.getInt("modifierId");
        specialResourceId = params.getInt("specialResourceId");
        holdingType = params.getInt("holdingType");
        holdingId = params.getString("holdingId");

        // One TextView local serves both section titles; it is reassigned for the peaceful title
        // below.
        TextView title = (TextView) view.findViewById(R.id.annex_by_force_title);
        title.setText(getStringRes(R.string.map_annex_by_force));
        annexByForceMessage = (TextView) view.findViewById(R.id.annex_by_force_message);
        Button attackButton = (Button) view.findViewById(R.id.annex_by_force_button);
        attackButton.setText(getStringRes(R.string.map_attack_to_annex_button));
        attackButton.setOnClickListener(this);
        title = (TextView) view.findViewById(R.id.annex_peacefully_title);
        title.setText(getStringRes(R.string.map_annex_peacefully));
        annexPeacefullyMessage = (TextView) view.findViewById(R.id.annex_peacefully_message);
        annexPeacefullyButton = (Button) view.findViewById(R.id.annex_peacefully_button);
        annexPeacefullyButton.setText(getStringRes(R.string.map_pay_to_annex_button));
        annexPeacefullyButton.setOnClickListener(this);
        // showResourceCount searches this parent for the four count views, so it must be set
        // before onRefreshUi runs with holding info.
        resourcesLayout = view.findViewById(R.id.resources_layout);
    }

    @Override
    public final void onRefreshUi() {
        int holdingType = params.getInt("holdingType");
        String title = null;
        // Only types 6 and 7 have a title; any other type throws, so this view can only be
        // refreshed with one of those two.
        switch (holdingType) {
            case 6:
                title = getStringRes(R.string.map_annex_vasal_view_title);
                break;
            case 7:
                title = getStringRes(R.string.map_annex_npc_view_title);
                break;
            default:
                throw new RuntimeException("AnnexCityView invalid holding type");
        }
        setTitle(title);

        AnnexCityEntity.HoldingInfo holdingInfo = model.getHoldingInfo();
        // Without holding info only the title is set; messages, counts and the pay button keep
        // their previous state.
        if (holdingInfo == null) {
            return;
        }
        annexByForceMessage.setText(holdingInfo.getAnnexByForceMessage());
        AnnexCityEntity.HoldingInfo.AvailableResources available = holdingInfo.availableResources;
        AnnexCityEntity.HoldingInfo.RequiredResources required = holdingInfo.requiredResources;
        // The button is enabled first so that each call below can only disable it; e.g. with 500
        // wood of 300 needed and 100 stone of 200 needed, the stone call turns its count red and
        // the button stays disabled.
        annexPeacefullyButton.setEnabled(true);
        showResourceCount(R.id.wood_count, available.wood, required.wood);
        showResourceCount(R.id.stone_count, available.stone, required.stone);
        showResourceCount(R.id.iron_count, available.iron, required.iron);
        showResourceCount(R.id.gold_count, available.gold, required.gold);

        annexPeacefullyMessage.setText(holdingInfo.getAnnexPeacefullyMessage());
    }

    /**
     * Shows the required amount, in red when the available amount is lower. A single shortfall
     * disables the peaceful button, and onRefreshUi enables it again before the counts are shown.
     */
    public final void showResourceCount(int id, long availableResource, long requiredResource) {
        TextView textView = (TextView) resourcesLayout.findViewById(id);
        // The colour is captured on the first call for each id, before any red is applied, so
        // later calls restore the layout's own colour.
        if (defaultCountColors.get(id) == null) {
            defaultCountColors.put(id, textView.getTextColors());
        }
        if (availableResource < requiredResource) {
            textView.setTextColor(getResources().getColor(R.color.TextColorRed));
            annexPeacefullyButton.setEnabled(false);
        } else {
            textView.setTextColor(defaultCountColors.get(id));
        }
        // The required amount is shown, in abbreviated form, not the available one.
        textView.setText(NumberUtils.formatAbbreviated(requiredResource));
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onClick(View view) {
        playSoundFx();
        if (view.getId() == R.id.annex_by_force_button) {
            startAnnex(false);
        } else if (view.getId() == R.id.annex_peacefully_button) {
            startAnnex(true);
        }
    }

    @Override
    public final void onTitleBarButtonClick() {
        if (params != null) {
            // When opened from a village, params is replaced by an empty Bundle, so none of this
            // screen's values remain in params when returnToDispatcher runs.
            if (params.getBoolean("opened_from_village", false)) {
                params = new Bundle();
            }
        }
        returnToDispatcher();
    }

    public final void startAnnex(boolean isPeacefully) {
        // A holding type other than 6 or 7 does nothing here.
        switch (holdingType) {
            case 6:
                // The flag goes into params, the same Bundle that is handed to the callback built
                // below.
                params.putBoolean("is_peacefully", isPeacefully);
                if (isPeacefully) {
                    // A dormelix uses MessageCallback and an NPC uses PersonalMessageCallback. Both
                    // attacks go through startDormelixAttack with the holding type.
                    AsyncServiceFactory.getAnnexLoadService(new MessageCallback(params, controller.callback)).annexDormelix(cityX, cityY, modifierId, terrainId, specialResourceId);
                } else { // By Force
                    controller.startDormelixAttack(holdingType, cityX, cityY, modifierId, terrainId, specialResourceId, holdingId);
                }
                break;
            case 7:
                if (isPeacefully) {
                    params.putBoolean("is_peacefully", isPeacefully);
                    AsyncServiceFactory.getAnnexLoadService(new PersonalMessageCallback(params, controller.callback)).annexNPC(cityX, cityY, modifierId, terrainId, specialResourceId);
                } else {
                    controller.startDormelixAttack(holdingType, cityX, cityY, modifierId, terrainId, specialResourceId, holdingId);
                }
                break;
        }
    }
}
