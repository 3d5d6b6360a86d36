/*
 * Lets a user edit alliance diamond quotas: a global quota, a personal quota for one chosen
 * member, and a reset of all quotas, each sent through the controller. onChildLayoutReady binds
 * the fields and routes their clicks to onClick, so it must run before onRefreshUi or onClick
 * touch them. The chosen member is kept as an index into the model's members array in
 * selectedIndex, and that member's user id is stored as the tag of the name field. onRefreshUi
 * uses the tag to find the same member again after the model changes, and showSelectedMember
 * copies the chosen member's name, id and quota into the fields.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds;

import android.os.Bundle;
import org.pelrirel.android.v6.PelriRelV6App;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondQuotasController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity.MembersItem;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;

public class AllianceTreasuryQuotaView extends
		TabFragment<AllianceDiamondTreasuryQuotasTabEntity, AllianceDiamondQuotasController> implements View.OnClickListener{
	private EditText quotaEditText;
	private Button setQuotaButton;
	private EditText playerNameEdit;
	private EditText playerQuotaEdit;
	private Button setPlayerQuotaButton;
	private Button resetQuotaButton;
	/**
	 * Index of the chosen member in the model's members array, or -1 when no member is chosen.
	 */
	int selectedIndex = -1;
	
	
	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_alliance_diamond_treasury_set_quota_tab;
	}
	
	@Override
	public final void onChildLayoutReady(View paramView) {
		super.onChildLayoutReady(paramView);
        quotaEditText = (EditText) paramView.findViewById(R.id.set_quota_edit_text);
        setQuotaButton = (Button) paramView.findViewById(R.id.set_quota_btn);
        setQuotaButton.setOnClickListener(this);
        
        playerNameEdit = (EditText) paramView.findViewById(R.id.quota_player_name);
        playerNameEdit.setOnClickListener(this);
        playerQuotaEdit = (EditText) paramView.findViewById(R.id.quota_player_value);
        setPlayerQuotaButton = (Button) paramView.findViewById(R.id.set_player_quota_btn);
        setPlayerQuotaButton.setOnClickListener(this);
        
        resetQuotaButton = (Button) paramView.findViewById(R.id.set_quota_reset_btn);
        resetQuotaButton.setOnClickListener(this);
    }

	@Override
	public final void onRefreshUi() {
        long quota = ((AllianceDiamondTreasuryQuotasTabEntity) model).diamondsQuota;
        quotaEditText.setText(String.valueOf(quota));
        
        // The previous selection is read by user id before the field is cleared, because indices
        // can shift when a new model arrives. For example, tag 42 with member ids [7, 42] gives
        // selectedIndex 1, and if no id matches, the selection stays -1; with duplicate ids, the
        // last match wins.
        Object selectedId = playerNameEdit.getTag();
        playerNameEdit.setText("");
        playerNameEdit.setTag(null);
        selectedIndex = -1;
        MembersItem[] members = ((AllianceDiamondTreasuryQuotasTabEntity) model).members;
        for (int i = 0; selectedId != null && members != null && i < members.length; i++) {
            if (selectedId.equals(Integer.valueOf(members[i].id))) {
                selectedIndex = i;
            }
        }
        
        showSelectedMember();
    }

	@Override
	public void onClick(View v) {
		playSoundFx();
		switch (v.getId()){
		case R.id.set_quota_btn:
			// An empty value, or one Long.parseLong rejects, such as "12a" or a number beyond the
			// long range, shows the quota error dialog instead of calling the controller; the
			// break inside the catch leaves the switch.
			String valStr = quotaEditText.getText().toString();
			if(valStr.isEmpty()){
				String msg = getString(R.string.alliance_dimonds_treasury_set_quota_error);
				showErrorMessageDialog(msg);
			}
			else{
				long amount;
				try {
					amount = Long.parseLong(valStr);
				} catch (NumberFormatException e) {
					showErrorMessageDialog(getString(R.string.alliance_dimonds_treasury_set_quota_error));
					break;
				}
				controller.setGlobalQuota(amount);
			}
			break;
		case R.id.set_player_quota_btn:
			valStr = playerQuotaEdit.getText().toString();
			if(valStr.isEmpty()){
				String msg = getString(R.string.alliance_dimonds_treasury_set_quota_error);
				showErrorMessageDialog(msg);
			}
			else{
				// The tag holds the user id that showSelectedMember stored as a boxed Integer; it
				// is null until a member is chosen, and in that case the no-player error is shown.
				Integer userId = (Integer) playerNameEdit.getTag();
				if(userId == null){
					String msg = getString(R.string.alliance_dimonds_treasury_no_player_selected);
					showErrorMessageDialog(msg);
				}
				else{
					long amount;
					try {
						amount = Long.parseLong(valStr);
					} catch (NumberFormatException e) {
						showErrorMessageDialog(getString(R.string.alliance_dimonds_treasury_set_quota_error));
						break;
					}
					controller.setPersonalQuota(userId, amount);
				}
			}
			break;
		case R.id.set_quota_reset_btn:
			controller.resetAll();
			break;
		case R.id.quota_player_name:
			// With a null or empty members array no picker opens, so no member can be chosen.
			MembersItem[] members = ((AllianceDiamondTreasuryQuotasTabEntity) model).members;
			if(members != null && members.length != 0){
				PickerDialogValue[] arrayOfPickerDialogValue;
	            arrayOfPickerDialogValue = new PickerDialogValue[members.length];
	            for (int i = 0; i < arrayOfPickerDialogValue.length; i++) {
	                valStr = members[i].name;
	                // Each picker entry carries the member's array index rather than the user id,
	                // so the button handler can store the picked value directly as selectedIndex.
	                arrayOfPickerDialogValue[i] = new PickerDialogValue(valStr, i);
	            }
	            ConfigurableDialog der = DialogFactory.createConfigurablePickerDialog(PelriRelV6App.instance.getString(R.string.alliance_dimonds_treasury_set_quota_persona_quota),
	            		R.string.alliance_dimonds_treasury_set_quota_choose_btn, arrayOfPickerDialogValue, 0, new ConfigurableDialog.ButtonClickListener() {

					@Override
					public void onButtonClick(ConfigurableDialog dialog,
							Bundle dialogParams, int buttonId) {
						PickerDialogValue localPickerDialogValue = dialogParams.getParcelable("result");
                        selectedIndex = localPickerDialogValue.value;
                        showSelectedMember();
                        dialog.dismiss();
					}
				});
	            der.addCloseListener(new ConfigurableDialog.CloseListener() {

					@Override
					public void onClose() {
                    	onTabStarted();
					}
				});
	            der.show(getFragmentManager(), "AttackView");
			}
			break;
		}
	}
	
	
	final void showSelectedMember(){
		MembersItem[] members = ((AllianceDiamondTreasuryQuotasTabEntity) model).members;
		// An index left over from an older model is dropped when the current members array is null
		// or too short; for example, index 5 with 3 members becomes -1.
		if(selectedIndex != -1 && (members == null || selectedIndex >= members.length)){
			selectedIndex = -1;
		}
		// With no selection the fields are left as they are: onRefreshUi has already cleared the
		// name and its tag, while playerQuotaEdit keeps its last text.
		if(selectedIndex != -1){
			MembersItem member = members[selectedIndex];
			String name = member.name;
			playerNameEdit.setText(name);
			int userId = member.id;
			// Autoboxed to Integer, so both the cast in onClick and the equals check in
			// onRefreshUi match it.
			playerNameEdit.setTag(userId);
			String quota = String.valueOf(member.quota);
			playerQuotaEdit.setText(quota);
		}
	}
}
