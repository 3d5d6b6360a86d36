/*
 * Dialog that lists why an item cannot be built yet, all driven by its arguments bundle.
 * onCreateView appends sections to missing_req_layout in a fixed order. First come the missing
 * resource amounts under a header, then an optional "available after" note framed by two dividers.
 * Next are the required buildings, shown as item rows through ItemListDialog, and last the free
 * text for other requirements. The item accessors cast each Serializable to IRequirements so the
 * parent gets an icon id, the level as its count and a name.
 */
package build;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import app.dialogs.ItemListDialog;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.IRequirements;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.util.NumberUtils;
import resourcecost.ResourceCostView;

@ViewForked(ResourceCostView.class)
public class RequirementsFragment<E extends IRequirements> extends ItemListDialog {

	/**
	 * Both flags are set from the arguments in onCreateView before any section is built.
	 * allianceContext switches the missing-resources header to its alliance wording.
	 */
	public boolean allianceContext;
	public boolean inTutorial;

	/**
	 * Appends a white 16sp header with 15px top and bottom padding. getActivity must be non-null,
	 * so call this only while the fragment is attached.
	 */
	public final void addHeaderText(LinearLayout parent, int stringResId) {
		TextView headerText = new TextView(getActivity());
		headerText.setText(stringResId);
		headerText.setTextColor(getActivity().getResources().getColor(R.color.TextColorWhite));
		headerText.setTextSize(16.0f);
		headerText.setPadding(0, 15, 0, 15);
		parent.addView(headerText);
	}

	/**
	 * Adds a right-aligned amount with its resource icon on the right, for example 1500 formatted
	 * through wholeFormat. Zero or negative amounts are skipped unless showZero is set.
	 */
	public final void addResourceRow(LinearLayout parent, long value, int drawableRes, boolean showZero) {
		if (value > 0 || showZero) {
			TextView valueText = new TextView(getActivity());
			valueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
			valueText.setCompoundDrawablePadding(10);
			valueText.setText(NumberUtils.wholeFormat.format(value));
			valueText.setGravity(Gravity.RIGHT);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.setMargins(5, 5, 5, 5);
			valueText.setLayoutParams(params);
			parent.addView(valueText);
		}
	}

	public void addMissingResources(LinearLayout parent, long missingWood, long missingStone,
			long missingIron, long missingGold, boolean showAsNegative) {
		// Any positive amount adds the header plus one row per positive amount, in the order wood,
		// stone, iron, gold. For example, 200 missing wood with the others at 0 gives the header
		// and a single wood row.
		if (missingGold > 0 || missingIron > 0 || missingStone > 0 || missingWood > 0) {
			int titleRes = allianceContext ? R.string.insufficient_resources_for_alliance
					: R.string.insufficient_resources;
			addHeaderText(parent, titleRes);
			addResourceRow(parent, missingWood, R.drawable.img_res_wood, false);
			addResourceRow(parent, missingStone, R.drawable.img_res_stone, false);
			addResourceRow(parent, missingIron, R.drawable.img_res_iron, false);
			addResourceRow(parent, missingGold, R.drawable.img_res_gold, false);
		} else if (showAsNegative) {
			int titleRes = allianceContext ? R.string.insufficient_resources_for_alliance
					: R.string.insufficient_resources;
			addHeaderText(parent, titleRes);
			addResourceRow(parent, missingGold, R.drawable.img_res_gold, true);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the base layout first. getArguments is read without a null check, and
        // an absent long key reads as 0.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Bundle args = getArguments();
        allianceContext = args.getBoolean("alliance_context", false);
    	inTutorial = args.getBoolean("is_in_tutorial", false);
        LinearLayout missingReqLayout = (LinearLayout) view.findViewById(R.id.missing_req_layout);
        addMissingResources(missingReqLayout, 
                            args.getLong("missing_wood"), args.getLong("missing_stone"),
                            args.getLong("missing_iron"), args.getLong("missing_gold"), 
                            args.getBoolean("missing_as_negative", false));
        
        String availableAfterText = args.getString("available_after");
        if (availableAfterText != null) {
        	// The first divider gets dp5 above and below. The second gets a negative dp10 top
        	// margin that pulls it up toward the note, then dp5 below.
        	int dividerHeight = (int) getResources().getDimension(R.dimen.dp5);
        	
        	View divider = inflater.inflate(R.layout.component_base_divider, missingReqLayout, false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, dividerHeight, 0, dividerHeight);
			divider.setLayoutParams(params);
			missingReqLayout.addView(divider);

            TextView textView = new TextView(getActivity());
            textView.setText(availableAfterText);
            textView.setTextColor(getResources().getColor(R.color.TextColorWhite));
            textView.setTextSize(12.0f);
            missingReqLayout.addView(textView);

        	int topMargin = 0 - (int) getResources().getDimension(R.dimen.dp10);
			divider = inflater.inflate(R.layout.component_base_divider, missingReqLayout, false);
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, topMargin, 0, dividerHeight);
			divider.setLayoutParams(params);
			missingReqLayout.addView(divider);
        }
        
        // item_reqs must hold an IRequirements array. Each entry becomes a row through
        // addItemView, which reads it back through the accessors below.
        IRequirements[] reqs = (IRequirements[]) args.getSerializable("item_reqs");
        if (null != reqs && reqs.length != 0) {
        	addHeaderText(missingReqLayout, R.string.required_buildings);
        	
        	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        	layoutParams.bottomMargin = 5;
        	
			for (IRequirements requiredBuilding : reqs) {
				addItemView(missingReqLayout, (Serializable) requiredBuilding);
			}
        }
        
        boolean hasOtherRequirements = args.getBoolean("has_other_requirements");
        // This section appears only when has_other_requirements is true; its text comes from
        // other_requirements_description.
        if (hasOtherRequirements) {
        	String otherReqs = args.getString("other_requirements_description");
        	addHeaderText(missingReqLayout, R.string.other_requirements);           
            
        	TextView otherReqsText = new TextView(getActivity());
        	otherReqsText.setText(otherReqs);
        	otherReqsText.setGravity(Gravity.LEFT);
            LinearLayout.LayoutParams otherReqsLp = new LinearLayout.LayoutParams(
            		LinearLayout.LayoutParams.WRAP_CONTENT, 
            		LinearLayout.LayoutParams.WRAP_CONTENT);
            otherReqsLp.setMargins(10, 5, 5, 5);
            otherReqsText.setLayoutParams(otherReqsLp);
            missingReqLayout.addView(otherReqsText);
        }
        
        return view;
    }
    
    @Override
    public final int getTextViewId() {
        return 0;
    }

	@Override
	public final int getItemIconId(Serializable item) {
		// Each accessor assumes the item is an IRequirements; anything else throws
		// ClassCastException.
		return ((IRequirements) item).getId();
	}

	@Override
	public final int getItemCount(Serializable item) {
		// The required building level is reported as the row's count.
		return ((IRequirements) item).getLevel();
	}

	@Override
	public final String getItemName(Serializable item) {
		return ((IRequirements) item).getName();
	}
	
	@Override
	public final void bindItemDetails(View convertView, Bundle bundle) {
		
	}
}
