/*
 * Shows the army donations of a chosen alliance member. onRefreshUi stores the model's member
 * array and switches between an empty-state text and the donations area. Tapping the member
 * chooser opens a picker built from those members. Picking one fills the list with that member's
 * donations, rendered row by row by DonationsItemProvider. The widgets are bound in
 * onChildLayoutReady, which onRefreshUi and the picker need, and onTabStarted runs whenever the
 * picker closes.
 */
package org.pelrirel.android.v6.mvc.view.alliance.army;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.alliance.army.ArmyController;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberFormatter;

public class ArmyDonationsView extends AbstractView<AllianceArmyDonationsEntity, ArmyController> {

	private TextView emptyText;
	EditText memberChooser;
	ExpandableHeightListView donationsList;
	private LinearLayout donationsLayout;
	/**
	 * Latest member array from the model; when it is null or empty, tapping the chooser opens
	 * nothing.
	 */
	AllianceArmyDonationsEntity.WeldaTecItem[] members;
	/**
	 * Row layout that DonationsItemProvider inflates when it has no row to reuse.
	 */
	private int itemLayoutId = R.layout.item_army_donations_list;

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.alliance_army_donations);
	}

	@Override
	public int getViewId() {
		return R.layout.view_alliance_army_donations;
	}

	@Override
	public void onRefreshUi() {
		// Kept in a field so the picker can read the latest members. Visibility follows whether
		// there are members.
		members = model.weldaTec;
		// Null and zero-length both count as empty: the message is shown and the donations layout
		// and list are hidden.
		if (members == null || members.length == 0) {
			String s = getStringRes(R.string.alliance_army_donation_no_army);
			emptyText.setText(s);
			emptyText.setVisibility(View.VISIBLE);
			donationsLayout.setVisibility(View.GONE);
			donationsList.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.GONE);
			donationsLayout.setVisibility(View.VISIBLE);
			donationsList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onChildLayoutReady(View child) {
		memberChooser = (EditText) child.findViewById(R.id.alliance_member_chooser);
		memberChooser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden before any picker opens.
				hideKeyboard();
				List<PickerDialogValue> values = new ArrayList<PickerDialogValue>();
				// Each option carries its array index as its value, so the third member, for
				// example, gets value 2, and that index is used later to look up the donations.
				if (members != null && members.length != 0) {
					for (int i = 0; i < members.length; i++) {
						String name = members[i].userName;
						values.add(new PickerDialogValue(name, i));
					}
					final AllianceArmyDonationsEntity.WeldaTecItem[] pickedFrom = members;
					ConfigurableDialog picker = DialogFactory.createConfigurablePickerDialog(getStringRes(R.string.alliance_army_donations_member),
							R.string.alliance_army_donation_choose_btn, values.toArray(new PickerDialogValue[values.size()]),
							0, new ConfigurableDialog.ButtonClickListener() {
								@Override
								public void onButtonClick(ConfigurableDialog dialog, Bundle resultBundle, int which) {
									// The chosen PickerDialogValue comes back in the result bundle
									// under "result"; its text is the member name and its value is
									// the index.
									PickerDialogValue result = (PickerDialogValue) resultBundle.getParcelable("result");
									String choice = result.text;
									memberChooser.setText(choice);
									int choicePosition = result.value;
									ItemViewProvider donationsItemProvider = new DonationsItemProvider();
									// Reads the member from the array the options were built from, so
									// the position stays valid even if a refresh replaced members.
									AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem[] donations = pickedFrom[choicePosition].donations;
									ViewProviderAdapter<AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem> adapter =
											new ViewProviderAdapter<AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem>(getActivity(),
													donationsItemProvider, donations);
									// Each pick replaces the list adapter, so only the donations
									// of the latest choice are shown.
									donationsList.setAdapter(adapter);
									dialog.dismiss();
								}
							});
					picker.addCloseListener(new ConfigurableDialog.CloseListener() {
						@Override
						public void onClose() {
							// onTabStarted runs whenever the picker closes, whether or not a
							// member was chosen.
							onTabStarted();
						}
					});
					// "members_dialog" is the tag the picker fragment is shown under.
					picker.show(getFragmentManager(), "members_dialog");
				}
			}
		});
		donationsList = (ExpandableHeightListView) child.findViewById(R.id.army_donations_list);
		emptyText = (TextView) child.findViewById(R.id.army_donation_empty_text);
		donationsLayout = (LinearLayout) child.findViewById(R.id.alliance_army_donation_layout);
	}

	/**
	 * Binds one donation per row: holding name and date as text, and count and net worth points
	 * through NumberFormatter.
	 */
	final class DonationsItemProvider implements ItemViewProvider {
		@Override
		public View getView(LayoutInflater layoutInflater, int position, Object item, View convertView, ViewGroup parent) {
			AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem donation = (AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem) item;
			// A row is inflated only when none is passed in; all four fields are rewritten on each
			// call, so a reused row shows no data from its earlier item.
			if (convertView == null) {
				convertView = layoutInflater.inflate(itemLayoutId, parent, false);
			}
			((TextView) convertView.findViewById(R.id.army_donation_location)).setText(donation.holdingName);
			((TextView) convertView.findViewById(R.id.army_donation_date)).setText(donation.date);
			((TextView) convertView.findViewById(R.id.army_donation_count)).setText(NumberFormatter.formatObject(donation.count));
			((TextView) convertView.findViewById(R.id.army_donation_net_worth)).setText(NumberFormatter.formatObject(donation.netWorthPoints));
			return convertView;
		}
	}
}
