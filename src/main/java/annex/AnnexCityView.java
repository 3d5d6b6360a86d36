/*
 * Shows the two ways to annex a holding at a map coordinate, by force or by paying resources, and
 * sends the one the player picks. onChildLayoutReady copies the coordinates, terrain, modifier,
 * special resource, holding type and id from the params bundle into fields and binds the widgets.
 * onRefreshUi then sets the title from the holding type and fills the messages and resource counts
 * from the model's HoldingInfo. Clicks go through onClick to submitAnnex, which sends the fields
 * captured earlier, so the layout step must run before any click. Peaceful annexing goes to the
 * async annex service, and attacking goes to the controller's attackToAnnex.
 */
package annex;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

import annex.controller.AnnexController;
import annex.controller.AnnexNpcRequest;
import annex.controller.AnnexVassalRequest;

/**
 * Annex screen for a dormelix (holdingType 6) or NPC (7) holding. It offers attacking by force or
 * paying to annex peacefully.
 */
public class AnnexCityView extends AbstractView<AnnexCityEntity, AnnexController> implements View.OnClickListener {

    public int coordX;
    public int coordY;
    public int terrainId;
    public int modifierId;
    public int specialResourceId;
    public int holdingType;
    public String holdingId;
    public TextView byForceMessage;
    public TextView peacefullyMessage;
    public Button peacefullyButton;
    public View resourcesLayout;
    /**
     * Default colours of a resource count, kept so that a count turned red can get its normal
     * colour back once the resource is enough.
     */
    private ColorStateList countTextColors;

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getViewId() {
        return R.layout.view_map_annex_npc;
    }

    @Override
    public void onChildLayoutReady(View v) {
        this.coordX = this.params.getInt("x");
        this.coordY = this.params.getInt("y");
        this.terrainId = this.params.getInt("terrainId");
        this.modifierId = params.getInt("modifierId");
        this.specialResourceId = params.getInt("specialResourceId");
        this.holdingType = params.getInt("holdingType");
        this.holdingId = this.params.getString("holdingId");
        TextView title = v.findViewById(R.id.annex_by_force_title);
        title.setText(getStringRes(R.string.map_annex_by_force));
        byForceMessage = v.findViewById(R.id.annex_by_force_message);
        Button button = v.findViewById(R.id.annex_by_force_button);
        button.setText(getStringRes(R.string.map_attack_to_annex_button));
        button.setOnClickListener(this);
        title = v.findViewById(R.id.annex_peacefully_title);
        title.setText(getStringRes(R.string.map_annex_peacefully));
        peacefullyMessage = v.findViewById(R.id.annex_peacefully_message);
        peacefullyButton = v.findViewById(R.id.annex_peacefully_button);
        peacefullyButton.setText(getStringRes(R.string.map_pay_to_annex_button));
        peacefullyButton.setOnClickListener(this);
        resourcesLayout = v.findViewById(R.id.resources_layout);
        // The wood count's original colours serve as the default for all four counts in
        // bindResourceCount.
        countTextColors = ((TextView) resourcesLayout.findViewById(R.id.wood_count)).getTextColors();
    }

    @Override
    public void onRefreshUi() {
        // The type is read from params again here rather than from the holdingType field; any
        // value other than 6 or 7 throws before the model is read.
        int type = this.params.getInt("holdingType");
        // 6 is a dormelix holding, 7 an NPC holding
        if (type == 7 || type == 6) {
            String title = type == 6 ? getStringRes(R.string.map_annex_vasal_view_title) :
                    getStringRes(R.string.map_annex_npc_view_title);
            setTitle(title);
        } else {
            throw new RuntimeException("AnnexCityView invalid holding type");
        }
        AnnexCityEntity.HoldingInfo info = model.getHoldingInfo();
        // Without holding info the title is still set, but the messages, counts and button state
        // keep their earlier values.
        if (info == null) {
            return;
        }
        byForceMessage.setText(info.getByForceMessage());
        AnnexCityEntity.HoldingInfo.AvailableResources availableResources = info.getAvailableResources();
        AnnexCityEntity.HoldingInfo.RequiredResources requiredResources = info.getRequiredResources();
        // The pay button is enabled first, and each resource can only disable it again. A
        // single short resource is enough to leave peaceful annexing off.
        peacefullyButton.setEnabled(true);
        // For example, with 120 wood available and 150 required, the wood count turns red and the
        // pay button stays disabled even if stone, iron and gold are enough.
        bindResourceCount(R.id.wood_count, availableResources.getWood(), requiredResources.getWood());
        bindResourceCount(R.id.stone_count, availableResources.getStone(), requiredResources.getStone());
        bindResourceCount(R.id.iron_count, availableResources.getIron(), requiredResources.getIron());
        bindResourceCount(R.id.gold_count, availableResources.getGold(), requiredResources.getGold());
        peacefullyMessage.setText(info.getPeacefullyMessage());
    }


