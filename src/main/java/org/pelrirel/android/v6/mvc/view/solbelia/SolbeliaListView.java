package org.pelrirel.android.v6.mvc.view.solbelia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.settings.solbelia.SolbeliaController;
import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;

/**
 * Solbelia tab: one list with a title row and the player's babysitters, then a title row and the
 * accounts the player babysits. Each row can be removed; a babysitter's rights can be changed.
 */
public class SolbeliaListView extends TabFragment<SolbeliaEntity, SolbeliaController> {

	/**
	 * Rights code chosen in the rights dialog: 1 full, 2 restricted.
	 */
	int rights = 1;
	private TextView emptyView;
	/**
	 * Mixed rows: Strings are section titles, the rest are SolbeliaItem or BabysatAccountsItem.
	 */
	private final ArrayList<Serializable> items = new ArrayList<>();
	private SolbeliaListAdapter adapter;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.solbelia);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_solbelia_settings;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		emptyView = (TextView) view.findViewById(R.id.empty_view_description);
		ListView listView = (ListView) view.findViewById(R.id.solbelia_listview);
		adapter = new SolbeliaListAdapter();
		listView.setAdapter(adapter);
		listView.setDivider(null);
	}

	@Override
	public final void onRefreshUi() {
		// The list is rebuilt from the model on every refresh.
		items.clear();
		SolbeliaEntity.SolbeliaItem[] babysitters = model.getSolbelia();
		SolbeliaEntity.BabysatAccountsItem[] accounts = model.getBabysatAccounts();
		if (babysitters != null && babysitters.length != 0) {
			items.add(getStringRes(R.string.solbelia_my_solbelia));
			Collections.addAll(items, babysitters);
		}
		if (accounts != null && accounts.length != 0) {
			items.add(getStringRes(R.string.solbelia_babysat_acc));
			Collections.addAll(items, accounts);
		}
		emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Rows of the list; the row layout is chosen by the item's class.
	 */
	final class SolbeliaListAdapter extends BaseAdapter {

		@Override
		public final int getCount() {
			return items.size();
		}

		@Override
		public final Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated each time, since the three row kinds use different layouts.
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			SolbeliaListHolder holder = new SolbeliaListHolder(SolbeliaListView.this, controller);
			Serializable item = items.get(position);
			if (item instanceof SolbeliaEntity.SolbeliaItem) {
				View row = inflater.inflate(R.layout.list_item_my_solbelia, parent, false);
				holder.bindBabysitter(row, (SolbeliaEntity.SolbeliaItem) item);
				return row;
			}
			if (item instanceof SolbeliaEntity.BabysatAccountsItem) {
				View row = inflater.inflate(R.layout.list_item_solbelia_babysat_acc, parent, false);
				holder.bindBabysatAccount(row, (SolbeliaEntity.BabysatAccountsItem) item);
				return row;
			}
			View row = inflater.inflate(R.layout.list_item_solbelia_title, parent, false);
			((TextView) row.findViewById(R.id.babysiters_title)).setText((String) item);
			return row;
		}
	}

	/**
	 * Binds one row and sends its actions to the controller.
	 */
	static final class SolbeliaListHolder {
		final SolbeliaListView view;
		final SolbeliaController controller;

		SolbeliaListHolder(SolbeliaListView view, SolbeliaController controller) {
			this.view = view;
			this.controller = controller;
		}

		final void bindBabysitter(View row, SolbeliaEntity.SolbeliaItem item) {
			((TextView) row.findViewById(R.id.my_solbelia_name)).setText(item.getName());
			EditText rightsInput = (EditText) row.findViewById(R.id.my_babysitter_rights);
			rightsInput.setText(view.getStringRes(item.hasFullRights() ? R.string.full : R.string.restricted));
			final int id = item.getId();
			rightsInput.setOnClickListener(v -> showRightsDialog(id));
			Button removeButton = (Button) row.findViewById(R.id.my_solbelia_remove_button);
			removeButton.setText(view.getStringRes(R.string.remove));
			removeButton.setOnClickListener(new SolbeliaListView$SolbeliaListHolder$1(this, item));
		}

		final void bindBabysatAccount(View row, SolbeliaEntity.BabysatAccountsItem item) {
			((TextView) row.findViewById(R.id.solbelia_babysat_name)).setText(item.getName());
			Button removeButton = (Button) row.findViewById(R.id.solbelia_babysat_button);
			removeButton.setText(view.getStringRes(R.string.remove));
			removeButton.setOnClickListener(new SolbeliaListView$SolbeliaListHolder$3(this, item));
		}

		/**
		 * Asks for full (positive button) or restricted (negative button) rights for the
		 * babysitter with the given id, as the invite tab does.
		 */
		final void showRightsDialog(int id) {
			view.playSoundFx();
			Bundle args = new Bundle();
			args.putString("title_txt", view.getStringRes(R.string.solbelia_choose_rights));
			args.putInt("negative_btn_txt_id", R.string.restricted);
			args.putBoolean("negative_bnt", true);
			args.putBoolean("remove_bottom_divider", true);
			args.putInt("positive_bnt_txt_id", R.string.full);
			args.putBoolean("positive_bnt", true);
			ConfigurableDialog dialog = DialogFactory.createDialog(ConfigurableDialog.class, args,
					new SolbeliaListView$SolbeliaListHolder$4(this, id));
			dialog.show(view.getFragmentManager(), "SolbeliaListView");
		}
	}
}
