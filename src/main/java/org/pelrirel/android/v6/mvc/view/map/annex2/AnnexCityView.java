/*
 * Lets the player annex a map holding either by attacking it or by paying resources.
 * onChildLayoutReady copies the holding's position, terrain, modifier, special resource, type and
 * id from the params bundle into fields and binds both buttons to this view's onClick. onRefreshUi
 * sets the title, then fills both messages and the four cost counts from the model's holdingInfo.
 * A click goes through submitAnnex, which picks a controller call from the holding type and the
 * chosen option. onChildLayoutReady must run before any refresh or click, because it sets the
 * fields those steps use.
 */
package org.pelrirel.android.v6.mvc.view.map.annex2;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.annex.AnnexController;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * Screen for annexing a dormelix holding (type 6) or an NPC holding (type 7), either by attacking it
 * or by paying resources.
 */
public class AnnexCityView extends AbstractView<AnnexCityEntity, AnnexController> implements View.OnClickListener {

    /**
     * Sent only with the attack request; the payment requests identify the holding by position
     * instead.
     */
    private String holdingId;

    private TextView annexByForceMessage;
    private Button annexPeacefullyButton;
    private TextView annexPeacefullyMessage;
    private View resourcesLayout;

    /**
     * These are filled once from params in onChildLayoutReady and read later by submitAnnex.
     */
    private int posX;
    private int posY;
    private int terrainId;
    private int modifierId;
    private int specialResourceId;
    private int holdingType;
    /**
     * When true, onRefreshUi shows a toast and closes the view instead of filling it.
     */
    private boolean deleteMode;
    /**
     * Keyed by the count TextView's resource id, so each of the four counts keeps its own original
     * colours.
     */
    private final SparseArray<ColorStateList> defaultCountColors = new SparseArray<ColorStateList>();

    @Override
    public final void onChildLayoutReady(View view) {
        // Bundle.getInt returns 0 for a missing key and getString returns null, so absent params
        // give position 0,0 and a null holding id rather than an error.
        posX = params.getInt("x");
        posY = params.getInt("y");
        terrainId = params.getInt("terrainId");
        modifierId = params.getInt("modifierId");
        specialResourceId = params.getInt("specialResourceId");
        holdingType = params.getInt("holdingType");
        holdingId = params.getString("holdingId");

        TextView title = (TextView) view.findViewById(R.id.annex_by_force_title);
        title.setText(getStringRes(R.string.map_annex_by_force));
        annexByForceMessage = (TextView) view.findViewById(R.id.annex_by_force_message);
        Button annexByForceButton = (Button) view.findViewById(R.id.annex_by_force_button);
        annexByForceButton.setText(getStringRes(R.string.map_attack_to_annex_button));
        annexByForceButton.setOnClickListener(this);

        title = (TextView) view.findViewById(R.id.annex_peacefully_title);
        title.setText(getStringRes(R.string.map_annex_peacefully));
        annexPeacefullyMessage = (TextView) view.findViewById(R.id.annex_peacefully_message);
        annexPeacefullyButton = (Button) view.findViewById(R.id.annex_peacefully_button);
        annexPeacefullyButton.setText(getStringRes(R.string.map_pay_to_annex_button));
        annexPeacefullyButton.setOnClickListener(this);

        resourcesLayout = view.findViewById(R.id.resources_layout);
    }

    @Override
    public final void onRefreshUi() {
        // Read from params again rather than from the field. Any value other than 6 or 7, for
        // example 5, throws before anything is shown.
        int holdingType = params.getInt("holdingType");
        if (!(holdingType == 6 || holdingType == 7)) {
            throw new RuntimeException("AnnexCityView invalid holding type");
        }

        // Type 6 gets the vassal title and type 7 the NPC title.
        String title = holdingType == 6 ? getStringRes(R.string.map_annex_vasal_view_title) : getStringRes(R.string.map_annex_npc_view_title);
        super.setTitle(title);
        if (deleteMode) {
            showToastRes(R.string.delete);
            notifyViewClosed();
        } else {
            AnnexCityEntity.HoldingInfo holdingInfo = model.holdingInfo;
            // With no holdingInfo yet, only the title changes and the widgets keep whatever they
            // showed before.
            if (holdingInfo != null) {
                annexByForceMessage.setText(holdingInfo.annexByForceDescription);

                AnnexCityEntity.HoldingInfo.AvailableResources availableResources = holdingInfo.availableResources;
                AnnexCityEntity.HoldingInfo.RequiredResources requiredResources = holdingInfo.requiredResources;
                annexPeacefullyButton.setEnabled(true);
                setResourceCount(R.id.wood_count, availableResources.wood, requiredResources.wood);
                setResourceCount(R.id.stone_count, availableResources.stone, requiredResources.stone);
                setResourceCount(R.id.iron_count, availableResources.iron, requiredResources.iron);
                setResourceCount(R.id.gold_count, availableResources.gold, requiredResources.gold);

                annexPeacefullyMessage.setText(holdingInfo.annexPeacefullyDescription);

            }
        }
    }