    /**
     * Colours one count red and disables the pay button when the available amount is below the
     * required one; equal amounts count as enough. The text always shows the required amount, not
     * the available one.
     */
    public void bindResourceCount(int viewId, long currentCount, long requiredCount) {
        TextView resource = resourcesLayout.findViewById(viewId);
        if (currentCount < requiredCount) {
            resource.setTextColor(getResources().getColor(R.color.TextColorRed));
            peacefullyButton.setEnabled(false);
        } else {
            resource.setTextColor(countTextColors);
        }
        resource.setText(NumberUtils.wholeFormat.format(requiredCount));
    }

    @Override
    public void onClick(View v) {
        // Views other than the two annex buttons only play the sound.
        playSoundFx();
        if (v.getId() == R.id.annex_by_force_button) {
            submitAnnex(false);
        } else if (v.getId() == R.id.annex_peacefully_button) {
            submitAnnex(true);
        }
    }

    @Override
    public void requestClose() {
        // When the view was opened from a village, params are replaced by an empty bundle before
        // closing, so later reads of params find none of the holding keys.
        if (this.params != null && this.params.getBoolean("opened_from_village", false)) {
            this.params = new Bundle();
        }
        showEmpty();
    }

    /**
     * Branches on the holding type captured in onChildLayoutReady; a type other than 6 or 7
     * matches no case, and nothing is sent.
     */
    public void submitAnnex(boolean peacefull) {

        switch (this.holdingType) {
            case 7:
                if (peacefull) {
                    // The params bundle itself serves as the resume bundle, so is_peacefully is
                    // written into this view's own params and not into a copy.
                    Bundle resumeBundle = this.params;
                    resumeBundle.putBoolean("is_peacefully", peacefull);

                    AsyncServiceFactory.getAnnexLoadService(new AnnexNpcRequest(resumeBundle, this.controller.navigationListener))
                            .annexNPC(
                                    this.coordX,
                                    this.coordY,
                                    this.modifierId,
                                    this.terrainId,
                                    this.specialResourceId
                            );
                } else {
                    // An attack hands all location data and the holding id to the controller; no
                    // async request is built here.
                    this.controller.attackToAnnex(this.holdingType, this.coordX, this.coordY, this.modifierId, this.terrainId,
                            this.specialResourceId, this.holdingId);
                }

                break;
            case 6:
                // For dormelix holdings the flag is written into params on both branches, attacks
                // included, while the NPC case sets it only for peaceful annexing.
                Bundle resumeBundle = this.params;
                resumeBundle.putBoolean("is_peacefully", peacefull);

                if (peacefull) {
                    AsyncServiceFactory.getAnnexLoadService(new AnnexVassalRequest(resumeBundle, this.controller.navigationListener))
                            .annexDormelix(
                                    this.coordX,
                                    this.coordY,
                                    this.modifierId,
                                    this.terrainId,
                                    this.specialResourceId
                            );
                } else {
                    this.controller.attackToAnnex(this.holdingType, this.coordX, this.coordY, this.modifierId, this.terrainId,
                            this.specialResourceId, this.holdingId);
                }
                break;
        }
    }
}
