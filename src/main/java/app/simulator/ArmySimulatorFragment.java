/*
 * Shows the units of both battle sides in two RecyclerViews and lets the user add, remove and act
 * on them. Army data arrives through onDataLoaded, is stored on the first or second side of the
 * simulator model, and is turned by reloadArmy into UnitModel lists built from a per-type
 * full-info cache. The show adapter methods create each side's adapter once and later only swap in
 * the new list. updateViews rebuilds both lists when needsReload or the shared refreshPending flag
 * is set, then clears both flags. On a tab change, the highest building level each side's units
 * require is handed to the new tab.
 */
package app.simulator;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import app.ui.fragment.TabContent;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.ArmyInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseArmyItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.NumberUtils;

public class ArmySimulatorFragment extends MemberClickListener
{
    /**
     * Static, so it is shared by every instance; any code can set it to force the next updateViews
     * to rebuild both lists, and that call resets it.
     */
    public static boolean refreshPending;

	public boolean needsReload = true;

	/**
	 * Keeps the highest level seen for each requirement type across all units. For example, unit
	 * one needs (A,2) and unit two needs (A,5) and (B,1), which gives {A=5, B=1}. A null list or
	 * null requirements add nothing, and every element must be a UnitModel or the cast throws.
	 */
	public static HashMap<String, Integer> buildRequirementMap(List units) {

		HashMap<String, Integer> map = new HashMap<String, Integer>();

		if (units != null) {
			for (Object obj : units) {

				UnitModel u = (UnitModel) obj;

				SimulatorEntity.UnitRequirement[] reqs = u.getRequirements();
				if (reqs != null) {
					for (SimulatorEntity.UnitRequirement r : reqs) {

						final String type = r.getType();
						final int level = r.getLevel();

						if (map.containsKey(type)) {
							int existingLevel = map.get(type);
							if (existingLevel < level) {
								map.put(type, level);
							}
						} else {
							map.put(type, level);
						}
					}
				}
			}
		}

		return map;
	}

	/**
	 * Builds one item for each known unit type, marked selected when that side's list already
	 * holds a unit of the type. The match uses a bare UnitModel with only its type set, so it
	 * depends on UnitModel.equals comparing types.
	 */
	public final ArrayList<ChooseArmyItem> buildChooseItems(boolean flag) {

		final ArrayList<ChooseArmyItem> chooseItems = new ArrayList<ChooseArmyItem>();
		SimulatorEntity.UnitsFullInfo[] units = this.model.getUnitsData().getFullInfos();

		if (units != null) {
			for (SimulatorEntity.UnitsFullInfo u : units) {

				ChooseArmyItem ci = new ChooseArmyItem();
				ci.setType(u.getType());
				List<UnitModel> selectedUnits = flag
						? getAttackerUnits(this.battle, this.sidesSwapped)
						: getDefenderUnits(this.battle, this.sidesSwapped);
				UnitModel unit = new UnitModel();
				unit.setType(u.getType());
				ci.setSelected(selectedUnits.contains(unit));
				chooseItems.add(ci);
			}
		}

		return chooseItems;
	}

	@Override
	public final void onTabChanged(Bundle bundle, TabContent<? extends Serializable, ? extends BaseController> tabContent) {
		super.onTabChanged(bundle, tabContent);

		if (tabContent instanceof MemberClickListener) {

			MemberClickListener mcl = (MemberClickListener) tabContent;

			// Both maps are stored on this fragment and on the incoming tab, so the two share the
			// same requirement maps.
			mcl.attackerRequirements = attackerRequirements = buildRequirementMap(attackerUnitModels);
			mcl.defenderRequirements = defenderRequirements = buildRequirementMap(defenderUnitModels);

			// Dropping the adapters makes the next show call create fresh adapters and set them on
			// the lists again, instead of only notifying the old ones.
			attackerAdapter = null;
			defenderAdapter = null;
		}
	}

    @Override
    public final void onDataLoaded(Bundle uiBundle, Object object)
    {
        super.onDataLoaded(uiBundle, object);

        if(object instanceof ArmyInfoEntity) {
            ArmyInfoEntity armyInfo = (ArmyInfoEntity) object;
            boolean isAttacker = 1 == armyInfo.getSide();
            // side 1 fills the attacker list unless the sides are swapped
            boolean attacker = isAttacker != sidesSwapped;

            // The raw side value picks the model side: side 1 is always stored on the first side,
            // whatever the swap state. Only the list that gets refreshed follows the swap.
            SimulatorEntity.SideInfo side = isAttacker ? model.getFirstSide() : model.getSecondSide();

            side.setArmyInfo(armyInfo.getArmyInfo());
            side.setProvinces(armyInfo.getProvinces());

            reloadArmy(attacker);

			if (attacker) {
				showAttackerAdapter();
			} else {
				showDefenderAdapter();
			}

            refreshSide(attacker);
        }
    }

