/*
 * Shows the army donations of alliance members. Once the layout is ready, it binds the donation
 * list, the empty-state text, its container and a member chooser field. Each refresh takes the
 * member array from the model and shows either a "no army" message or the list. Tapping the
 * chooser opens a picker of member names. Picking one writes the name into the field and fills the
 * list with that member's donations, through an ItemAdapter whose rows DonationsProvider builds.
 * onChildLayoutReady must run before onRefreshUi, because a refresh changes the visibility of the
 * views it looks up.
 */
package org.pelrirel.android.v6.mvc.view.alliance.armydonations;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import app.ui.ItemAdapter;
import app.ui.ViewFactory;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.BaseDialog.DialogButtonListener;
import org.pelrirel.android.v6.dialog.BaseDialog.DialogDismissListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.alliance.armydonations.AllianceArmyDonationsController;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity.WeldaTecItem;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

public class AllianceArmyDonationsView extends
		AbstractView<AllianceArmyDonationsEntity, AllianceArmyDonationsController> {

	private ExpandableHeightListView armyDonationList;
	private EditText memberChooser;
	/**
	 * Members from the latest refresh, or null or empty when there is nothing to show; picker
	 * option values are indexes into this array.
	 */
	private WeldaTecItem[] weldaTec;
	/**
	 * Row layout inflated by DonationsProvider when no recycled view is available.
	 */
	private int armyDonationItemLayout = R.layout.item_army_donations_list;
	private TextView emptyView;
	private LinearLayout armyDonationLayout;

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
		weldaTec = model.getWeldaTec();
		// The empty case hides the list. Otherwise the list is shown again.
		if (weldaTec == null || weldaTec.length == 0) {
			showEmptyTextMsg();
		} else {
			emptyView.setVisibility(View.GONE);
			armyDonationLayout.setVisibility(View.VISIBLE);
			armyDonationList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onChildLayoutReady(View view) {
		initEditTextField(view);
		armyDonationList = (ExpandableHeightListView) view
				.findViewById(R.id.army_donations_list);
		emptyView = (TextView) view.findViewById(R.id.army_donation_empty_text);
		armyDonationLayout = (LinearLayout) view
				.findViewById(R.id.alliance_army_donation_layout);
	}

	/**
	 * Hides both the container and the list so that only the message is visible.
	 */
	private void showEmptyTextMsg() {
		String noArmyMsg = getStringRes(R.string.alliance_army_donation_no_army);
		emptyView.setText(noArmyMsg);
		emptyView.setVisibility(View.VISIBLE);
		armyDonationLayout.setVisibility(View.GONE);
		armyDonationList.setVisibility(View.GONE);

	}

	private void initEditTextField(View view) {
		memberChooser = (EditText) view
				.findViewById(R.id.alliance_member_chooser);
		// The chooser field opens a picker on click, so its text is set from the chosen option
		// rather than typed in.
		memberChooser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				createPickerDialog();

			}
		});
	}

	private void createPickerDialog() {
		List<PickerDialogValue> members = new ArrayList<PickerDialogValue>();
		// With no members, no dialog opens and a tap on the chooser does nothing.
		if (weldaTec == null || weldaTec.length == 0) {
			return;
		}
		// Each option carries its array index i. The pick handler uses that index to find the
		// member, so the option order must match weldaTec.
		for (int i = 0; i < weldaTec.length; i++) {
			String memberName = weldaTec[i].getUserName();
			members.add(new PickerDialogValue(memberName, i));
		}
		final WeldaTecItem[] pickedFrom = weldaTec;
		PickerDialogValue[] pickerOptions = members
				.toArray(new PickerDialogValue[members.size()]);
		// The button listener runs when the choose button is pressed, reads the picked option and
		// rebinds the list.
		final BaseDialog dialog = DialogFactory.createPickerDialog(
				getStringRes(R.string.alliance_army_donations_member),
				R.string.alliance_army_donation_choose_btn, pickerOptions, 0,
				new DialogButtonListener() {

					@Override
					public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle,
							int viewId) {

						// The chosen option comes back under the "result" key. Its value is the
						// array index: picking the third name gives value 2, which selects
						// pickedFrom[2].
						PickerDialogValue result = resultBundle
								.getParcelable("result");
						String choice = result.text;
						memberChooser.setText(choice);
						int choicePosition = result.value;

						DonationsProvider provider = new DonationsProvider();
						// Reads the member from the array the options were built from, so the
						// position stays valid even if a refresh replaced weldaTec.
						DonationsItem[] donations = pickedFrom[choicePosition]
								.getDonations();

						// A new adapter is set on each pick, so the previous member's rows are
						// replaced rather than added to.
						ItemAdapter<DonationsItem> adapter = new ItemAdapter<DonationsItem>(
								getActivity(), provider, donations);

						armyDonationList.setAdapter(adapter);
						dialog.dismiss();

					}
				});
		// Runs when the dialog closes for any reason, including the dismiss after a pick.
		dialog.addDismissListener(new BaseDialog.DialogDismissListener() {

			@Override
			public void onDismissed(DialogInterface dialog) {
				enableLayout();

			}
		});
		dialog.show(getFragmentManager(), "members_dialog");

	}

	/**
	 * Builds one list row per DonationsItem: location, date, and count and net worth formatted
	 * with NumberUtils.wholeFormat.
	 */
	private class DonationsProvider implements ViewFactory<DonationsItem> {

		@Override
		public View createView(LayoutInflater inflater, int position,
				DonationsItem item, View convertView, ViewGroup parent) {
			// A recycled row is reused as is and only its texts are overwritten. Passing false
			// lets the list attach the new row itself while still using parent for layout
			// parameters.
			if (convertView == null) {
				convertView = inflater.inflate(armyDonationItemLayout,
						parent, false);
			}
			TextView location = (TextView) convertView
					.findViewById(R.id.army_donation_location);
			location.setText(item.getHoldingName());
			TextView date = (TextView) convertView
					.findViewById(R.id.army_donation_date);
			date.setText(item.getDate());
			TextView count = (TextView) convertView
					.findViewById(R.id.army_donation_count);
			int countArmy = item.getCount();
			String countArmyStr = NumberUtils
					.wholeFormat.format(countArmy);
			count.setText(countArmyStr);
			TextView netWorth = (TextView) convertView
					.findViewById(R.id.army_donation_net_worth);
			int netWorthPoints = item.getNetWorthPoints();
			String netWorthStr = NumberUtils
					.wholeFormat.format(netWorthPoints);
			netWorth.setText(netWorthStr);
			return convertView;
		}
	}

}
