/*
 * Lets the user set the alliance's global diamond quota, set one member's personal quota, or reset
 * all quotas. A member is chosen through a picker dialog. onClick builds one entry per member with
 * its array index as value, and PickerResultListener writes that index into selectedIndex and
 * calls showSelectedPlayer. That method fills the name field, tags it with the member id and shows
 * the member's quota. onRefreshUi keeps the selection across a new model by looking up the stored
 * id, and each button press builds a fresh quotas service whose result goes to the controller's
 * callback.
 */
package app.alliance.diamondtreasury;

import android.view.View;
import org.pelrirel.android.v6.PelriRelV6App;
import android.widget.Button;
import android.widget.EditText;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryQuotasService;

import app.alliance.treasury.WeldaTecController;
import app.alliance.treasury.DiamondTreasuryLoadCallback;
import app.dialogs.PickerDialog;
import app.mvc.view.TabChildFragment;

public class QuotasFragment extends TabChildFragment<AllianceDiamondTreasuryQuotasTabEntity, WeldaTecController> implements View.OnClickListener {
    public EditText globalQuotaInput;
    /**
     * Its tag holds the selected member's id as an Integer, or null when none is chosen. The
     * personal quota button reads the id from this tag.
     */
    public EditText playerNameInput;
    public EditText playerQuotaInput;
    /**
     * Position in the model's members array, or -1 when no member is chosen.
     */
    public int selectedIndex = -1;

    @Override
    public final void onChildLayoutReady(View view) {
        this.globalQuotaInput = (EditText) view.findViewById(R.id.set_quota_edit_text);
        ((Button) view.findViewById(R.id.set_quota_btn)).setOnClickListener(this);
        EditText editText = (EditText) view.findViewById(R.id.quota_player_name);
        this.playerNameInput = editText;
        editText.setOnClickListener(this);
        this.playerQuotaInput = (EditText) view.findViewById(R.id.quota_player_value);
        ((Button) view.findViewById(R.id.set_player_quota_btn)).setOnClickListener(this);
        ((Button) view.findViewById(R.id.set_quota_reset_btn)).setOnClickListener(this);
    }

    @Override
    public final void onRefreshUi() {
        long globalQuota = this.model.diamondsQuota;
        // Rewrites the global field from the model, discarding any unsent edit.
        this.globalQuotaInput.setText(String.valueOf(globalQuota));
        // The id is read before the field and tag are cleared. For example, with tag 42 and id 42
        // at position 3 of the new members, selectedIndex becomes 3 and the member is shown again.
        // With no match the name field stays empty, while the personal quota field keeps its old
        // text.
        Object selectedId = this.playerNameInput.getTag();
        this.playerNameInput.setText("");
        this.playerNameInput.setTag(null);
        this.selectedIndex = -1;
        AllianceDiamondTreasuryQuotasTabEntity.MembersItem[] members = this.model.getMembers();
        // The loop ends at once when no id was stored or members is null. With duplicate ids the
        // last match wins.
        for (int i = 0; selectedId != null && members != null && i < members.length; i++) {
            if (selectedId.equals(Integer.valueOf(members[i].getId()))) {
                this.selectedIndex = i;
            }
        }
        showSelectedPlayer();
    }

    public final void showSelectedPlayer() {
        // With no selection, both fields keep what onRefreshUi or the user left in them.
        if (this.selectedIndex == -1) {
            return;
        }
        // The index refers to the current members array. onRefreshUi maps it again by member id.
        AllianceDiamondTreasuryQuotasTabEntity.MembersItem membersItem = this.model.getMembers()[this.selectedIndex];
        String name = membersItem.getName();
        this.playerNameInput.setText(name);
        int id = membersItem.getId();
        this.playerNameInput.setTag(Integer.valueOf(id));
        String valueOf = String.valueOf(membersItem.getQuota());
        this.playerQuotaInput.setText(valueOf);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_alliance_diamond_treasury_set_quota_tab;
    }

