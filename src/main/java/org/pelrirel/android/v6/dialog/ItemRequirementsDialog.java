/*
 * Builds an item details dialog on ConfigurableDialog: an item icon, a description and a list of
 * requirement rows, all read from the argument Bundle. Subclasses say how to read a requirement of
 * type E (item id, amount, name) and which TextView shows the description. onCreateView builds the
 * base view and calls populateItemDetails, which adds a row and divider for each requirement
 * through addRequirementView. When the settlement type is 1, rows get a go icon and become
 * clickable: a click reports the requirement's item id to the listener from setButtonListener and
 * then dismisses.
 */
package org.pelrirel.android.v6.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;

public abstract class ItemRequirementsDialog<E extends Serializable> extends
		ConfigurableDialog {
	/**
	 * Null until setButtonListener is called. While null, row clicks do nothing and the dialog
	 * stays open.
	 */
	protected RequirementClickListener requirementsClickListener;

	public final void setButtonListener(
			RequirementClickListener onRequirementsClickedListener) {
		this.requirementsClickListener = onRequirementsClickedListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();

		populateItemDetails(view, args);

		return view;
	}

	/**
	 * Reads "item_icon_red_id" (Bitmap), "item_desc" and "item_reqs" (an E array) from the
	 * arguments, which must be set. In right-to-left mode, a missing description throws at
	 * replace.
	 */
	@SuppressWarnings({ "unchecked", "boxing" })
	public void populateItemDetails(View view, Bundle args) {
		Bitmap itemImg = args.getParcelable("item_icon_red_id");
		ImageView itemImage = (ImageView) view
				.findViewById(R.id.build_imageview_item_icon);
		itemImage.setImageBitmap(itemImg);
		String description = args.getString("item_desc");
		TextView descriptionView = (TextView) view
				.findViewById(getDescriptionViewId());
		descriptionView.setVisibility(View.VISIBLE);
		if (LanguageUtils.isRightToLeft()) {
			// keep the dash-separated parts in left-to-right order
			description = description.replace(" - ", "\u202d - \u202d");
		}
		descriptionView.setText(description);

		E[] requirements = (E[]) args.getSerializable("item_reqs");
		// With a null or empty array, the holder and its header keep their layout visibility and
		// no rows are added.
		if (requirements != null && requirements.length != 0) {
			LinearLayout layout = (LinearLayout) view
					.findViewById(R.id.requirements_holder);
			layout.setVisibility(View.VISIBLE);
			TextView reqTextView = (TextView) view
					.findViewById(R.id.textview_requirements);
			reqTextView.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams linePramas = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			linePramas.bottomMargin = 5;
			for (E requirement : requirements) {
				addRequirementView(layout, requirement);
			}
		}
	}

	public final void addRequirementView(LinearLayout innerContainer,
			final E requirement) {
		final TextView requirementView = new TextView(getActivity());
		final int requirementItemId = getItemId(requirement);
		// Each row's icon is the development image for the requirement's item id.
		Bitmap requirementItemIcon = BitmapLoader.loadDevelopmentImage(requirementItemId, false);
		Drawable drawable = ImageUtil.getDrawableFromBitmap(getActivity(),
				requirementItemIcon);
		Drawable myIcon = null;

		if (PelriRelV6App.getCurrentSettlementType() == 1) {
			myIcon = getResources().getDrawable(R.drawable.img_go);
		}

		// In right-to-left mode the row is right-aligned, with the item icon moved to the right
		// and the go icon to the left.
		if (LanguageUtils.rightToLeft) {
			requirementView.setGravity(Gravity.RIGHT);
			requirementView.setCompoundDrawablesWithIntrinsicBounds(myIcon,
					null, drawable, null);
		} else {
			requirementView.setCompoundDrawablesWithIntrinsicBounds(drawable,
					null, myIcon, null);
		}

		int padding = (int) getResources().getDimension(R.dimen.dp10);
		requirementView.setCompoundDrawablePadding(padding);

		String requirementName = getRequirementName(requirement);
		int requiredAmount = getRequiredAmount(requirement);

		// The amount is placed on the reading-end side. For example, name "Wood" and amount 3 give
		// "Wood [3]" left-to-right and "[3] Wood" right-to-left.
		requirementView
				.setText(LanguageUtils.isRightToLeft() ? LanguageUtils
						.formatText("[%d] %s", requiredAmount, requirementName)
						: LanguageUtils.formatText("%s [%d]", requirementName,
								requiredAmount));

		int colorId = getResources().getColor(R.color.TextColorInPopUps);

		requirementView.setTextColor(colorId);

		requirementView.setTextAppearance(getActivity(), R.style.BoldText);
		// The divider is 1 px tall, with a 15 px margin above and below.
		LinearLayout.LayoutParams linePramas = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		linePramas.topMargin = 15;
		linePramas.bottomMargin = 15;
		View basicLine = new View(getActivity());
		basicLine.setBackgroundColor(getResources().getColor(
				R.color.TextColorInDefaultBackground));
		basicLine.setLayoutParams(linePramas);

		if (PelriRelV6App.getCurrentSettlementType() == 1) {
			requirementView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (requirementsClickListener != null) {
						requirementsClickListener
								.onRequirementClicked(requirementItemId);
						dismiss();
					}

				}
			});

			// The listener returns true for every event, so it draws its own pressed highlight. It
			// calls performClick only when the finger lifts strictly inside the view. For example,
			// on a 200x60 row, a lift at (210, 30) clears the highlight without clicking. Moving
			// outside clears the highlight, moving back restores it, and other actions such as
			// cancel clear it.
			requirementView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						requirementView.setBackgroundColor(getResources()
								.getColor(R.color.PressedBackground));
						break;
					case MotionEvent.ACTION_UP:
						requirementView.setBackgroundColor(getResources()
								.getColor(android.R.color.transparent));
						if (event.getX() > 0
								&& event.getX() < v.getWidth()
								&& event.getY() > 0
								&& event.getY() < v.getHeight()) {
							v.performClick();
						}

						break;
					case MotionEvent.ACTION_MOVE:
						if (event.getX() > 0
								&& event.getX() < v.getWidth()
								&& event.getY() > 0
								&& event.getY() < v.getHeight()) {
							requirementView.setBackgroundColor(getResources()
									.getColor(R.color.PressedBackground));
						} else {
							requirementView.setBackgroundColor(getResources()
									.getColor(android.R.color.transparent));
						}
						break;
					default:
						requirementView.setBackgroundColor(getResources()
								.getColor(android.R.color.transparent));
						break;
					}
					return true;

				}
			});
		}

		// Each row is followed by its divider, so a divider also follows the last row.
		innerContainer.addView(requirementView);
		innerContainer.addView(basicLine);
	}

	/**
	 * Receives the item id of the clicked requirement, boxed as an Integer.
	 */
	public interface RequirementClickListener {
		void onRequirementClicked(Integer requirementId);
	}

	/**
	 * Gives the item id, which is used for the row icon and the click report.
	 */
	public abstract int getItemId(E requirement);

	public abstract int getRequiredAmount(E requirement);

	public abstract String getRequirementName(E requirement);

	/**
	 * Gives the view id of the TextView, within the inflated layout, that shows the description.
	 */
	public abstract int getDescriptionViewId();
}
