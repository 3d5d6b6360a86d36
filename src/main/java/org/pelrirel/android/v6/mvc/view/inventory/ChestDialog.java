/*
 * Shows one inventory chest's details in a dialog with a single claim button. Every value comes
 * from the argument bundle under the CHEST_* keys. onCreateView first caches whether the chest can
 * be opened, then lets the base dialog build the view. After that, populateFields fills in the
 * image, the count badge, the description and the happiness label. The reward area shows either a
 * population amount or four resource amounts, never both, and each amount's icon sits on the left
 * or the right depending on layout direction.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class ChestDialog extends BaseDialog {

	/**
	 * Cached from CHEST_CANOPEN; getButtons uses it to enable or disable the claim button.
	 */
	private boolean isBtnEnabaled;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The can-open flag is read before super.onCreateView, so it is already set if the base
		// class asks for buttons while building its view.
		Bundle args = getArguments();
		isBtnEnabaled = args.getBoolean(CHEST_CANOPEN);

		View view = super.onCreateView(inflater, container, savedInstanceState);
		populateFields(view, args);

		return view;
	}

	/**
	 * Returns one button with id CHEST_CLAIM_BTN (1), the id InventoryView's dialog listener
	 * switches on to claim the chest; the button is disabled when the chest cannot be opened.
	 */
	@Override
	public List<Button> getButtons() {
		Button claimButton = new Button(getActivity());
		claimButton.setId(CHEST_CLAIM_BTN);
		claimButton.setText(getString(R.string.inventory_claim_chest));
		List<Button> btnList = new ArrayList<Button>();

		claimButton.setEnabled(isBtnEnabaled);

		btnList.add(claimButton);
		return btnList;
	}

	/**
	 * Population and resources exclude each other: a nonzero population such as 50 shows the
	 * population line and hides both resource rows, while a population of 0 fills in wood, iron,
	 * stone and gold instead.
	 */
	private void populateFields(View view, Bundle args) {
		setChestImg(view, args);
		setChestDescription(view, args);
		int population = args.getInt(CHEST_POPULATION);
		boolean maxHappiness = args.getBoolean(CHEST_MAXHAPPINESS);
		// The happiness label is only ever made visible here; when the flag is false, its
		// visibility stays as the layout defines it.
		if (maxHappiness) {
			TextView happinessView = (TextView) view.findViewById(R.id.dialog_chest_happiness);
			happinessView.setVisibility(View.VISIBLE);
		}
		if (population != 0) {
			setPopulation(view, population);
		} else {
			setResources(view, args);
		}
	}

	private void setChestDescription(View view, Bundle args){
		String description = args.getString(CHEST_DESCRIPTION);
		TextView descriptionView = (TextView) view.findViewById(R.id.dialog_chest_description);
		descriptionView.setText(description);
	}

	private void setChestImg(View view, Bundle args) {
		int imgId = args.getInt(CHEST_ICON);
		ImageView imageIcon = (ImageView) view.findViewById(R.id.dialog_chest_img);
		imageIcon.setImageResource(imgId);
		int chestCount = args.getInt(CHEST_COUNT);
		// The badge is shown only for stacks of two or more; a count of 1, or 0 when the key is
		// missing, leaves the badge untouched.
		if (chestCount > 1) {
			TextView badge = (TextView) view.findViewById(R.id.dialog_chest_item_badge);
			String countStr = Integer.toString(chestCount);
			badge.setText(countStr);
			badge.setVisibility(View.VISIBLE);
		}
	}

	private void setPopulation(View view, int population) {
		LinearLayout upperRes = (LinearLayout) view.findViewById(R.id.upper_resources);
		LinearLayout bottomRes = (LinearLayout) view.findViewById(R.id.bottom_resources);
		TextView populationView = (TextView) view.findViewById(R.id.dialog_chest_population);

		populationView.setText(NumberFormatter.formatObject(population));
		populationView.setVisibility(View.VISIBLE);
		upperRes.setVisibility(View.GONE);
		bottomRes.setVisibility(View.GONE);

		// In right-to-left layouts the icon goes on the left, otherwise on the right, so it always
		// follows the number in reading order.
		if (CustomLocaleUtil.isRTL()) {
			populationView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_population, 0, 0, 0);
		} else {
			populationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_population, 0);
		}

	}

	/**
	 * Each amount is 0 when its key is absent, since Bundle.getInt returns 0 for a missing key;
	 * the icons follow the same direction rule as setPopulation.
	 */
	private void setResources(View view, Bundle args) {
		int wood = args.getInt(CHEST_WOOD);
		TextView woodView = (TextView) view.findViewById(R.id.dialog_chest_wood);
		woodView.setText(NumberFormatter.formatObject(wood));

		int iron = args.getInt(CHEST_IRON);
		TextView ironView = (TextView) view.findViewById(R.id.dialog_chest_iron);
		ironView.setText(NumberFormatter.formatObject(iron));

		int stone = args.getInt(CHEST_STONE);
		TextView stoneView = (TextView) view.findViewById(R.id.dialog_chest_stone);
		stoneView.setText(NumberFormatter.formatObject(stone));

		int gold = args.getInt(CHEST_GOLD);
		TextView goldView = (TextView) view.findViewById(R.id.dialog_chest_gold);
		goldView.setText(NumberFormatter.formatObject(gold));

		if (CustomLocaleUtil.isRTL()) {
			woodView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_wood, 0, 0, 0);
			ironView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_iron, 0, 0, 0);
			stoneView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_stone, 0, 0, 0);
			goldView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0);
		} else {
			woodView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_wood, 0);
			ironView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_iron, 0);
			stoneView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_stone, 0);
			goldView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
		}
	}

	/**
	 * Bundle keys shared with InventoryView.getChestInfoArgs, which writes every one of them
	 * before the dialog is created.
	 */
	public static final String CHEST_ICON = "chest_icon";
	public static final String CHEST_COUNT = "chest_count";
	public static final String CHEST_DESCRIPTION = "chest_description";
	public static final String CHEST_WOOD = "chest_wood";
	public static final String CHEST_IRON = "chest_iron";
	public static final String CHEST_STONE = "chest_stone";
	public static final String CHEST_GOLD = "chest_gold";
	public static final String CHEST_POPULATION = "chest_population";
	public static final String CHEST_MAXHAPPINESS = "chest_max_happiness";
	public static final String CHEST_CANOPEN = "can_open";
	public static final int CHEST_CLAIM_BTN = 1;

}