    @Override
    public final void onClick(View view) {
        // The sound plays for every click, including a name-field click that finds no members and
        // does nothing.
        playSoundFx();
        // Tapping the name field opens the picker instead of typing. Entries keep the array order,
        // so each entry's value is a valid index for showSelectedPlayer.
        if (view.getId() == R.id.quota_player_name) {
            AllianceDiamondTreasuryQuotasTabEntity.MembersItem[] members = this.model.getMembers();
            if (members != null && members.length != 0) {
                int length = members.length;
                PickerDialogValue[] pickerDialogValueArr = new PickerDialogValue[length];
                for (int i = 0; i < length; i++) {
                    pickerDialogValueArr[i] = new PickerDialogValue(members[i].getName(), i);
                }
                PickerDialog pickerDialog = DialogFactory.createMessagePickerDialog(PelriRelV6App.instance.getString(R.string.alliance_dimonds_treasury_set_quota_persona_quota), R.string.alliance_dimonds_treasury_set_quota_choose_btn, pickerDialogValueArr, 0, new PickerResultListener(this));
                pickerDialog.addDismissListener(new PickerDismissListener(this));
                pickerDialog.show(getFragmentManager(), "AttackView");
                return;
            }
            return;
        }
        if (view.getId() == R.id.set_quota_btn) {
            String quotaText = this.globalQuotaInput.getText().toString();
            if (quotaText.isEmpty()) {
                showErrorWithListener(getString(R.string.alliance_dimonds_treasury_set_quota_error), null);
                return;
            } else {
                // Only emptiness is checked before this. The text must parse as a long, or
                // the quota error is shown.
                long parseLong;
                try {
                    parseLong = Long.parseLong(quotaText);
                } catch (NumberFormatException e) {
                    showErrorWithListener(getString(R.string.alliance_dimonds_treasury_set_quota_error), null);
                    return;
                }
                // The parsed value goes to the service unchanged, and the result is delivered
                // through a DiamondTreasuryLoadCallback wrapping the controller's callback.
                AllianceDiamondsTreasuryQuotasService allianceDiamondsTreasuryQuotasService = (AllianceDiamondsTreasuryQuotasService) AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryQuotasService.class, new DiamondTreasuryLoadCallback(((WeldaTecController) this.controller).callback));
                allianceDiamondsTreasuryQuotasService.setGlobalQuota(parseLong);
                return;
            }
        }
        if (view.getId() == R.id.set_player_quota_btn) {
            // Checks run in order: empty text, then no selected member, then text that does not
            // parse as a long. For example, "abc" with a member chosen shows the quota error and
            // sends nothing.
            String quotaText = this.playerQuotaInput.getText().toString();
            if (quotaText.isEmpty()) {
                showErrorWithListener(getString(R.string.alliance_dimonds_treasury_set_quota_error), null);
                return;
            }
            Integer num = (Integer) this.playerNameInput.getTag();
            if (num == null) {
                showErrorWithListener(getString(R.string.alliance_dimonds_treasury_no_player_selected), null);
                return;
            } else {
                long parseLong;
                try {
                    parseLong = Long.parseLong(quotaText);
                } catch (NumberFormatException e) {
                    showErrorWithListener(getString(R.string.alliance_dimonds_treasury_set_quota_error), null);
                    return;
                }
                ((AllianceDiamondsTreasuryQuotasService) AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryQuotasService.class, new DiamondTreasuryLoadCallback(((WeldaTecController) this.controller).callback))).setPersonalQuota(num.intValue(), parseLong);
                return;
            }
        }
        if (view.getId() == R.id.set_quota_reset_btn) {
            // Reset reads none of the input fields.
            AllianceDiamondsTreasuryQuotasService allianceDiamondsTreasuryQuotasService2 = (AllianceDiamondsTreasuryQuotasService) AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryQuotasService.class, new DiamondTreasuryLoadCallback(((WeldaTecController) this.controller).callback));
            allianceDiamondsTreasuryQuotasService2.resetAll();
        }
    }
}
