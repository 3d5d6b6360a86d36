/*
 * Shows the command center's list of aggressors with a description line and a footer of action
 * buttons. onCreate sets the footer layout and creates the single click listener. That listener is
 * attached to the four buttons in onChildLayoutReady and to each row's name in the adapter, so
 * onCreate has to run first. onChildLayoutReady also makes this fragment the controller's result
 * listener and adds an empty-state text beside the list. onRefreshUi refills the shared items list
 * from the model. onResult opens a player dialog when the controller delivers ranking player data.
 */
package app.commandcenter.aggressors;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import ranking.PlayerDialogFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.mvc.controller.commandcenter.aggressors.AggressorsController;
import commandcentercontrollers.CommandCenterResultCallback;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import app.dialogs.BaseLoadingDialog;
import nomads.RankingController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity.AggressorsItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public class AggressorsFragment extends AbstractView<AggressorsEntity, AggressorsController> implements HoldingsController.HoldingsResultListener {
	public final class AggressorsAdapter extends BaseAdapter {
		public final List<AggressorsItem> items;
		/**
		 * The inflater is taken from the activity when the adapter is built, so the adapter needs
		 * an attached activity; onChildLayoutReady creates it.
		 */
		public final LayoutInflater inflater = getActivity().getLayoutInflater();

		public AggressorsAdapter(ArrayList<AggressorsItem> items) {
			this.items = items;
		}

		// Outer fragment, for the row listeners
		AggressorsFragment getFragment() {
			return AggressorsFragment.this;
		}

		@Override
		public final int getCount() {
			return items.size();
		}

		@Override
		public final Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public final long getItemId(int i) {
			// Every row reports id 0, so rows cannot be told apart by id.
			return 0;
		}

		@Override
		public final View getView(final int position, View view, ViewGroup viewGroup) {
			// Recycled rows are rebound, so each field below is reset on every call; this is why
			// both alliance branches set visibility explicitly.
			if (view == null) {
				view = inflater.inflate(R.layout.list_item_command_center_aggressors, null);
			}

			AggressorsItem item = items.get(position);

			TextView tv = view.findViewById(R.id.aggressor_name);
			tv.setText(item.name);
			// The aggressor id is stored as the name view's tag, so the shared listener can tell
			// from the tapped view alone which aggressor was chosen.
			tv.setTag(item.id);
			ViewUtils.setClickableStyle(getActivity(), tv, clickListener, true);

			tv = view.findViewById(R.id.aggressor_alliance_name);
			String allianceName = item.getAllianceName();
			if (allianceName != null && !allianceName.equals("")) {
				tv.setText(allianceName);
				tv.setVisibility(View.VISIBLE);
				view.findViewById(R.id.aggressor_alliance_lbl).setVisibility(View.VISIBLE);
			} else {
				tv = view.findViewById(R.id.aggressor_alliance_lbl);
				tv.setVisibility(View.GONE);
				tv = view.findViewById(R.id.aggressor_alliance_name);
				tv.setVisibility(View.GONE);
			}

			tv = view.findViewById(R.id.aggressor_points);
			Integer points = item.points;
			DecimalFormat format = NumberUtils.wholeFormat;
			// The call receives the formatter, the points value, the points view, the row and the
			// distance id. Its result is cast to a TextView and given the distance, formatted with
			// the same whole-number format.
			tv = (TextView) androidx.constraintlayout.core.CountRows.showCountAndFind(format, points, tv, view, R.id.aggressor_distance);
			tv.setText(format.format(Integer.valueOf(item.distance)));

			ImageView iv = view.findViewById(R.id.aggressor_settings);
			// The icon is tagged with its position, and a new listener carrying the adapter, the
			// icon and the position is attached each time the row is bound.
			iv.setTag(position);
			iv.setOnClickListener(new RowSettingsClickListener(this, iv, position));

			return view;
		}

		@Override
		public final boolean isEnabled(int position) {
			// Every row reports itself disabled, so tapping a row does nothing; interaction goes
			// through the name and settings views.
			return false;
		}
	}

	// Give the listener classes access to the controller
	public static Presenter controllerForSpy(AggressorsFragment fragment) {
		return (Presenter) fragment.controller;
	}

	@Override
	public final void closeView() {
		// Closing here starts a command-center load through the async service, with the result
		// routed to the controller's callback.
		AsyncServiceFactory.createAsyncService(CommandCenterAsyncService.class,
				new CommandCenterResultCallback(controller.callback)).load();
	}

	public static Presenter controllerForAttack(AggressorsFragment fragment) {
		return (Presenter) fragment.controller;
	}

	public static Presenter controllerForRanking(AggressorsFragment fragment) {
		return (Presenter) fragment.controller;
	}

	@Override
	public final void onResult(Bundle bundle, Object entity) {
		// onLanguageChanged runs for every result before the type check. Only a
		// RankingPlayersDialogEntity opens a dialog; any other entity is ignored.
		onLanguageChanged();
		if (entity instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity e = (RankingPlayersDialogEntity) entity;
			BasePresenter rankingController = (RankingController) PresenterAndIsometricHelpers.newPresenter(PlayerDialogFragment.class);
			// The hosting activity must implement Presenter.Callback, otherwise this cast throws
			// ClassCastException.
			rankingController.callback = (Presenter.Callback) getActivity();
			BaseLoadingDialog playerDialog = DialogFactory.newEntityDialog(PlayerDialogFragment.class, e,
					rankingController,
					bundle, null);

			// Both listeners hold this fragment, so dismissal and button presses in the dialog
			// report back to it.
			playerDialog.addDismissListener(new PlayerDialogDismissListener(this));
			playerDialog.buttonListener = new InviteResultListener(this);
			playerDialog.show(getFragmentManager(), "playerDialog");
		}
	}

	public static Presenter controllerForProfile(AggressorsFragment fragment) {
		return (Presenter) fragment.controller;
	}

    public TextView descriptionText;
	public ListView list;
	public TextView emptyText;

	public ArrayList<AggressorsItem> items;
	public AggressorsAdapter adapter;

	public AggressorClickListener clickListener;

	public int selectedIndex;

	public ImageView selectedSettings;

    @Override
	public final void onChildLayoutReady(View view) {
		// Registering here is what lets the controller deliver results to onResult.
		controller.resultListener = this;
		descriptionText = view.findViewById(R.id.aggressors_description_tv);

		// The adapter keeps this list instance, and onRefreshUi refills it in place.
		items = new ArrayList<>();
		adapter = new AggressorsAdapter(items);
		list = view.findViewById(R.id.aggressors_lv);
		list.setAdapter(adapter);

		// The empty-state text is built in code, full size and centered, added to viewRoot, and
		// hidden until a refresh finds no aggressors.
		emptyText = new TextView(getActivity());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		emptyText.setLayoutParams(lp);
		emptyText.setGravity(Gravity.CENTER);
		emptyText.setText(getStringRes(R.string.command_center_aggressors_empty));
		emptyText.setVisibility(View.GONE);
		viewRoot.addView(emptyText);

		((Button) view.findViewById(R.id.aggressor_spy_btn)).setOnClickListener(clickListener);
		((Button) view.findViewById(R.id.aggressor_attack_btn)).setOnClickListener(clickListener);
		((Button) view.findViewById(R.id.aggressor_victims_btn)).setOnClickListener(clickListener);
		((Button) view.findViewById(R.id.aggressor_cancel_btn)).setOnClickListener(clickListener);

		hideFooter();

		setupScrollable(R.id.aggressors_lv);
	}

    @Override
	public final void onRefreshUi() {
		String text = getStringRes(R.string.command_center_aggressors_description);
		text = LocaleManager.formatLocalized(text, model.getDescriptionParam());
		descriptionText.setText(text);

		items.clear();
		// This local array shadows the field, which is why the copy targets this.items.
		AggressorsItem[] items = model.getAggressors();
		if (items != null) {
			Collections.addAll(this.items, items);
			emptyText.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
		}
		// Notifying in both branches makes a list that was just cleared redraw as empty.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_command_center_aggressors;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The footer layout and the listener are set before onChildLayoutReady and getView attach
		// the listener.
		baseFooterLayout = R.layout.footer_command_center_aggressors;
		clickListener = new AggressorClickListener(this);
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.command_center_aggressors_title);
	}
}
