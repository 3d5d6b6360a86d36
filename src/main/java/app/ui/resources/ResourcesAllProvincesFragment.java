/*
 * Turns the all-provinces model into list rows, and button clicks into controller calls. loadItems
 * and the layout methods feed the base list fragment, and onViewSetup wires the footer.
 * bindItemView fills a row and hands each resource present to bindResource, which enables or
 * disables the hire and dismiss buttons and tags them with a ResourceAction. onClick is the one
 * listener for every button here: footer ids map to hireAll for one resource in all holdings or to
 * hireAllOptimal, and tagged row buttons map to hireAll for a single holding.
 */
package app.ui.resources;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.fragment.BaseListTabFragment;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.resources.ResourcesAllProvincesController;
import org.pelrirel.android.v6.mvc.entity.resources.ResourceStock;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * The all-provinces tab of ResourcesTabsFragment: one row per holding with its wood, iron and
 * stone workers. Row buttons hire ("max") or dismiss ("min") one resource in one holding; the
 * footer buttons do it for every holding at once, and the optimal button lets the server choose.
 */
public class ResourcesAllProvincesFragment extends
		BaseListTabFragment<ResourcesAllProvincesEntity, ResourcesAllProvincesController, ResourcesAllProvincesEntity.HoldingsItem>
		implements View.OnClickListener {

	@Override
	public ResourcesAllProvincesEntity.HoldingsItem[] loadItems() {
		// Hands out the model's own array without copying, so the rows follow the holdings of the
		// current model.
		return model.holdings;
	}

	@Override
	public int getLayoutResForViewType(int viewType) {
		return R.layout.component_all_resources_listitem;
	}

	@Override
	public int getFooterLayoutRes() {
		return R.layout.component_all_resources_footer;
	}

	@Override
	public boolean isTransparent() {
		return true;
	}

	@Override
	public void onViewSetup(View rootView) {
		// Each footer button gets this fragment as listener, and onClick tells them apart by id,
		// so a button added here needs a matching branch there.
		int[] footerButtons = {R.id.all_res_footer_wood_hire, R.id.all_res_footer_wood_dismiss,
				R.id.all_res_footer_iron_hire, R.id.all_res_footer_iron_dismiss,
				R.id.all_res_footer_stone_hire, R.id.all_res_footer_stone_dismiss};
		for (int id : footerButtons) {
			rootView.findViewById(id).setOnClickListener(this);
		}
		Button optimalButton = (Button) rootView.findViewById(R.id.all_res_footer_optimal_button);
		optimalButton.setText(getStringRes(R.string.optimal));
		optimalButton.setOnClickListener(this);
	}

	@Override
	public void bindItemView(View rootView, int position, ResourcesAllProvincesEntity.HoldingsItem holding) {
		TextView title = (TextView) rootView.findViewById(R.id.province_name);
		// Example: a holding-type name N with number 3 gives the title "N 3".
		title.setText(LanguageUtils.formatText("%s %d", getStringRes(NameUtils.getHoldingName(holding.type)), holding.number));
		((TextView) rootView.findViewById(R.id.population_lbl)).setText(getStringRes(R.string.population));
		((TextView) rootView.findViewById(R.id.population_count)).setText(NumberFormatter.formatObject(holding.freePopulation));

		ResourcesAllProvincesEntity.HoldingsItem.Resources resources = holding.resources;
		if (resources == null) {
			// Without a resources object the row gets only its title and population; the three
			// resource blocks are left untouched.
			return;
		}
		// Each resource is bound only when present, with its own income modifier; the three calls
		// differ only in container, icon and stock.
		if (resources.wood != null) {
			bindResource(rootView.findViewById(R.id.all_res_container_wood), R.drawable.img_res_wood, holding, resources.wood,
					resources.wood.incomeModifier);
		}
		if (resources.iron != null) {
			bindResource(rootView.findViewById(R.id.all_res_container_iron), R.drawable.img_res_iron, holding, resources.iron,
					resources.iron.incomeModifier);
		}
		if (resources.stone != null) {
			bindResource(rootView.findViewById(R.id.all_res_container_stone), R.drawable.img_res_stone, holding, resources.stone,
					resources.stone.incomeModifier);
		}
	}

	/**
	 * Fills one resource block of a row; a resource the holding lacks leaves its block as laid out.
	 */
	private void bindResource(View container, int iconRes, ResourcesAllProvincesEntity.HoldingsItem holding, ResourceStock stock,
			int modifier) {
		((ImageView) container.findViewById(R.id.all_res_resource_icon)).setImageResource(iconRes);

		// Example: capacity 10 with 10 workers disables hiring; capacity 10 with 4 workers, free
		// population 5 and no riot enables it.
		ImageButton hireButton = (ImageButton) container.findViewById(R.id.all_res_hire_button);
		// Hiring needs room for workers, free population and no riot.
		hireButton.setEnabled(stock.getCapacity() != stock.getWorkerCount() && stock.getCapacity() != 0
				&& holding.freePopulation != 0 && !holding.isInRiot);
		// The tag is set again on every bind, so the button acts on the holding last bound into
		// it.
		hireButton.setTag(new ResourceAction(holding.id, stock.getResourceType(), "max"));
		hireButton.setOnClickListener(this);

		ImageButton dismissButton = (ImageButton) container.findViewById(R.id.all_res_dismiss_button);
		// Dismissing needs one worker or more and no riot; capacity and free population play no
		// part.
		dismissButton.setEnabled(stock.getWorkerCount() != 0 && !holding.isInRiot);
		dismissButton.setTag(new ResourceAction(holding.id, stock.getResourceType(), "min"));
		dismissButton.setOnClickListener(this);

		((TextView) container.findViewById(R.id.all_res_capacity)).setText(NumberFormatter.formatObject(stock.getWorkerCount())
				+ " / " + NumberFormatter.formatObject(stock.getCapacity()));

		// Red below zero, green with a "+" above zero, black at zero.
		TextView modifierView = (TextView) container.findViewById(R.id.all_res_modifier);
		modifierView.setTextColor(getResources().getColor(modifier < 0 ? R.color.TextColorRed
				: modifier > 0 ? R.color.TextColorGreen : R.color.TextColorBlack));
		// The minus of a negative value comes from %d, and %% prints a percent sign: 15 gives
		// "+15%", -5 gives "-5%", 0 gives "0%".
		modifierView.setText(LanguageUtils.formatText(modifier > 0 ? "+%d%%" : "%d%%", modifier));
	}

	@Override
	public void onClick(View v) {
		// The click sound plays before dispatch, even for a view that matches no branch.
		playSoundFx();
		int id = v.getId();
		if (id == R.id.all_res_footer_wood_hire) {
			// Footer buttons pass the resource name with "max" to hire or "min" to dismiss across
			// every holding.
			controller.hireAll("wood", "max");
		} else if (id == R.id.all_res_footer_wood_dismiss) {
			controller.hireAll("wood", "min");
		} else if (id == R.id.all_res_footer_iron_hire) {
			controller.hireAll("iron", "max");
		} else if (id == R.id.all_res_footer_iron_dismiss) {
			controller.hireAll("iron", "min");
		} else if (id == R.id.all_res_footer_stone_hire) {
			controller.hireAll("stone", "max");
		} else if (id == R.id.all_res_footer_stone_dismiss) {
			controller.hireAll("stone", "min");
		} else if (id == R.id.all_res_footer_optimal_button) {
			controller.hireAllOptimal();
		} else if (v.getTag() instanceof ResourceAction) {
			// Row buttons share their ids in every row; the tag names holding, resource and action.
			ResourceAction action = (ResourceAction) v.getTag();
			// The three-argument hireAll limits the action to the tagged holding; a view with
			// neither a known id nor a ResourceAction tag only plays the sound.
			controller.hireAll(action.holdingId, action.resourceType, action.actionType);
		}
	}

	/**
	 * What a row button acts on: the holding, the resource ("wood", "iron", "stone") and "max" or "min".
	 */
	public static final class ResourceAction {
		public final int holdingId;
		public final String resourceType;
		public final String actionType;

		public ResourceAction(int holdingId, String resourceType, String actionType) {
			this.holdingId = holdingId;
			this.resourceType = resourceType;
			this.actionType = actionType;
		}
	}
}
