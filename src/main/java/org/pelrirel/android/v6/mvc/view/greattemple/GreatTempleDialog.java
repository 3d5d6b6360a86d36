package org.pelrirel.android.v6.mvc.view.greattemple;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.util.NumberFormatter;

public class GreatTempleDialog extends ConfigurableDialog {

	/**
	 * Protected list.
	 */
	protected List<Button> buttons2;
	/**
	 * Repair and Destroy Buttons.
	 */
	private Button repairButton, destroyButton;

	/**
	 * Fills the four cost labels from the prices that createArguments stored. The view comes from
	 * super, so super must run before any findViewById.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		// The keys must match the ones written in createArguments. A missing key reads as 0 and
		// shows as a zero cost.
		int wood = args.getInt("wood_price");
		int iron = args.getInt("iron_price");
		int stone = args.getInt("stone_price");
		int gold = args.getInt("gold_price");
		String woodS = NumberFormatter.formatObject(wood);
		String ironS = NumberFormatter.formatObject(iron);
		String stoneS = NumberFormatter.formatObject(stone);
		String goldS = NumberFormatter.formatObject(gold);
		TextView tvWood = (TextView) view.findViewById(R.id.wood_cost);
		TextView tvIron = (TextView) view.findViewById(R.id.iron_cost);
		TextView tvStone = (TextView) view.findViewById(R.id.stone_cost);
		TextView tvGold = (TextView) view.findViewById(R.id.gold_cost);
		// The arguments are left, top, right and bottom, and 0 means no drawable, so each resource
		// icon sits to the right of its number.
		tvWood.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.img_res_wood, 0);
		tvIron.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.img_res_iron, 0);
		tvStone.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.img_res_stone, 0);
		tvGold.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.img_res_gold, 0);
		tvWood.setText(woodS);
		tvIron.setText(ironS);
		tvStone.setText(stoneS);
		tvGold.setText(goldS);
		return view;
	}

	/**
	 * Builds the arguments this dialog reads back in onCreateView. The base dialog takes its title
	 * and scrollable layout from the first two keys.
	 */
	public static Bundle createArguments(int wood, int iron, int stone, int gold) {
		Bundle args = new Bundle();
		args.putInt("title_txt_id", R.string.great_temple_title);
		args.putInt("layout_r_id_scrollable", R.layout.dialog_great_temple);
		args.putInt("wood_price", wood);
		args.putInt("iron_price", iron);
		args.putInt("stone_price", stone);
		args.putInt("gold_price", gold);
		return args;
	}

	/**
	 * Builds a new list on every call and replaces both button fields. Repair comes first with id
	 * 0, and destroy follows with id 1.
	 */
	@Override
	public final List<Button> getButtons() {
		buttons2= new ArrayList<Button>();

		repairButton = new IOButton(getActivity());
		repairButton.setText(getString(R.string.great_temple_repair));
		repairButton.setId(0);

		repairButton.setBackgroundResource(R.drawable.button_default_selector);

		buttons2.add(repairButton);
		
		destroyButton = new IOButton(getActivity());
		destroyButton.setText(getString(R.string.great_temple_destroy));
		destroyButton.setId(1);
		destroyButton
				.setBackgroundResource(R.drawable.button_negative_selector);
		buttons2.add(destroyButton);

		return buttons2;
	}

}
