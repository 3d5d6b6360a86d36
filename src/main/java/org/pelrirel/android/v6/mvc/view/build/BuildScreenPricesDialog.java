package org.pelrirel.android.v6.mvc.view.build;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.dialog.ModelControllerDialog;
import build2.TownHallController;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * Shows a price table for a building: one column per level, holding the level, optional effect
 * values and the wood, iron, stone and gold costs, beside a column of row images. The layout comes
 * from getInitArguments. onContentCreated reads the alliance, science and capacity flags from the
 * arguments, fills the columns from the model's levelsInfo and adds the images, and only then
 * calls the parent's onContentCreated.
 */
public class BuildScreenPricesDialog extends
		ModelControllerDialog<BuildScreenPricesEntity, TownHallController> {
	private LinearLayout tableView;
	/**
	 * When true, the title mentions effects and each column gets one row per effect value.
	 */
	private boolean hasCapacity;

	@Override
	public Bundle getInitArguments() {
		Bundle args = new Bundle();
		// The title is left empty here and set in onContentCreated once the capacity flag is
		// known.
		args.putString("title_txt", "");
		args.putInt("layout_r_id_scrollable",
				R.layout.dialog_build_screen_prices);
		return args;
	}

	@Override
	public void onContentCreated(View root) {
		Bundle args = getArguments();

		RelativeLayout viewToInsertNonScrollable = (RelativeLayout) root
				.findViewById(R.id.view_to_insert_non_scrollable);
		ViewGroup.LayoutParams params = viewToInsertNonScrollable.getLayoutParams();
		viewToInsertNonScrollable.setLayoutParams(params);
		tableView = (LinearLayout) root
				.findViewById(R.id.build_screen_dialog_table_view);

		TextView effectsDescription = (TextView) root
				.findViewById(R.id.build_screen_dialog_effects_tv);

		// Alliance builds hide the effects description; otherwise its text comes from the
		// "is_science" argument.
		if (args.getBoolean("is_alliance")) {
			effectsDescription.setVisibility(View.GONE);
		} else {
			effectsDescription.setText(args.getString("is_science"));
		}

		hasCapacity = args.getBoolean("has_capacity");

		String title = hasCapacity ? getString(R.string.build_screen_dialog_price_and_effects)
				: getString(R.string.build_screen_dialog_price);
		setTitle(title);

		final CustomHorizontalScrollView scrollView = (CustomHorizontalScrollView) root
				.findViewById(R.id.scroll_view);
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		BuildScreenPricesEntity.LevelsInfoItem[] levelsInfo = model.levelsInfo;
		BuildScreenPricesEntity.LevelsInfoItem levelsInfoItem;
		if (levelsInfo != null) {
			for (int i = 0; i < levelsInfo.length; i++) {
				// Columns are shown in reverse order for right-to-left layouts.
				if (LanguageUtils.isRightToLeft()) {
					// For right-to-left, columns fill from last to first: with 3 levels, i = 0
					// takes index 2.
					levelsInfoItem = levelsInfo[levelsInfo.length - 1 - i];
				} else {
					levelsInfoItem = levelsInfo[i];
				}
				View inflatedView = inflater.inflate(
						R.layout.column_build_screen_prices_dialog, null);
				// Each column gets dp10 of padding on both sides.
				inflatedView
						.setPadding((int) getResources().getDimension(
								R.dimen.dp10), 0, (int) getResources()
								.getDimension(R.dimen.dp10), 0);

				// The level row uses dp7 of top padding, and every later row uses dp13.
				int marginTop = (int) getResources()
						.getDimension(R.dimen.dp7);
				LinearLayout linLayout = (LinearLayout) inflatedView
						.findViewById(R.id.text_views_holder);
				addPriceText(
						LanguageUtils.formatText("%s", levelsInfoItem.level),
						linLayout, marginTop);

				marginTop = (int) getResources().getDimension(R.dimen.dp13);
				// Effect rows appear only when the capacity flag is set and this level has
				// effects.
				if (hasCapacity && levelsInfoItem.effects != null) {
					for (int j = 0; j < levelsInfoItem.effects.length; j++) {
						String val = levelsInfoItem.effects[j].value;
						addPriceText(val, linLayout, marginTop);
					}
				}

				// Costs use compact number formatting, in the same order as the resource images
				// added below.
				addPriceText(
						NumberFormatter.formatCompact(levelsInfoItem.cost.wood),
						linLayout, marginTop);
				addPriceText(
						NumberFormatter.formatCompact(levelsInfoItem.cost.iron),
						linLayout, marginTop);
				addPriceText(
						NumberFormatter
								.formatCompact(levelsInfoItem.cost.stone),
						linLayout, marginTop);
				addPriceText(
						NumberFormatter.formatCompact(levelsInfoItem.cost.gold),
						linLayout, marginTop);

				tableView.addView(inflatedView);
			}
			if (LanguageUtils.isRightToLeft()) {
				// The scroll is posted so it runs after layout, leaving a right-to-left table at
				// its right edge.
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.fullScroll(View.FOCUS_RIGHT);
					}
				});

			}
		}
		// Images are added top to bottom in the same order as each column's texts: the level, one
		// capacity image per effect of the first level, then the four resources. Rows line up only
		// when every level has as many effects as the first.
		addImageItem(R.drawable.img_level, root);
		if (hasCapacity && model.levelsInfo != null && model.levelsInfo.length > 0
				&& model.levelsInfo[0] != null
				&& model.levelsInfo[0].effects != null) {
			for (int i = 0; i < model.levelsInfo[0].effects.length; i++) {
				addImageItem(R.drawable.img_capacity, root);
			}
		}
		addImageItem(R.drawable.img_res_wood, root);
		addImageItem(R.drawable.img_res_iron, root);
		addImageItem(R.drawable.img_res_stone, root);
		addImageItem(R.drawable.img_res_gold, root);

		// The parent's content setup runs after the table is built.
		super.onContentCreated(root);
	}

	private void addImageItem(int res, View view) {

		// The images container is looked up again for every image added.
		LinearLayout images = (LinearLayout) view.findViewById(R.id.images);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout imageItem = (LinearLayout) inflater.inflate(
				R.layout.dialog_build_screen_prices_image_item, null);
		ImageView image = (ImageView) imageItem.findViewById(R.id.image);
		image.setImageDrawable(getResources().getDrawable(res));
		images.addView(imageItem);
	}

	/**
	 * The marginTop value is applied as top padding on a 12sp centered text that fills the column
	 * width.
	 */
	private void addPriceText(String value, LinearLayout v, int marginTop) {
		TextView textView = new TextView(getContext());
		textView.setText(value);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(0, marginTop, 0, 0);
		v.addView(textView);
	}
}
