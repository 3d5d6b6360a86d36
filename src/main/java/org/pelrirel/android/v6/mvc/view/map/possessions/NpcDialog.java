/*
 * Shows a map dialog for a neutral NPC province. It fills the shared rally-point layout with the
 * target's coordinates, distance, level and total army. It then builds action buttons from the
 * model's available actions. onClick matches each button's number and asks NpcCampController to
 * open annex information, the attack or spy screens, or add a bookmark. canAnnex and
 * canTurnIntoDormelix are copied from the model only while the buttons are built. onClick
 * therefore relies on getGlobalMapButtons having run first; until then both flags are false, and
 * their buttons show an error dialog.
 */
package org.pelrirel.android.v6.mvc.view.map.possessions;

import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.dialog.DialogScreen;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.GlobalMapBaseDialog;
import org.pelrirel.android.v6.mvc.controller.map.holding.options.NpcCampController;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;
import org.pelrirel.android.v6.util.LanguageUtils;

public class NpcDialog extends GlobalMapBaseDialog<NpcEntity,NpcCampController> {

    /**
     * targetX, targetY, subId and holdingId are read from the dialog's arguments in
     * onContentCreated; a missing int key reads as 0 and a missing string as null.
     */
    private int targetX;
    private int targetY;
    private String subId;
    private String holdingId;
    /**
     * Written only in getGlobalMapButtons and read only in onClick; both default to false.
     */
    private boolean canAnnex;
    private boolean canTurnIntoDormelix;

    @Override
    public final Bundle getInitArguments() {
        Bundle params = new Bundle();
        params.putInt("title_txt_id", R.string.neutral_province);
        params.putInt("layout_r_id_scrollable", R.layout.view_map_rally_point_dialog);
        return params;
    }

    @Override
    public final void onContentCreated(View dialogView) {
        // The base setup runs first here, before any field or view of this dialog is filled.
        super.onContentCreated(dialogView);

        Bundle arguments = getArguments();
        targetX = arguments.getInt("x");
        targetY = arguments.getInt("y");
        subId = arguments.getString("subId");
        holdingId = arguments.getString("holdingId");

        TextView tvX = (TextView) dialogView.findViewById(R.id.x);
        tvX.setText(String.valueOf(targetX));
        TextView tvY = (TextView) dialogView.findViewById(R.id.y);
        tvY.setText(String.valueOf(targetY));

        TextView tvDistance = (TextView) dialogView.findViewById(R.id.tvDistance);
        tvDistance.setText(String.valueOf(model.distance));

        // The layout's user-name label and name value are reused to show "level" and the camp's
        // level.
        TextView levelText = (TextView) dialogView.findViewById(R.id.user_name);
        levelText.setText(getString(R.string.level));
        TextView tvLevel = (TextView) dialogView.findViewById(R.id.tvName);
        tvLevel.setText(String.valueOf(model.level));

        // Likewise the alliance label and value views show the total army count instead of an
        // alliance.
        TextView totalArmyText = (TextView) dialogView.findViewById(R.id.allince);
        totalArmyText.setText(getString(R.string.command_center_deployment_total_army));
        TextView tvTotalArmy = (TextView) dialogView.findViewById(R.id.tvAlliance);
        tvTotalArmy.setText(String.valueOf(model.totalArmyCount));

        String title = getString(R.string.npc_dialog_title);
        // The title text is formatted with the model's id before it replaces the fixed resource
        // title.
        title = LanguageUtils.formatText(title, model.id);
        setTitle(title);
    }