	/**
	 * Filled on first use from the model's unit data and reused on later calls, so unit data that
	 * changes after that is not seen here.
	 */
	public HashMap fullInfoCache;

	public final Map<String, SimulatorEntity.UnitsFullInfo> getFullInfoMap() {

		if (fullInfoCache == null) {

			fullInfoCache = new HashMap<String, SimulatorEntity.UnitsFullInfo>();

			final SimulatorEntity entity = model;

			SimulatorEntity.UnitsFullInfo[] units = entity.getUnitsData().getFullInfos();
			if (units != null) {
				for (SimulatorEntity.UnitsFullInfo u : units) {
					fullInfoCache.put(u.getType(), u);
				}
			}
		}

		return fullInfoCache;
	}

    /**
     * The side's list is cleared before anything else, so a side with no army info ends up empty
     * rather than keeping stale units. A unit type missing from the full-info map still gets a
     * model, built with a null full info.
     */
    public final void reloadArmy(boolean attacker)
    {
		List<UnitModel> armyList;
        SimulatorEntity.UnitsInfo[] units;
        if (attacker) {
            armyList = getAttackerUnits(battle, sidesSwapped);
			armyList.clear();
            SimulatorEntity.ArmyInfo armyInfo = getAttackerSide(battle, sidesSwapped).getArmyInfo();
            if(armyInfo == null) {
                return;
            }

			units = armyInfo.getUnits();
        } else {
            armyList = getDefenderUnits(battle, sidesSwapped);
			armyList.clear();
			SimulatorEntity.ArmyInfo armyInfo = getDefenderSide(battle, sidesSwapped).getArmyInfo();
            if(armyInfo == null) {
                return;
            }

			units = armyInfo.getUnits();
        }

        if (units != null) {
            for (SimulatorEntity.UnitsInfo u : units) {
                String type = u.getType();
                SimulatorEntity.UnitsFullInfo fullInfo = getFullInfoMap().get(type);
                UnitModel model = new UnitModel(u, fullInfo);
                armyList.add(model);
            }
        }
    }

    public UnitListAdapter attackerAdapter;
    public UnitListAdapter defenderAdapter;

	/**
	 * The first call builds a compact adapter, so garrison counts are hidden, and sets it on the
	 * list. Later calls point the same adapter at the current list and redraw it.
	 */
	public final void showAttackerAdapter() {
		if (attackerAdapter == null) {
			attackerAdapter = new UnitListAdapter(getContext(),
					getAttackerUnits(battle, sidesSwapped), true, new VillageFragment(this));
			attackerList.setAdapter(attackerAdapter);
		} else {
			List<UnitModel> units = getAttackerUnits(battle, sidesSwapped);
			attackerAdapter.units = units;
			attackerAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Same pattern as the attacking side, but not compact, so garrison counts are shown, and
	 * removal and selection go to a DefenderUnitListener.
	 */
	public final void showDefenderAdapter() {
		if (defenderAdapter == null) {
			defenderAdapter = new UnitListAdapter(getContext(),
					getDefenderUnits(battle, sidesSwapped), false, new DefenderUnitListener(this));
			defenderList.setAdapter(defenderAdapter);
		} else {
			List<UnitModel> unitModels = getDefenderUnits(battle, sidesSwapped);
			defenderAdapter.units = unitModels;
			defenderAdapter.notifyDataSetChanged();
		}
	}

    @Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.add_attacker_item) {
			boolean attacker = true;
			// The chooser starts with the side's current types already ticked, and the result is
			// merged back by ChooseArmyResultListener.
			ArmyChooserDialog selector = ArmyChooserDialog.newInstance(buildChooseItems(attacker));
			selector.actionListener = new ChooseArmyResultListener(this, true);
			selector.show(getChildFragmentManager(), "choose_army_tag");
		} else if (view.getId() == R.id.add_defender_item) {
			ArmyChooserDialog selector = ArmyChooserDialog.newInstance(buildChooseItems(false));
			selector.actionListener = new ChooseArmyResultListener(this, false);
			selector.show(getChildFragmentManager(), "choose_army_tag");
		} else if (view.getId() == R.id.attacker_actions
				|| view.getId() == R.id.defender_actions) {

			boolean attacker = view.getId() == R.id.attacker_actions;

			// The numbers 1 to 6 are the action codes that ArmyActionResultListener receives for
			// the chosen entry.
			List<ActionChooserDialog.ActionItem> items = Arrays.asList(
					new ActionChooserDialog.ActionItem(R.string.simulator_whole_army, 1),
					new ActionChooserDialog.ActionItem(R.string.simulator_all_provinces, 2),
					new ActionChooserDialog.ActionItem(R.string.simulator_provinces, 3),
					new ActionChooserDialog.ActionItem(R.string.simulator_show_all, 4),
					new ActionChooserDialog.ActionItem(R.string.simulator_remove_all, 5),
					new ActionChooserDialog.ActionItem(R.string.simulator_clear_all, 6)
			);

			final ActionChooserDialog dialog = ActionChooserDialog.newInstance(items);
			dialog.actionListener = new ArmyActionResultListener(this, attacker);

			dialog.show(getChildFragmentManager(), "choose_action");
		} else {
			handleDefaultClick();
		}
	}
	
