/*
 * Shows a settings tab as one list with two optional sections, the user's own solbelia and the
 * babysat accounts, each led by a title row. onChildLayoutReady must run before onRefreshUi,
 * because it creates the row list and the adapter that both use. onRefreshUi rebuilds that shared
 * list from the model, records the positions of the last row in each section, and notifies the
 * adapter. getView picks a layout by row type, hides the divider under each section's last row,
 * and attaches remove and rights listeners that carry the adapter and the row's item.
 */
package app.daldenor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import babysitter.SolbeliaSettingsController;
import app.mvc.view.TabChildFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaEntity;

/**
 * Settings tab: one list with a title row and my solbelia, then a title row and babysat
 * accounts.
 */
public class SolbeliaSettingsFragment extends TabChildFragment<SolbeliaEntity, SolbeliaSettingsController> {
	public SolbeliaAdapter adapter;
	public TextView emptyView;
	/**
	 * Mixed rows: Strings are section titles, and the rest are SolbeliaItem or
	 * BabysatAccountsItem. The adapter shares this same list.
	 */
	public ArrayList<Serializable> items;
	public ListView solbeliaListView;
	/**
	 * Set on each refresh to the number of solbelia rows; with the title at row 0 this is also the
	 * position of the last solbelia row, and it stays 0 when that section is absent.
	 */
	public int mySitterCount;
	/**
	 * Read by getView to hide the divider under the last account row; it is only reassigned when
	 * accounts exist, so otherwise it keeps its previous value.
	 */
	public int babysatSectionIndex = 0;

	@Override
	public final void onChildLayoutReady(View view) {
		emptyView = (TextView) view.findViewById(R.id.empty_view_description);
		// Created before the adapter, which holds this same list, so later clear and add calls
		// reach the adapter without passing a new list.
		items = new ArrayList<>();
		solbeliaListView = (ListView) view.findViewById(R.id.solbelia_listview);
		adapter = new SolbeliaAdapter(getActivity(), items, controller);
		solbeliaListView.setAdapter(adapter);
		solbeliaListView.setDivider(null);
		// Disables the list itself; row actions come from the button and field listeners set in
		// getView.
		solbeliaListView.setEnabled(false);

	}

	@Override
	public final void onRefreshUi() {
		// Clearing and zeroing first keeps a refresh from appending to old rows and leaves
		// mySitterCount at 0 when no solbelia are added.
		items.clear();
		mySitterCount = 0;
		boolean hasBabysatAcc = model.getBabysatAccounts() != null && model.getBabysatAccounts().length != 0;
		boolean hasMySolbelia = model.getSolbelia() != null && model.getSolbelia().length != 0;
		// The empty view is hidden only when at least one section adds rows.
		if (hasBabysatAcc || hasMySolbelia) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}

		// Example: with 2 solbelia the title is row 0 and the items are rows 1 and 2.
		// mySitterCount 2 then marks the last one.
		if (hasMySolbelia && model.getSolbelia().length != 0) {
			mySitterCount = model.getSolbelia().length;
			String mySitterTitle = getStringRes(R.string.solbelia_my_solbelia);
			items.add(mySitterTitle);
			Collections.addAll(items, model.getSolbelia());
		}

