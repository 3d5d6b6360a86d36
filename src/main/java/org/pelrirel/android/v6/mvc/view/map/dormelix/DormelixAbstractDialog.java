/*
 * Base dialog for map popups about a dormelix: onCreate reads the coordinates, holding id and sub
 * id from the fragment arguments, onDialogViewInflated fills the coordinate, distance, alliance
 * and points views, and onClick routes button presses by view id to the DormelixDialogController.
 * Subclasses provide the user, alliance and dormelix data through the abstract getters and
 * register buttons with addButton. The button list is created in onCreate, so addButton must not
 * be called before then.
 */
package org.pelrirel.android.v6.mvc.view.map.dormelix;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.map.dormelix.DormelixDialogController;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Base for dormelix map popups. Subclasses add buttons through addButton inside getButtons and
 * supply the user, alliance, points and distance data.
 */
public abstract class DormelixAbstractDialog<E extends Serializable> extends EntityDialog<E, DormelixDialogController> {

	/**
	 * Negative ids that addButton gives to buttons and onClick matches against v.getId(); a button
	 * does something only if it carries one of the ids in that switch.
	 */
	public static final int SPY_BUTTON_ID = -20;
	public static final int VIEW_PROFILE_BUTTON_ID = -22;
	public static final int VIEW_ALLIANCE_BUTTON_ID = -21;
	public static final int TAKE_AWAY_BUTTON_ID = -25;
	public static final int SEND_MSG_BUTTON_ID = -23;
	public static final int GO_THERE_BUTTON_ID = -19;