    @Override
    public final List<GlobalMapButton> getGlobalMapButtons() {
        List<GlobalMapButton> buttonsList = new ArrayList<GlobalMapButton>();
        // Annex and turn-into-dormelix are always offered. Their permission is checked only on
        // click, where a refusal shows an error dialog instead.
        GlobalMapButton annexButton = new GlobalMapButton(getActivity(),
                getString(R.string.annex), this, 24);
        buttonsList.add(annexButton);
        GlobalMapButton turnToVasalButton = new GlobalMapButton(getActivity(),
                getString(R.string.turn_into_dormelix), this, 25);
        buttonsList.add(turnToVasalButton);
        // When availableActions is null, only annex and turn-into-dormelix are returned, and the
        // two permission flags keep whatever value they had, false on a first call.
        NpcEntity.AvailableActions availableActions = model.availableActions;
        if (availableActions != null) {
            if (availableActions.canAttack) {
                GlobalMapButton attackButton = new GlobalMapButton(getActivity(),
                        getString(R.string.alliance_possesions_attack), this, 18);
                buttonsList.add(attackButton);
            }

            if (availableActions.canSpy) {
                GlobalMapButton spyButton = new GlobalMapButton(getActivity(),
                        getString(R.string.alliance_possesions_spy), this, 20);
                buttonsList.add(spyButton);
            }

            if (availableActions.canAddBookmark) {
                GlobalMapButton bookmarkButton = new GlobalMapButton(getActivity(),
                        getString(R.string.alliance_possesions_bookmark), this, 15);
                buttonsList.add(bookmarkButton);
            }

            canAnnex = availableActions.canAnnex;
            canTurnIntoDormelix = availableActions.canTurnIntoDormelix;
        }
        return buttonsList;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case number matches the number given to a button in getGlobalMapButtons.
        switch (v.getId()) {
            case 15:
                // The bookmark uses holdingId, while attack, spy and annex use subId.
                controller.addTerrainBookmark(holdingId, targetX, targetY);
                dismiss();
                break;
            case 18:
                // Starts from the shared bundle, so attack_type 3 is then overwritten with 1, and
                // is_exclusive and the NPC flag are added on top.
                Bundle attackBundle = buildAttackBundle();
                attackBundle.putBoolean("is_exclusive", model.isExclusive);
                attackBundle.putBoolean("attack_from_global_map_on_npc", true);
                attackBundle.putInt("attack_type", 1);
                controller.showAttack(attackBundle);
                dismiss();
                break;
            case 24:
                if (canAnnex) {
                    controller.showAnnexInformation(subId, targetX, targetY);
                    dismiss();
                } else {
                    // On refusal the dialog is not dismissed; the error dialog is shown over it
                    // under the tag "error_dialog".
                    ConfigurableDialog errorDialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.ERROR, R.string.map_disabled_action_annex, null);
                    FragmentManager fm = getFragmentManager();
                    errorDialog.show(fm, "error_dialog");
                }
                break;
            case 25:
                if (canTurnIntoDormelix){
                    // Turning into a dormelix sends the shared bundle unchanged, with attack_type 3.
                    Bundle turnDormelixBundle = buildAttackBundle();
                    controller.showAttack(turnDormelixBundle);
                    dismiss();
                } else {
                    ConfigurableDialog errorDialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.ERROR, R.string.map_disabled_action_make_dormelix, null);
                    FragmentManager fm = getFragmentManager();
                    errorDialog.show(fm, "error_dialog");
                }
                break;
            case 20:
                // The spy screen takes subId converted to an int holding type rather than the id
                // string.
                int holdingType = NameUtils.holdingIdToInt(subId);
                controller.showSendSpiesNpc(holdingType, targetX, targetY);
                dismiss();
                break;
        }
    }
    /**
     * Shared by attack and turn-into-dormelix. The target is identified by subId, with holding type
     * fixed at 7.
     */
    private Bundle buildAttackBundle(){
        Bundle bundle = new Bundle();
        bundle.putString("attack_target_id", subId);
        bundle.putInt("attack_holding_type",7);
        bundle.putBoolean("attack_from_global_map",true);
        // This flag is also present in plain attacks, because case 18 only adds keys and overrides
        // attack_type.
        bundle.putBoolean("turn_into_dormelix_attack_annex", true);
        bundle.putInt("attack_type", 3);
        return bundle;
    }
}
