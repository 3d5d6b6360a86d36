package build;

import app.dialogs.BaseLoadingDialog;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import build2.BuildControllerStub;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity.LevelsInfoItem;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Dialog for displaying the prices for a building.
 */
public class BuildPricesDialog extends BaseLoadingDialog<BuildScreenPricesEntity, BuildControllerStub> {

	/**
	 * One column per level is added here. Its text rows must follow the same order as the icon
	 * column built by addImage.
	 */
	public LinearLayout tableView;
	/**
	 * Read once from the arguments. It decides the title and whether capacity rows and capacity
	 * icons are added.
	 */
	public boolean hasCapacity;

	@Override
	public final Bundle buildArguments() {
		Bundle args = android.support.v4.media.ListItemsAndBundles.intAndStringBundle(R.layout.dialog_build_screen_prices, "title_txt", "", "layout_r_id_scrollable");
		return args;
	}

	@Override
	public final void initViews(View root) {
		Bundle args = getArguments();
		RelativeLayout nonScrollable = (RelativeLayout) root.findViewById(R.id.view_to_insert_non_scrollable);
		nonScrollable.setLayoutParams(nonScrollable.getLayoutParams());

		tableView = (LinearLayout) root.findViewById(R.id.build_screen_dialog_table_view);
		TextView effects = (TextView) root.findViewById(R.id.build_screen_dialog_effects_tv);

		// Alliance screens hide the effects line. Otherwise it shows the text
		// BuildPriceDialogListener stores under "is_science".
		if (args.getBoolean("is_alliance")) {
			effects.setVisibility(View.GONE);
		} else {
			effects.setText(args.getString("is_science"));
		}

		hasCapacity = args.getBoolean("has_capacity");

		String title = hasCapacity ? getString(R.string.build_screen_dialog_price_and_effects) : getString(R.string.build_screen_dialog_price);
		setTitle(title);

		CustomHorizontalScrollView scrollView = (CustomHorizontalScrollView) root.findViewById(R.id.scroll_view);

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A null array adds no columns.
		LevelsInfoItem[] pricesArray = data.getLevelsInfo();

		if (pricesArray != null) {
			for(int i = 0; i < pricesArray.length; i++) {
				// Right-to-left layouts list the levels in reverse order
				int index = LocaleManager.isRtl ? pricesArray.length - 1 - i : i;
				LevelsInfoItem prices = pricesArray[index];

				// Inflated without a parent, so the layout's own root params are not applied. The
				// padding below gives the 10dp side gap between columns.
				View singleRowView = inflater.inflate(R.layout.column_build_screen_prices_dialog, null);
				singleRowView.setPadding((int) getResources().getDimension(R.dimen.dp10), 0, (int) getResources().getDimension(R.dimen.dp10), 0);

				LinearLayout textViewsHolder = (LinearLayout) singleRowView.findViewById(R.id.text_views_holder);

				int paddingTop = (int) getResources().getDimension(R.dimen.dp7);
				// The level row is 7dp from the top. Every row after it uses 13dp.
				addTextCell(LocaleManager.formatLocalized("%s", prices.getLevel()), textViewsHolder, paddingTop);

				paddingTop = (int) getResources().getDimension(R.dimen.dp13);
				// Show capacity if exists
				if (hasCapacity && prices.effects != null) {
					// One row per capacity entry. This count must equal the capacity icons added
					// from level 0 below, or rows and icons no longer line up.
					for(int j = 0; j < prices.effects.length; j++) {
						addTextCell(prices.effects[j].value, textViewsHolder, paddingTop);
					}
				}

				// The resource order wood, iron, stone, gold must match the icon order at the end
				// of this method.
				addTextCell(NumberUtils.formatAbbreviated(prices.getCost().wood), textViewsHolder, paddingTop);
				addTextCell(NumberUtils.formatAbbreviated(prices.getCost().iron), textViewsHolder, paddingTop);
				addTextCell(NumberUtils.formatAbbreviated(prices.getCost().stone), textViewsHolder, paddingTop);
				addTextCell(NumberUtils.formatAbbreviated(prices.getCost().gold), textViewsHolder, paddingTop);

				tableView.addView(singleRowView);
			}

			// Only right-to-left layouts post this. It runs on a later UI-thread pass, after all
			// columns have been added.
			if (LocaleManager.isRtl) {
				// Scrolls to the right end (View.FOCUS_RIGHT), where right-to-left rows begin.
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.fullScroll(View.FOCUS_RIGHT);
					}
				});
			}
		}

		// Add images for prices
		addImage(R.drawable.img_level, root);

		// The number of capacity icons comes from the first level only. Every level is therefore
		// expected to carry the same number of capacity entries.
		if (hasCapacity && data.getLevelsInfo() != null && data.getLevelsInfo().length > 0
				&& data.getLevelsInfo()[0] != null && data.getLevelsInfo()[0].effects != null) {
			for (int n = 0; n < data.getLevelsInfo()[0].effects.length; n++) {
				addImage(R.drawable.img_capacity, root);
			}
		}
		addImage(R.drawable.img_res_wood , root);
		addImage(R.drawable.img_res_iron , root);
		addImage(R.drawable.img_res_stone, root);
		addImage(R.drawable.img_res_gold , root);
	}

	/**
	 * Adds an image item to the provided parent view.
	 *
	 * @param drawableId The resource ID of the drawable image to be added.
	 * @param parent     The parent view to which the image item will be added.
	 */
	public final void addImage(int drawableId, View parent) {
		LinearLayout cell;
		LinearLayout imagesLayout = (LinearLayout) parent.findViewById(R.id.images);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cell = (LinearLayout) inflater
				.inflate(R.layout.dialog_build_screen_prices_image_item, null);
		ImageView img = (ImageView) cell.findViewById(R.id.image);
		img.setImageDrawable(getResources().getDrawable(drawableId));
		imagesLayout.addView(cell);
	}

	/**
	 * Adds a text cell to the provided text views holder with the specified text content
	 * and top padding. The cell is a TextView displaying the provided text, and it is
	 * horizontally centered within the holder.
	 *
	 * @param text            The text content to be displayed in the cell.
	 * @param textViewsHolder The LinearLayout holder to which the text cell will be added.
	 * @param paddingTop      The top padding to be applied to the text cell. Determines the vertical
	 *                         alignment of the cell within the holder.
	 */
	public final void addTextCell(final String text, LinearLayout textViewsHolder, int paddingTop) {
		TextView textView = new TextView(getContext());
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(lParams);
		textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		textView.setPadding(0, paddingTop, 0, 0);
		textViewsHolder.addView(textView);
	}
}