	// Fields
	private ArrayList<Button> buttons;
	/**
	 * Read once from the arguments in initFields; x and y feed the coordinate views and the spy
	 * and bookmark calls.
	 */
	private int x;
	private int y;
	private String id;
	private String subId;
	private Bundle arguments;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super so the arguments are available; the arguments must have been set before
		// creation, since initFields calls getInt on them directly.
		initFields();
	}

	private void initFields() {
		buttons = new ArrayList<Button>();
		arguments = getArguments();
		x = arguments.getInt("x");
		y = arguments.getInt("y");
		id = arguments.getString("holdingId");
		subId = arguments.getString("subId");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Ids not listed here get only the handling done by super.onClick.
		switch (v.getId()) {
		case SPY_BUTTON_ID:
			controller.loadSendSpies(getUserId(), getVasaslId(), x, y);
			break;
		case VIEW_ALLIANCE_BUTTON_ID:
			controller.openOtherAlliance(getAllianceId());
			break;
		case VIEW_PROFILE_BUTTON_ID:
			controller.openProfile(getUserName(), getUserId());
			break;
		case SEND_MSG_BUTTON_ID:
			int recipientId = getUserId();
			String recipientName = getUserName();
			controller.openSendMessage(recipientId, recipientName);
			break;
		case -15:
			// Reads the same "holdingId" key that initFields stored in id.
			String terrainId = arguments.getString("holdingId");
			controller.addBookmark(terrainId, x, y);
			break;
		case TAKE_AWAY_BUTTON_ID:
			controller.loadAttack(getTurnToDormelixParams());
			break;
		case GO_THERE_BUTTON_ID:
			// The dormelix id is written into the dialog's own arguments bundle, which is then
			// passed on. Only this action closes the dialog.
			arguments.putInt("dormelixId", getVasaslId());
			controller.openDormelixTribute(getVasaslId(), arguments);
			dismiss();
		default:
			break;
		}
	}

	/**
	 * Attack parameters for taking the dormelix away, aimed at this holding id with fixed type
	 * values.
	 */
	private Bundle getTurnToDormelixParams() {
		final Bundle args = new Bundle();
		args.putString("attack_target_id", id);
		args.putInt("attack_holding_type", 6);
		args.putBoolean("attack_from_global_map", true);
		args.putBoolean("turn_into_dormelix_attack_annex", true);
		args.putInt("attack_type", 3);
		return args;
	}

	public abstract int getVasaslId();

	public abstract String getUserName();

	public abstract int getUserId();

	public abstract String getDormelixName();

	@Override
	public void onDialogViewInflated(View view) {
		setX(view);
		setY(view);
		setDistance(view);
		// Without an alliance the alliance row keeps the visibility set in the layout.
		if (getAlliance() != null) {
			setAlliance(view);
		}
		setPoints(view);
		// The title calls the subclass getters, so their data must be ready when the view is
		// inflated.
		setTitle(getDormelixTitle());
	}

	private void setX(View view) {
		TextView txtVX = (TextView) view.findViewById(R.id.dormelix_x);
		txtVX.setText(NumberFormatter.formatObject(x));
	}

	private void setY(View view) {
		TextView txtVY = (TextView) view.findViewById(R.id.dormelix_y);
		txtVY.setText(NumberFormatter.formatObject(y));
	}

	private void setDistance(View view) {
		TextView txtVDistance = (TextView) view.findViewById(R.id.dormelix_distance);
		txtVDistance.setText(NumberFormatter.formatObject(getDistance()));
	}

	private void setAlliance(View view) {
		view.findViewById(R.id.dormelix_alliance_layout).setVisibility(View.VISIBLE);
		TextView txtVAlliance = (TextView) view.findViewById(R.id.dormelix_alliance);
		txtVAlliance.setText(getAlliance());
	}

	private void setPoints(View view) {
		// Same pattern as the alliance row: the points row is made visible only when hasPoints is
		// true.
		if (hasPoints()) {
			view.findViewById(R.id.dormelix_alliance_points_layout).setVisibility(View.VISIBLE);
			TextView txtVAlliancePoints = (TextView) view.findViewById(R.id.dormelix_alliance_points);
			txtVAlliancePoints.setText(NumberFormatter.formatObject(getPoints()));
		}
	}

	/**
	 * In English the possessive is used: user "Hero" and dormelix "Village" give "Hero's village".
	 * Other languages join the two with a space. getDormelixName must not be null.
	 */
	public String getDormelixTitle() {
		Locale loc = new Locale(PelriRelV6App.getLanguage());
		String userName = getUserName();
		String dormelixName = getDormelixName();
		// The match against "en" is exact, so a value such as "en_US" takes the space-joined form;
		// lowercasing uses the app language's locale rather than the device default.
		if (PelriRelV6App.getLanguage().equals("en")) {
			return userName + "'s " + dormelixName.toLowerCase(loc);
		}
		return userName + " " + dormelixName.toLowerCase(loc);
	}

	public void addButton(int buttonId, String text) {
		// getActivity must be non-null, so the dialog has to be attached; the button is only
		// stored, and EntityDialog receives the list through getButtons.
		Button button = new Button(getActivity());
		button.setId(buttonId);
		button.setText(text);
		buttons.add(button);
	}

	@Override
	public List<Button> getButtons() {
		return buttons;
	}

	/**
	 * Subclasses return false to leave the points row hidden.
	 */
	public boolean hasPoints() {
		return true;
	}

	public abstract String getAlliance();

	public abstract int getAllianceId();

	public abstract int getDistance();

	public abstract int getPoints();
	
	@Override
	public Bundle getInitParams() {
		Bundle params = new Bundle();
		// The title is empty here; onDialogViewInflated sets it through setTitle.
		params.putString("title_txt", "");
		params.putInt("layout_r_id", R.layout.dialog_dormelix);
		return params;
	}

	public void disableButton(int buttonId) {
		// Only the first button with a matching id is disabled; an unknown id changes nothing. The
		// list holds the same Button objects returned by getButtons, so the change reaches them
		// too.
		for (Button button : buttons) {
			if (button.getId() == buttonId) {
				int position = buttons.indexOf(button);
				button.setEnabled(false);
				buttons.set(position, button);
				break;
			}
		}
	}
}