		if (hasBabysatAcc && model.getBabysatAccounts().length != 0) {
			// Index of the last babysat account row, counting both section titles
			if (mySitterCount > 0) {
				// Example: with 2 solbelia and 3 accounts, rows are 0 title, 1-2, 3 title, 4-6.
				// 3 + 2 + 1 = 6.
				babysatSectionIndex = model.getBabysatAccounts().length + mySitterCount + 1;
			} else {
				// Without solbelia the title is row 0 and 3 accounts fill rows 1-3, so the last
				// is 3.
				babysatSectionIndex = model.getBabysatAccounts().length;
			}
			String babysatTitle = getStringRes(R.string.solbelia_babysat_acc);
			items.add(babysatTitle);
			Collections.addAll(items, model.getBabysatAccounts());
		}
		// Needed because the list was changed in place rather than handed to the adapter anew.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_solbelia_settings;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.solbelia);
	}

	public final class SolbeliaAdapter extends ArrayAdapter<Serializable> {
		public final List<Serializable> items;
		public final LayoutInflater inflater;
		public final SolbeliaSettingsController controller;
		public final String removeText;
		public final SolbeliaSettingsFragment fragment;
		
		public SolbeliaAdapter(FragmentActivity context,
				ArrayList<Serializable> items, SolbeliaSettingsController controller) {
			// The resource ids of 0 are never used, since getView is overridden and inflates its
			// own layouts.
			super(context, 0, 0, items);
			fragment = SolbeliaSettingsFragment.this;
			this.items = items;
			this.controller = controller;
			// Looked up once and shared by the remove button of every row.
			removeText = fragment.getStringRes(R.string.remove);
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public final int getCount() {
			return items.size();
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// A null row matches no branch, so the passed convertView is returned unchanged.
			Serializable item = items.get(position);
			if (item!= null) {
				if (item instanceof SolbeliaEntity.BabysatAccountsItem) {
					// A fresh view is inflated on every call instead of reusing convertView, since
					// the three row types use different layouts.
					convertView = inflater.inflate(R.layout.list_item_solbelia_babysat_acc, null);
					SolbeliaEntity.BabysatAccountsItem account = (SolbeliaEntity.BabysatAccountsItem) item;
					TextView name = (TextView) convertView.findViewById(R.id.solbelia_babysat_name);
					name.setText(account.getName());
					Button removeButton = (Button) convertView.findViewById(R.id.solbelia_babysat_button);
					removeButton.setText(removeText);
					removeButton.setOnClickListener(new RemoveBabysatAccountClickListener(SolbeliaAdapter.this, account));

					// Matches only the final account row, whose position onRefreshUi computed
					// after both titles.
					if (position == babysatSectionIndex) {
						View divider = convertView.findViewById(R.id.solbelia_babysat_divider);
						divider.setVisibility(View.GONE);
					}
				} else if (item instanceof SolbeliaEntity.SolbeliaItem) {
					convertView = inflater.inflate(R.layout.list_item_my_solbelia, null);
					SolbeliaEntity.SolbeliaItem myBabysitter = (SolbeliaEntity.SolbeliaItem) item;
					TextView mybabysitterName = (TextView) convertView.findViewById(R.id.my_solbelia_name);
					mybabysitterName.setText(myBabysitter.getName());
					EditText rights = (EditText) convertView.findViewById(R.id.my_babysitter_rights);
					final String rightsName;
					// The field shows the full label when the item has full rights and the
					// restricted label otherwise.
					if (myBabysitter.hasFullRights()) {
						rightsName = fragment.getStringRes(R.string.full);
					} else {
						rightsName = fragment.getStringRes(R.string.restricted);
					}
					rights.setText(rightsName);
					// Tapping the rights field hands this row's item and the adapter to the edit
					// listener.
					rights.setOnClickListener(new EditBabysitterRightsClickListener(SolbeliaAdapter.this, myBabysitter));
					
					Button removeButton = (Button) convertView.findViewById(R.id.my_solbelia_remove_button);
					removeButton.setText(removeText);
					removeButton.setOnClickListener(new RemoveMyBabysitterClickListener(SolbeliaAdapter.this, myBabysitter));
					// Since the title sits at row 0, position mySitterCount is the last solbelia
					// row.
					if (position == mySitterCount) {
						View divider = convertView.findViewById(R.id.solbelia_divider);
						divider.setVisibility(View.GONE);
					}
				} else if (item instanceof String) {
					final String sectionText = (String) item;
					convertView = inflater.inflate(R.layout.list_item_solbelia_title, null);
					TextView title = (TextView) convertView.findViewById(R.id.babysiters_title);
					title.setText(sectionText);
					String babysatText = fragment.getStringRes(R.string.babysat_accounts);
					// Only a title whose text equals the babysat_accounts string gets top padding
					// from the dp20 dimension, with its other three sides set to 0.
					if (sectionText.equals(babysatText)) {
						int leftPadding = 0;
						int topPadding = (int) fragment.getResources().getDimension(R.dimen.dp20);
						int rightPadding = 0;
						int bottomPadding = 0;
						convertView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
					}
				}
			}
			// The view is handed back even for a row of a type that none of the branches handles.
			return convertView;
		}

	}
}
