/*
 * Base map dialog for a dormelix, generic over the entity type its subclass reads. onCreate must
 * run before onContentCreated and before any addButton call, because it creates the button list
 * and caches the bundle, position and ids used later. onContentCreated fills coordinates and
 * distance, then shows the user, alliance and points rows only when their getters allow it.
 * onClick maps each id to one MapActionsController call. This class gives ids 21 and 22 to the
 * name labels, and subclasses register the other ids through addButton.
 */
package org.pelrirel.android.v6.mvc.view.map.dormelix;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.GlobalMapBaseDialog;
import org.pelrirel.android.v6.mvc.controller.map.actions.MapActionsController;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * Map dialog for a dormelix holding. It reads coordinates and ids from the arguments, fills
 * dialog_dormelix and dispatches clicks by view id. Subclasses add their buttons before calling
 * super.getGlobalMapButtons.
 */
public abstract class DormelixDialog<E extends Serializable> extends
		GlobalMapBaseDialog<E, MapActionsController> {
	private int posX;
	private int posY;
	/**
	 * Kept from onCreate. Case 19 in onClick writes into this same bundle and passes it on.
	 */
	private Bundle args;
	/**
	 * Filled only by addButton and returned as it is by getGlobalMapButtons.
	 */
	private ArrayList<GlobalMapButton> buttons;
	/**
	 * Read from the arguments and used as the attack target in case 25.
	 */
	private String holdingId;
	private String subId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so addButton has a list. An addButton call before onCreate would hit a null
		// list and throw NullPointerException.
		buttons = new ArrayList<>();
		args = getArguments();
		// A missing key gives 0 for x and y and null for the two strings, as Bundle does by
		// default.
		posX = args.getInt("x");
		posY = args.getInt("y");
		holdingId = args.getString("holdingId");
		subId = args.getString("subId");
	}

	@Override
	public void onContentCreated(View view) {
		super.onContentCreated(view);

		TextView mDormelixXTextView = (TextView) view
				.findViewById(R.id.dormelix_x);
		mDormelixXTextView.setText(NumberFormatter.formatObject(posX));

		TextView mDormelixYTextView = (TextView) view
				.findViewById(R.id.dormelix_y);
		mDormelixYTextView.setText(NumberFormatter.formatObject(posY));

		TextView mDormelixDistanceTextView = (TextView) view
				.findViewById(R.id.dormelix_distance);
		mDormelixDistanceTextView.setText(NumberFormatter.formatObject(getDistance()));

		// The row is shown only for a non-null user name. MyDormelixDialog returns null, so its
		// dialog never shows this row.
		if (getUserName() != null) {
			showDivider(view);

			View layout = view
					.findViewById(R.id.dormelix_user_name_layout);
			layout.setVisibility(View.VISIBLE);

			String userName = getUserName();
			TextView mUserNameTextView = (TextView) dialogLayout
					.findViewById(R.id.tvName);
			mUserNameTextView.setText(userName);
			// 22: opens the player's profile
			mUserNameTextView.setId(22);
			ViewUtils.setClickableStyle(getActivity(),
					mUserNameTextView, this, true);
		}

		// Same rule as the user row: a null alliance name, as in MyDormelixDialog, keeps the row
		// hidden.
		if (getAllianceName() != null) {
			showDivider(view);

			View layout = view
					.findViewById(R.id.dormelix_alliance_layout);
			layout.setVisibility(View.VISIBLE);

			TextView mAllianceNameTextView = (TextView) view
					.findViewById(R.id.dormelix_alliance);
			mAllianceNameTextView.setText(getAllianceName());
			// 21: opens the alliance members
			mAllianceNameTextView.setId(21);
			ViewUtils.setClickableStyle(getActivity(),
					mAllianceNameTextView, this, false);
		}

		// True by default. MyDormelixDialog returns false to hide this row.
		if (isAlliancePointsShown()) {
			showDivider(view);

			View layout = view
					.findViewById(R.id.dormelix_alliance_points_layout);
			layout.setVisibility(View.VISIBLE);

			TextView mAlliancePointsTextView = (TextView) view
					.findViewById(R.id.dormelix_alliance_points);
			mAlliancePointsTextView.setText(NumberFormatter.formatObject(getPoints()));
		}
		// The title is set last, from getLowerCaseName, which a subclass may override.
		setTitle(getLowerCaseName());
	}

	/**
	 * Every visible row calls this. Each call finds the same component_divider view, so calling it
	 * more than once has the same effect as calling it once.
	 */
	private static void showDivider(View view) {
		view.findViewById(R.id.component_divider)
				.setVisibility(View.VISIBLE);
	}

	@Override
	public List<GlobalMapButton> getGlobalMapButtons() {
		return buttons;
	}

	@Override
	public void onClick(View view) {
		// The base handler runs first. An id with no case below does nothing more here.
		super.onClick(view);
		switch (view.getId()) {
		case 23: // send private message
			int userId = getUserId();
			String userName = getUserName();
			controller.openPrivateMessageThread(userId, userName);
			break;
		case 20: // send spies
			controller.loadSendSpies(getUserId(), getDormelixId());
			break;
		case 19: // go to dormelix
			// Writes the dormelix id into this dialog's own argument bundle, which is then handed to
			// the controller.
			args.putInt("dormelixId", getDormelixId());
			controller.loadDormelixTribute(getDormelixId(),
					args);
			dismiss();
			break;
		case 15: // bookmark
			// Reads holdingId from the bundle again rather than from the cached field. Both come
			// from the same key, and case 19 does not change it.
			String id = args.getString("holdingId");
			controller.addBookmark(id, posX, posY);
			dismiss();
			break;
		case 21: // alliance profile
			controller.loadWeldaTec(getAllianceId());
			break;
		case 22: // player profile
			controller.loadOtherProfile(getUserName(),
					getUserId());
			break;
		case 25: // turn into own dormelix
			MapActionsController mapActionsController = controller;
			Bundle arguments = new Bundle();
			// The holding type 6 is the same value the tribute view uses for dormelix holdings.
			arguments.putString("attack_target_id", holdingId);
			arguments.putInt("attack_holding_type", 6);
			arguments.putBoolean("attack_from_global_map", true);
			arguments.putBoolean("turn_into_dormelix_attack_annex", true);
			arguments.putInt("attack_type", 3);
			mapActionsController.loadAttack(arguments);
			break;
		}
	}

	public abstract String getDormelixName();

	public abstract int getUserId();

	public abstract String getUserName();

	public abstract int getDormelixId();

	public abstract int getPoints();

	public abstract int getAllianceId();

	public abstract String getAllianceName();

	public abstract int getDistance();

	public String getLowerCaseName() {
		// The locale comes from the app language so that case mapping follows it. A null dormelix
		// name throws here.
		Locale current = new Locale(PelriRelV6App.getLanguage2());
		return getDormelixName().toLowerCase(current);
	}

	public boolean isAlliancePointsShown() {
		return true;
	}

	/**
	 * Final, so every button goes into the shared list. The id given here is the value onClick
	 * matches, for example 23 for a private message.
	 */
	public final void addButton(int id, String text) {
		GlobalMapButton globalMapDialogButton = new GlobalMapButton(
				getActivity(), text, this, id);
		buttons.add(globalMapDialogButton);
	}

	/**
	 * Starts with an empty title and the dialog_dormelix layout. onContentCreated later replaces
	 * the title through setTitle.
	 */
	@Override
	public Bundle getInitArguments() {
		Bundle bundle = new Bundle();
		bundle.putString("title_txt", "");
		bundle.putInt("layout_r_id", R.layout.dialog_dormelix);
		return bundle;
	}
}
