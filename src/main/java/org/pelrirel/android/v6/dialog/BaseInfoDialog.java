/*
 * Builds an info dialog on top of the parent dialog's view: it shows an icon and a description,
 * then lists requirements read from the arguments bundle. Each requirement is added as a text row
 * with an icon, followed by a thin separator line. Subclasses choose which TextView shows the
 * description. They also turn each requirement into a name, a level and an image id. The arguments
 * are read when the view is created, so they must be set before then.
 */
package org.pelrirel.android.v6.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;

public abstract class BaseInfoDialog<E extends Serializable> extends BaseDialog {

	public static final String ARG_ITEM_DESCRIPTION = "item_desc";
	public static final String ARG_ITEM_REQUIREMENTS = "item_reqs";
	/**
	 * The value stored under this key is read as a Bitmap parcelable, not as a resource id.
	 */
	public static final String ARG_ITEM_ICON_RES_ID = "item_icon_red_id";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		Bundle args = getArguments();

		// This runs after the parent has created the view, because every findViewById lookup
		// depends on that layout already existing.
		populateFields(view, args);

		return view;
	}

	protected void populateFields(View view, Bundle args) {
		Bitmap itemImg = args.getParcelable(ARG_ITEM_ICON_RES_ID);
		ImageView itemImage = (ImageView) view.findViewById(R.id.build_imageview_item_icon);
		itemImage.setImageBitmap(itemImg);

		String description = args.getString(ARG_ITEM_DESCRIPTION);
		TextView descriptionView = (TextView) view.findViewById(getMessageId());
		descriptionView.setVisibility(View.VISIBLE);
		// When the pattern switch applies, each " - " separator is wrapped in U+202D left-to-right
		// override marks, so the pieces keep their order inside right-to-left text.
		if (CustomLocaleUtil.shouldSwitchPattern()) {
			description = description.replace(" - ", "\u202D - \u202D");
		}
		descriptionView.setText(description);
		populateRequirements(view, args);
	}
	
	/**
	 * Returns the id of the TextView in the parent layout that receives the description.
	 */
	protected abstract int getMessageId();

	private void populateRequirements(View view, Bundle args) {
		@SuppressWarnings("unchecked")
		E[] requirements = (E[]) args.getSerializable(ARG_ITEM_REQUIREMENTS);
		// If the array is null or empty, the requirements header stays hidden and no rows are
		// added.
		if (requirements != null && requirements.length != 0) {
			int defaultBg = R.color.TextColorInDefaultBackground;
			int textColor = R.color.TextColorInPopUps;
			LinearLayout innerContainer = (LinearLayout) view.findViewById(R.id.dialog_build_info_container);
			((TextView) view.findViewById(R.id.textview_requirements)).setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.bottomMargin = 5;

			// Each requirement adds two children, a text row and then a separator, so three
			// requirements add six views.
			for (E requirement : requirements) {
				TextView requirementView = new TextView(getActivity());
				int requirementItemId = getRequirementId(requirement);
				Bitmap requirementItemIcon = ImageUtil.getDevelopmentImg(getActivity(), requirementItemId, false);
				Drawable drawable = ImageUtil.getDrawableFromBitmap(getActivity(), requirementItemIcon);
				// In right-to-left locales the row is right-aligned and its icon sits on the
				// right; otherwise the icon is on the left.
				if (CustomLocaleUtil.isRTL()) {
					requirementView.setGravity(Gravity.RIGHT);
					requirementView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
				} else {
					requirementView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				}
				int padding = (int) getResources().getDimension(R.dimen.dp10);
				requirementView.setCompoundDrawablePadding(padding);
				String requirementText = getRequirementText(requirement);
				requirementView.setText(requirementText);
				int colorId = getResources().getColor(textColor);
				requirementView.setTextColor(colorId);
				requirementView.setTextAppearance(getActivity(), R.style.BoldText);
				// The separator is 1 pixel high, with a margin of 15 above and below it.
				LinearLayout.LayoutParams linePramas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				linePramas.topMargin = 15;
				linePramas.bottomMargin = 15;
				View basicLine = new View(getActivity());
				basicLine.setBackgroundColor(getResources().getColor(defaultBg));
				basicLine.setLayoutParams(linePramas);
				innerContainer.addView(requirementView);
				innerContainer.addView(basicLine);
			}
		}
	}

	private String getRequirementText(E requirement) {
		String requirementItemName = getRequirementName(requirement);
		int requirementItemLevel = getRequirementLevel(requirement);

		// For level 3 and the name "Farm", this gives "[3] Farm" when the pattern is switched and
		// "Farm [3]" otherwise.
		String requirementText = CustomLocaleUtil.shouldSwitchPattern()
				? CustomLocaleUtil.formatWithLocale("[%d] %s", requirementItemLevel, requirementItemName)
				: CustomLocaleUtil.formatWithLocale("%s [%d]", requirementItemName, requirementItemLevel);
		return requirementText;
	}

	protected abstract String getRequirementName(E requirement);

	protected abstract int getRequirementLevel(E requirement);

	/**
	 * The returned id is passed to ImageUtil.getDevelopmentImg to load the row's icon.
	 */
	protected abstract int getRequirementId(E requirement);
}