	@Override
	public final void initViews(View v) {
		super.initViews(v);
		// Forces the footer to show and to size itself to its content, whatever the parent layout
		// set.
		this.footerView.setVisibility(View.VISIBLE);
		this.footerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public final void updateViews() {
		super.updateViews();

		// Rebuilding is skipped on ordinary refreshes, so edits the user made to the lists survive
		// until a reload is requested.
		if (needsReload || refreshPending) {
			reloadArmy(true);
			reloadArmy(false);
		}

		showAttackerAdapter();
		showDefenderAdapter();
		refreshSide(true);
		refreshSide(false);

		// Both flags are cleared only after both sides are drawn, so a pending refresh is used up
		// by the first updateViews that runs.
		needsReload = false;
		refreshPending = false;
	}

	public static final class UnitViewHolder extends RecyclerView.ViewHolder {

		public final ImageButton closeButton;
		public final ImageView unitImage;
		public final ImageView garrisonImage;
		public final TextView garrisonCount;
		public final TextView fieldCount;

		public UnitViewHolder(View view) {
			super(view);

			closeButton = (ImageButton) view.findViewById(R.id.close_button);
			unitImage = (ImageView) view.findViewById(R.id.unit_image);
			garrisonImage = (ImageView) view.findViewById(R.id.garrison_image);
			garrisonCount = (TextView) view.findViewById(R.id.garrison_count);
			fieldCount = (TextView) view.findViewById(R.id.field_count);
		}
	}

	/**
	 * Binds a side's UnitModel list to rows. The list reference can be replaced from outside, and
	 * callers must then call notifyDataSetChanged.
	 */
	public static final class UnitListAdapter extends RecyclerView.Adapter {

		public List<UnitModel> units;
		public final Context context;
		public final boolean compact;
		public final LayoutInflater inflater;
		public final UnitListListener listener;

		public UnitListAdapter(Context context, List<UnitModel> units, boolean compact,
				UnitListListener listener) {

			this.context = context;
			this.units = units;
			this.compact = compact;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.listener = listener;
		}

		@Override
		public int getItemCount() {
			return units == null ? 0 : units.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

			UnitViewHolder h = ((UnitViewHolder) holder);
			final UnitModel model = units.get(position);

			// Both click listeners capture the position at bind time and pass it back to the
			// UnitListListener.
			h.closeButton.setOnClickListener(new UnitRemoveClickListener(this, position));

			Bitmap unitImageBitmap = BitmapLoader.loadBitmap(model.getType(), false);
			if (unitImageBitmap != null) {
				// The unit icon is drawn at 1.5 times its size, with the result cut to an int, so
				// a 40x30 bitmap becomes 60x45. A missing bitmap clears the image.
				unitImageBitmap = Bitmap.createScaledBitmap(unitImageBitmap, (int) (unitImageBitmap.getWidth() * 1.5),
						(int) (unitImageBitmap.getHeight() * 1.5), true);
			}

			h.unitImage.setImageBitmap(unitImageBitmap);
			h.unitImage.setOnClickListener(new UnitClickListener(this, position));

			// In compact rows the garrison icon and count are hidden; otherwise they are shown
			// again, because recycled rows may come from either state.
			if (compact) {
				h.garrisonImage.setVisibility(View.GONE);
				h.garrisonCount.setVisibility(View.GONE);
			} else {
				h.garrisonImage.setVisibility(View.VISIBLE);
				h.garrisonCount.setVisibility(View.VISIBLE);

				h.garrisonCount.setText(NumberUtils.wholeFormat.format(model.getGarrisonCount()));
			}

			String countText = NumberUtils.wholeFormat.format(model.getFieldCount());
			h.fieldCount.setText(countText);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int ignore) {

			View view = inflater.inflate(R.layout.simulator_selected_units_item, parent, false);
			return new UnitViewHolder(view);
		}

		public interface UnitListListener {

			void onUnitSelected(UnitListAdapter adapter, int position);
			void onUnitRemove(UnitListAdapter adapter, int position);
		}
	}

}