    /**
     * Shows the required amount, not the available one. If the player has less than required (for
     * example 500 available against 1200 required), the count turns red and peaceful annexing is
     * disabled. One short resource is enough to disable the button, whatever order the four are
     * checked in; onRefreshUi enables it again before the counts are shown.
     */
    private void setResourceCount(int resCountTextViewRId, long availableResourceCount, long requiredResourceCount) {
        TextView resCountTxtV = (TextView) resourcesLayout.findViewById(resCountTextViewRId);
        // The colour is captured on the first call for each id, before any red is applied, so the
        // default can be restored later.
        if (defaultCountColors.get(resCountTextViewRId) == null) {
            defaultCountColors.put(resCountTextViewRId, resCountTxtV.getTextColors());
        }
        if (availableResourceCount < requiredResourceCount) {
            resCountTxtV.setTextColor(getResources().getColor(R.color.TextColorRed));
            annexPeacefullyButton.setEnabled(false);
        } else {
            // A later refresh with enough resources, for example 1500 available against 1200
            // required, puts back the colour captured on the first call.
            resCountTxtV.setTextColor(defaultCountColors.get(resCountTextViewRId));
        }
        // formatCompact formats the required amount for display.
        resCountTxtV.setText(NumberFormatter.formatCompact(requiredResourceCount));
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final String getTitle() {
        // The visible title comes from setTitle in onRefreshUi, not from this value.
        return "";
    }

    @Override
    public final int getViewId() {
        return R.layout.view_map_annex_npc;
    }

    @Override
    public void onClick(View v) {
        // The sound plays on every click, including one from a view whose id matches neither
        // button.
        playSoundFx();
        if (v.getId() == R.id.annex_by_force_button) {
            submitAnnex(false);
        } else if (v.getId() == R.id.annex_peacefully_button) {
            submitAnnex(true);
        }
    }

    /**
     * The switch reads the holdingType field set in onChildLayoutReady. A type other than 6 or 7
     * matches no case, so nothing is sent.
     */
    private void submitAnnex(boolean withPayment) {
        Bundle bundle;
        // 6: dormelix holding, 7: NPC holding
        switch (holdingType) {
            case 6:
                // For a dormelix the flag is written into params before either branch, so an attack
                // also leaves "is_peacefully" = false in params. The attack call itself does not
                // take the bundle.
                bundle = putPeacefulFlag(withPayment);
                if (withPayment) {
                    controller.annexDormelix(posX, posY, modifierId, terrainId, specialResourceId, bundle);
                } else {
                    // The attack call gets the holding id and type directly and no bundle.
                    controller.annexWithAttack(holdingId, holdingType, posX, posY, modifierId, terrainId, specialResourceId);
                }
                break;
            case 7:
                if (withPayment) {
                    // For an NPC holding, only the payment path writes "is_peacefully"; an attack
                    // leaves any earlier value in params untouched.
                    bundle = putPeacefulFlag(withPayment);
                    controller.annexNPC(posX, posY, modifierId, terrainId, specialResourceId, bundle);
                } else {
                    controller.annexWithAttack(holdingId, holdingType, posX, posY, modifierId, terrainId, specialResourceId);
                }
                break;
        }
    }

    private Bundle putPeacefulFlag(boolean withPayment) {
        // The flag goes into this view's own params object, which is also returned, so the value
        // stays in params after the call.
        Bundle bundle = this.params;
        bundle.putBoolean("is_peacefully", withPayment);
        return bundle;
    }

    @Override
    public final void closeView() {
        // When the view was opened from a village, params is replaced by an empty Bundle before
        // the base close runs, so the coordinates and the "is_peacefully" flag are dropped from
        // this view.
        if (params != null && params.getBoolean("opened_from_village", false)) {
            params = new Bundle();
        }
        super.closeView();
    }
}
