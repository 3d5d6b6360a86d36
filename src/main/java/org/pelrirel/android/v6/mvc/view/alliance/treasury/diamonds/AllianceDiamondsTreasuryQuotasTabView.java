/*
 * Lets the user set the alliance-wide diamond quota, set one member's personal quota, or reset
 * quotas, each through a controller call. The chosen member is held in two ways: selectedPosition
 * indexes the model's member array, and the player field's tag holds that member's id, which is
 * what the personal-quota request sends. A picker dialog sets selectedPosition from an index, and
 * onRefreshUi recomputes it from the tag after each model update. initSelectedMember then copies
 * that member's name, id and quota into the fields.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryQuotasTabController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;

public class AllianceDiamondsTreasuryQuotasTabView
        extends TabView<AllianceDiamondTreasuryQuotasTabEntity, AllianceDiamondsTreasuryQuotasTabController>
        implements View.OnClickListener {
    private static final int LAYOUT_R_ID = R.layout.view_alliance_diamond_treasury_set_quota_tab;

    private EditText quotaTxtV;
    private Button setQuotaBtn;
    private EditText playerTxtV;
    private EditText personalQuotaTxtV;
    private Button setPersonalQuotaBtn;
    private Button resetBtn;

    /**
     * Index into model.getMembers(), or -1 when no member is chosen; initSelectedMember does
     * nothing at -1.
     */
    private int selectedPosition = -1;

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    public int getViewId() {
        return LAYOUT_R_ID;
    }

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);

        quotaTxtV = (EditText) view.findViewById(R.id.set_quota_edit_text);
        setQuotaBtn = (Button) view.findViewById(R.id.set_quota_btn);
        setQuotaBtn.setOnClickListener(this);

        playerTxtV = (EditText) view.findViewById(R.id.quota_player_name);
        // The player field acts as a button: tapping it opens the member picker.
        playerTxtV.setOnClickListener(this);

        personalQuotaTxtV = (EditText) view.findViewById(R.id.quota_player_value);
        setPersonalQuotaBtn = (Button) view.findViewById(R.id.set_player_quota_btn);
        setPersonalQuotaBtn.setOnClickListener(this);

        resetBtn = (Button) view.findViewById(R.id.set_quota_reset_btn);
        resetBtn.setOnClickListener(this);
    }
    
    @Override
    public void onRefreshUi() {
        int quota = model.diamondsQuota;
        // The global quota field is overwritten with the model value on every refresh, which
        // discards unsaved edits.
        quotaTxtV.setText(String.valueOf(quota));

        // The name and the id tag are cleared, then restored from the member with the chosen id,
        // wherever it now stands. The chosen member is kept across updates.
        Object selectedId = playerTxtV.getTag();
        playerTxtV.setText("");
        playerTxtV.setTag(null);
        selectedPosition = -1;
        AllianceDiamondTreasuryQuotasTabEntity.MembersItem[] members = model.getMembers();
        for (int i = 0; selectedId != null && members != null && i < members.length; i++) {
            // The tag is an Integer boxed in initSelectedMember, so equals matches by value. The
            // loop does not stop at a match, so if two members share an id, the later one is
            // chosen.
            if (selectedId.equals(Integer.valueOf(members[i].getId()))) {
                selectedPosition = i;
            }
        }
        // If the chosen id is no longer among the members, selectedPosition stays -1 and the name
        // field stays blank, while the personal quota field keeps its old text.
        initSelectedMember();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_quota_btn:
                String quotaString = quotaTxtV.getText().toString();
                // Empty input and text that is not an int both get the same error dialog; for
                // example, abc or 3000000000 fail parseInt, while -5 parses and is sent.
                if (quotaString.isEmpty()) {
                    showErrorDialog(getString(R.string.alliance_dimonds_treasury_set_quota_error));
                } else {
                    int quota;
                    try {
                        quota = Integer.parseInt(quotaString);
                    } catch (NumberFormatException e) {
                        showErrorDialog(getString(R.string.alliance_dimonds_treasury_set_quota_error));
                        // The break leaves the switch, so the controller is not called after a
                        // failed parse.
                        break;
                    }
                    controller.setGlobalQuota(quota);
                }
                break;
            case R.id.set_player_quota_btn:
                quotaString = personalQuotaTxtV.getText().toString();
                if (quotaString.isEmpty()) {
                    showErrorDialog(getString(R.string.alliance_dimonds_treasury_set_quota_error));
                } else {
                    // The id comes from the tag, not the name text, and a null tag means no member
                    // has been picked yet; an empty quota is reported before a missing player.
                    Integer playerId = (Integer) playerTxtV.getTag();
                    if (playerId == null) {
                        showErrorDialog(getString(R.string.alliance_dimonds_treasury_no_player_selected));
                    } else {
                        int quota;
                        try {
                            quota = Integer.parseInt(quotaString);
                        } catch (NumberFormatException e) {
                            showErrorDialog(getString(R.string.alliance_dimonds_treasury_set_quota_error));
                            break;
                        }
                        controller.setPersonalQuota(playerId, quota);
                    }
                }
                break;
            case R.id.quota_player_name:
                showSelectPlayerDialog();
                break;
            case R.id.set_quota_reset_btn:
                // Reset is sent at once, with no confirmation step here.
                controller.resetAll();
                break;
        }
    }

    private void showSelectPlayerDialog() {
        AllianceDiamondTreasuryQuotasTabEntity.MembersItem[] weldaTec
                = model.getMembers();
        // With no members, the picker is not opened and the tap does nothing.
        if (weldaTec != null && weldaTec.length != 0) {
            PickerDialogValue[] values = new PickerDialogValue[weldaTec.length];
            for (int i = 0; i < values.length; i++) {
                String allyName = weldaTec[i].getName();
                // Each entry carries its array index as its value, which onAllySelected reads back
                // as selectedPosition.
                values[i] = new PickerDialogValue(allyName, i);
            }
            BaseDialog selectAllyDialog = DialogFactory.createPickerDialogRes(
                    R.string.alliance_dimonds_treasury_set_quota_persona_quota,
                    R.string.alliance_dimonds_treasury_set_quota_choose_btn, values, 0,
                    new BaseDialog.DialogButtonListener() {
                        @Override
                        public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle,
                                int viewId) {
                            onAllySelected(resultBundle);
                            dialog.dismiss();
                        }
                    });
            selectAllyDialog.addDismissListener(new BaseDialog.DialogDismissListener() {

                @Override
                public void onDismissed(DialogInterface dialog) {
                    // The layout is re-enabled whenever the picker is dismissed, whether by the
                    // choose button or otherwise.
                    enableLayout();
                }
            });
            selectAllyDialog.show(getFragmentManager(), "AttackView");
        }
    }

    private void onAllySelected(Bundle resultBundle) {
        PickerDialogValue result = resultBundle
                .getParcelable("result");
        // The index refers to the member array as it was when the picker was built;
        // initSelectedMember reads model.getMembers() again at that index.
        selectedPosition = result.value;
        initSelectedMember();
    }

    /**
     * Fills the fields from the member at selectedPosition; for example, a member with id 57 and
     * quota 100 sets the tag to 57 and the personal quota field to 100.
     */
    private void initSelectedMember() {
        if (selectedPosition != -1) {
            AllianceDiamondTreasuryQuotasTabEntity.MembersItem memberItem = model.getMembers()[selectedPosition];
            String name = memberItem.getName();
            playerTxtV.setText(name);
            int id = memberItem.getId();
            playerTxtV.setTag(id);

            String quota = String.valueOf(memberItem.getQuota());
            personalQuotaTxtV.setText(quota);
        }
    }
}
