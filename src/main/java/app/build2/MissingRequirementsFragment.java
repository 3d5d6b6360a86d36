/*
 * Fills a dialog showing what an item still lacks, appending up to four sections to
 * missing_req_layout in a fixed order. The sections are missing resources, an available-after note
 * between dividers, required buildings and other requirements. Every section is driven by the
 * arguments bundle and is skipped when its data is absent. The ItemListDialog hooks read each
 * requirement's id as its icon, its level as quantity and its name as label, while populateItem
 * adds nothing to a row.
 */
package app.build2;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.SizeLimitedRelativeLayout;
import org.pelrirel.android.v6.mvc.entity.build.IRequirements;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.util.NumberUtils;
import app.dialog2.NumberPickerDialog;
import app.ui3.ItemListDialog;

@ViewForked(NumberPickerDialog.class)
public class MissingRequirementsFragment<E extends IRequirements> extends ItemListDialog {

	@Override
	public final int getTextViewId() {
		return 0;
	}

	@Override
	public final int getItemIconId(Serializable item) {
		return ((IRequirements) item).getId();
	}

	@Override
	public final int getItemQuantity(Serializable item) {
		return ((IRequirements) item).getLevel();
	}

	@Override
	public final void populateItem(SizeLimitedRelativeLayout row, Bundle itemBundle) {
	}

	@Override
	public final String getItemName(Serializable item) {
		return ((IRequirements) item).getName();
	}

	/**
	 * Both flags are read from the arguments in onCreateView; allianceContext picks the resources
	 * header text.
	 */
	public boolean allianceContext;
	public boolean inTutorial;

@Override
public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = super.onCreateView(inflater, container, savedInstanceState);
    Bundle args = getArguments();
    // This must be read before addMissingResources runs, because that method picks its header from
    // allianceContext.
    allianceContext = args.getBoolean("alliance_context", false);
    inTutorial = args.getBoolean("is_in_tutorial", false);

    // Missing amounts read with getLong default to 0 when absent, so a bundle without them adds no
    // resources section unless missing_as_negative is true.
    LinearLayout contentLayout = (LinearLayout) rootView.findViewById(R.id.missing_req_layout);

    // Add missing resources section
    addMissingResources(
            contentLayout,
            args.getLong("missing_wood"),
            args.getLong("missing_stone"),
            args.getLong("missing_iron"),
            args.getLong("missing_gold"),
            args.getBoolean("missing_as_negative", false)
    );

    // Add availability details
    String availableAfter = args.getString("available_after");
    if (availableAfter != null) {
        // The top divider gets a dp5 margin above and below; the bottom divider's top margin is
        // minus dp10, which pulls it up over the note's lower edge.
        int dividerMargin = (int) getResources().getDimension(R.dimen.dp5);
        View topDivider = inflater.inflate(R.layout.component_base_divider, contentLayout, false);
        ViewGroup.MarginLayoutParams dividerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        dividerParams.setMargins(0, dividerMargin, 0, dividerMargin);
        topDivider.setLayoutParams(dividerParams);
        contentLayout.addView(topDivider);

        TextView availableAfterView = new TextView(getActivity());
        availableAfterView.setText(availableAfter);
        availableAfterView.setTextColor(getResources().getColor(R.color.TextColorWhite));
        availableAfterView.setTextSize(12f);
        contentLayout.addView(availableAfterView);

        int negativeMargin = -((int) getResources().getDimension(R.dimen.dp10));
        View bottomDivider = inflater.inflate(R.layout.component_base_divider, contentLayout, false);
        ViewGroup.MarginLayoutParams bottomDividerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        bottomDividerParams.setMargins(0, negativeMargin, 0, dividerMargin);
        bottomDivider.setLayoutParams(bottomDividerParams);
        contentLayout.addView(bottomDivider);
    }

    // Add required buildings section
    IRequirements[] requirements = (IRequirements[]) args.getSerializable("item_reqs");
    // A null or empty requirements array adds neither the header nor any rows; each entry is
    // handed to addItemView.
    if (requirements != null && requirements.length != 0) {
        addSectionHeader(contentLayout, R.string.required_buildings);
        new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ).bottomMargin = 5;

        for (IRequirements req : requirements) {
            addItemView(contentLayout, req);
        }
    }

    // Add other requirements section
    boolean hasOtherReqs = args.getBoolean("has_other_requirements");
    if (hasOtherReqs) {
        String description = args.getString("other_requirements_description");
        addSectionHeader(contentLayout, R.string.other_requirements);

        TextView descriptionView = new TextView(getActivity());
        descriptionView.setText(description);
        descriptionView.setGravity(Gravity.LEFT);
        ViewGroup.MarginLayoutParams descParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // These margins, like the padding in addSectionHeader, are raw pixels, not dp.
        descParams.setMargins(10, 5, 5, 5);
        descriptionView.setLayoutParams(descParams);
        contentLayout.addView(descriptionView);
    }

    return rootView;
}

/**
 * Appends a white 16sp title; callers add it before the rows of its section.
 */
public final void addSectionHeader(LinearLayout container, int stringId) {
    TextView header = new TextView(getActivity());
    header.setText(stringId);
    Resources res = getActivity().getResources();
    header.setTextColor(res.getColor(R.color.TextColorWhite));
    header.setTextSize(16.0f);
    header.setPadding(0, 15, 0, 15);
    container.addView(header);
}

	/**
	 * Adds nothing for zero or negative amounts unless showZero is set; the icon sits to the right
	 * of the formatted number and the row is centred horizontally.
	 */
	public final void addResourceRow(LinearLayout container, long amount, int drawableRes, boolean showZero) {
		if (amount > 0 || showZero) {
			TextView resourceView = new TextView(getActivity());
			resourceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
			resourceView.setCompoundDrawablePadding(10);
			resourceView.setText(NumberUtils.wholeFormat.format(Long.valueOf(amount)));
			resourceView.setGravity(Gravity.RIGHT);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.setMargins(5, 5, 5, 5);
			resourceView.setLayoutParams(params);
			container.addView(resourceView);
		}
	}

	public void addMissingResources(LinearLayout container, long wood, long stone, long iron, long gold, boolean showZero) {
		// Any positive amount shows the header and one row per positive amount in the order wood,
		// stone, iron, gold, so wood 0 and gold 200 gives a gold row only. When none is positive,
		// showZero still adds the header and a single gold row showing its value, such as 0.
		if (gold > 0 || iron > 0 || stone > 0 || wood > 0) {
			int headerRes = allianceContext ? R.string.insufficient_resources_for_alliance
					: R.string.insufficient_resources;
			addSectionHeader(container, headerRes);
			addResourceRow(container, wood, R.drawable.img_res_wood, false);
			addResourceRow(container, stone, R.drawable.img_res_stone, false);
			addResourceRow(container, iron, R.drawable.img_res_iron, false);
			addResourceRow(container, gold, R.drawable.img_res_gold, false);
		} else if (showZero) {
			int headerRes = allianceContext ? R.string.insufficient_resources_for_alliance
					: R.string.insufficient_resources;
			addSectionHeader(container, headerRes);
			addResourceRow(container, gold, R.drawable.img_res_gold, true);
		}
	}
}
