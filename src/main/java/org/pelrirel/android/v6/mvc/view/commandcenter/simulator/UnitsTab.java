/*
 * Shows and edits the two unit lists of a battle simulator tab. Each side's list is built from
 * that side's army in the shared model, shown in a RecyclerView through a UnitsAdapter, and
 * changed through count, removal, action and army-choice dialogs. The attacker and defender
 * getters take isUserAttacker and isSwitched, so those flags decide which model side fills the
 * left list. After a list changes, its adapter is rebound (hideSimulations for the left,
 * updateSimulationsList for the right) and updateTotals runs for that side. Unit type details are
 * read from model.parameters into a cache keyed by type. When this tab is attached to another
 * simulator tab, it passes on each side's minimum requirements and drops both adapters.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.SimulatorController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.ArmyInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.ArmyInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.SideInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitRequirement;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitsFullInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitsInfo;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseArmyItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;

public class UnitsTab extends SimulatorTab {

	/**
	 * Cache from unit type to its full info, filled on first use by updateSettlementInfo.
	 */
	private Map<String, UnitsFullInfo> unitsInfoByType;
	/**
	 * Stays true until the first onRefreshUi completes, so both lists are filled from the model
	 * once unless needsRefresh is set.
	 */
	private boolean firstLoad = true;
	// Set from outside to rebuild the unit lists on the next refresh
	private static boolean needsRefresh = false;

	/**
	 * Makes accountsMainInfo visible and sizes its height to its content.
	 */
	@Override
	public final void onChildLayoutReady(View root) {
		super.onChildLayoutReady(root);
		accountsMainInfo.setVisibility(View.VISIBLE);
		accountsMainInfo.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();

        // Building clears each list and refills it from the model, so later refreshes skip it and
        // the user's edits are kept.
        if (firstLoad || needsRefresh) {
            buildGeneralInfo(true);
            buildGeneralInfo(false);
        }

		// These calls create each adapter on first use; after that they point it at the current
		// list, which may be a different list object.
		hideSimulations();
		updateSimulationsList();
		updateTotals(true);
		updateTotals(false);

        // Both flags are reset only after the lists and totals have been rebuilt.
        firstLoad = false;
        needsRefresh = false;
	}

	private UnitsAdapter leftAdapter;

	/**
	 * Binds the left list. The first call creates an adapter with edit and remove handlers and
	 * sets it on attackerList. Later calls hand the adapter the list now returned by
	 * getAttackerUnits and notify a full change.
	 */
	final void hideSimulations() {
		if (leftAdapter == null) {
			leftAdapter = new UnitsAdapter(getContext(),
					getAttackerUnits(isUserAttacker, isSwitched), true,
					new UnitsAdapter.UnitActionListener() {
						@Override
						public void onEditCount(final UnitsAdapter a, final int position) {
							// The count dialog edits this UnitModel. Only button 111 refreshes the
							// edited row and the left totals; other buttons change nothing here.
							UnitModel unit = a.getUnit(position);
                            Bitmap unitBm = ImageUtil.getUnitImg(getContext(), unit.getType(), true);
							UnitCountDialog d = UnitCountDialog
									.newInstance(unit, unitBm, true);
							d.setButtonListener(new ConfigurableDialog.ButtonClickListener() {
								@Override
								public void onButtonClick(final ConfigurableDialog dialog,
                                                          Bundle result, final int btn) {
									switch (btn) {
										case 111:
											a.notifyItemChanged(position);
											updateTotals(true);
											break;
										default:
									}
								}
							});
							d.show(getChildFragmentManager(), "setunit_deployment_count");
						}

						@Override
						public void onRemove(final UnitsAdapter a, final int position) {
							// The position was captured when the row was bound and is clamped to
							// the last index. After the removal, notifyItemRangeChanged rebinds
							// the rows that follow so their captured positions move down. Example:
							// removing row 1 of 4 leaves 3 items, so rows 1 and 2 are rebound
							// (start 1, count 3 - 1 = 2).
							List<UnitModel> units = getAttackerUnits(isUserAttacker, isSwitched);
							int index = position;
							if (index >= units.size()) {
								index = units.size() - 1;
							}
							units.remove(index);
							a.notifyItemRemoved(index);
							a.notifyItemRangeChanged(index, a.getItemCount() - index);
							updateTotals(true);
						}
					});
			attackerList.setAdapter(leftAdapter);
		} else {
			List<UnitModel> units = getAttackerUnits(isUserAttacker, isSwitched);
			leftAdapter.units = units;
			leftAdapter.notifyDataSetChanged();
		}
	}

	private UnitsAdapter rightAdapter;

	/**
	 * Same steps as hideSimulations, but for the right list: it uses getDefenderUnits and
	 * defenderList, its adapter shows garrison counts, and it updates the right totals.
	 */
	final void updateSimulationsList() {
		if (rightAdapter == null) {
			rightAdapter = new UnitsAdapter(getContext(),
					getDefenderUnits(isUserAttacker, isSwitched), false,
					new UnitsAdapter.UnitActionListener() {

						@Override
						public void onEditCount(final UnitsAdapter a, final int position) {
							UnitModel unit = a.getUnit(position);
							Bitmap unitBm = ImageUtil.getUnitImg(UnitsTab.this.getContext(), unit.getType(), true);
							UnitCountDialog d = UnitCountDialog.newInstance(unit, unitBm, false);
							d.setButtonListener(new ConfigurableDialog.ButtonClickListener() {

								@Override
								public void onButtonClick(final ConfigurableDialog dialog,
                                                          Bundle result, final int btn) {
									switch (btn) {
										case 111:
											a.notifyItemChanged(position);
											updateTotals(false);
											break;
										default:
									}
								}
							});
							d.show(getChildFragmentManager(), "setunit_deployment_count");
						}

						@Override
						public void onRemove(final UnitsAdapter a, final int position) {
							// Same clamping and rebinding as the left list's remove handler.
							List<UnitModel> units = getDefenderUnits(isUserAttacker, isSwitched);
							int index = position;
							if (index >= units.size()) {
								index = units.size() - 1;
							}
							units.remove(index);
							a.notifyItemRemoved(index);
							a.notifyItemRangeChanged(index, a.getItemCount() - index);
							updateTotals(false);
						}
					});
			defenderList.setAdapter(rightAdapter);
		} else {
			List<UnitModel> units = getDefenderUnits(isUserAttacker, isSwitched);
			rightAdapter.units = units;
			rightAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Clears the chosen side's list before checking its army. A null army therefore leaves that
	 * list empty. Each UnitsInfo is paired with the cached full info of the same type, and a type
	 * missing from the cache gets null.
	 */
	private void buildGeneralInfo(boolean leftSide) {
		List<UnitModel> units = leftSide ? getAttackerUnits(isUserAttacker, isSwitched) :
				getDefenderUnits(isUserAttacker, isSwitched);
		units.clear();

		UnitsInfo[] unitsInfo = null;
		ArmyInfo armyInfo;
		if (leftSide) {
			armyInfo = getAttackerSideInfo(isUserAttacker, isSwitched).army;
			if (armyInfo == null) return;
			unitsInfo = armyInfo.units;
		}else{
			armyInfo = getDefenderSideInfo(isUserAttacker, isSwitched).army;
			if (armyInfo == null) return;
			unitsInfo = armyInfo.units;
		}

		if (unitsInfo != null) {
			for (UnitsInfo unitInfo : unitsInfo) {
				String type = unitInfo.type;
				UnitsFullInfo fullInfo = updateSettlementInfo().get(type);

				UnitModel model = new UnitModel(unitInfo, fullInfo);
				units.add(model);
			}
		}

	}

	/**
	 * Built on the first call only. If getUnitsInfo returns null, the empty map stays cached and
	 * is never rebuilt. When two entries share a type, the later one replaces the earlier.
	 */
	private Map<String, UnitsFullInfo> updateSettlementInfo() {
		if (unitsInfoByType == null) {
			unitsInfoByType = new HashMap<>();
			UnitsFullInfo[] uf = model.parameters.getUnitsInfo();
			if (uf != null) {
				for (UnitsFullInfo fullInfo : uf) {
					unitsInfoByType.put(fullInfo.type, fullInfo);
				}
			}
		}
		return unitsInfoByType;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.attacker_actions:
			case R.id.defender_actions:
				// Both action buttons share one dialog; isLeft picks the list, the side index and
				// which totals are updated.
				final boolean isLeft = v.getId() == R.id.attacker_actions;
				final List<ActionsDialog.ActionItem> commands = Arrays.asList(
					new ActionsDialog.ActionItem(R.string.simulator_whole_army, 1),
					new ActionsDialog.ActionItem(R.string.simulator_all_provinces, 2),
					new ActionsDialog.ActionItem(R.string.simulator_provinces, 3),
					new ActionsDialog.ActionItem(R.string.simulator_show_all, 4),
					new ActionsDialog.ActionItem(R.string.simulator_remove_all, 5),
					new ActionsDialog.ActionItem(R.string.simulator_clear_all, 6)
				);
				ActionsDialog dialog = ActionsDialog.newInstance(commands);
				dialog.setButtonListener(new ConfigurableDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(ConfigurableDialog dialog, Bundle result, int btn) {
						switch (btn) {
							case 111:
								// Commands 1 to 3 pass the side index to the controller and return
								// without a local refresh. Commands 4 to 6 change the list in
								// place and fall through to the shared refresh below. Any other
								// command is ignored.
								int command = result.getInt("choosen_action");
                                List<UnitModel> units;
								switch (command) {
									case 1:
										controller.loadWholeArmy2(getSideIndex(isLeft));
										return;
									case 2:
										controller.loadAllProvinces2(getSideIndex(isLeft));
										return;
									case 3:
										controller.loadArmy(getSideIndex(isLeft));
										return;
									case 5:
                                        units = getUnitModels(isLeft);
										units.clear();
										break;
									// Keeps every unit but sets its field and garrison counts to
									// zero.
									case 6:
                                        units = getUnitModels(isLeft);
										if (units != null) {
                                            for (UnitModel m : units) {
                                                m.setFieldCount(0);
                                                m.setGarrisonCount(0);
                                            }
                                        }
										break;
									// Replaces the list with one model for each known unit type,
									// built from full info alone. The refresh inside the loop runs
									// once for each added unit, and then once more below.
									case 4:
                                        units = getUnitModels(isLeft);
										units.clear();
										UnitsFullInfo[] ui = model.parameters.getUnitsInfo();
										if (ui != null) {
											for (UnitsFullInfo fullInfo : ui) {
												UnitModel model = new UnitModel(null, fullInfo);
												units.add(model);
												if (isLeft) {
													hideSimulations();
												} else {
													updateSimulationsList();
												}
												updateTotals(isLeft);
											}
										}
										break;
									default:
										return;
								}
								if (isLeft) {
									hideSimulations();
								} else {
									updateSimulationsList();
								}
								updateTotals(isLeft);
								break;
						}
					}
				});
				dialog.show(getChildFragmentManager(), "choose_action");
				break;
			case R.id.add_defender_item:
				// This case matches only add_defender_item, so isAttacker is false here and the
				// defender list is used.
				boolean isAttacker = v.getId() == R.id.add_attacker_item;
                List<ChooseArmyItem> chooseArmyItems = buildChooseArmyItems(isAttacker);
				ChooseArmyDialog d = ChooseArmyDialog.newInstance(chooseArmyItems);
				d.setButtonListener(createArmyTagListener(isAttacker));
				d.show(getChildFragmentManager(), "choose_army_tag");
				break;
			case R.id.add_attacker_item:
				chooseArmyItems = buildChooseArmyItems(true);
				d = ChooseArmyDialog.newInstance(chooseArmyItems);
				d.setButtonListener(createArmyTagListener(true));
				d.show(getChildFragmentManager(), "choose_army_tag");
				break;
			// Any other clicked view restarts the tab through onTabStarted.
			default:
				onTabStarted();
				break;
		}
	}

	/**
	 * Builds the handler that applies the army-choice result to one side's list.
	 */
	private ConfigurableDialog.ButtonClickListener createArmyTagListener(final boolean isAttacker) {
		return new ConfigurableDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfigurableDialog dialog, Bundle result, int btn) {
                switch (btn) {
                    case 111:
                        // Selected types are added when absent and unselected types are removed
                        // when present. Matching uses contains and remove with a UnitModel built
                        // from the type alone.
                        List<ChooseArmyItem> items = (List<ChooseArmyItem>) result.getSerializable("choose_army_result");
                        if (items != null) {
                            List<UnitModel> units = isAttacker ? getAttackerUnits(isUserAttacker, isSwitched) :
                                    getDefenderUnits(isUserAttacker, isSwitched);
                            // An empty list takes every selected unit without checking for duplicates
                            boolean firstItem = units.size() == 0;
                            for (ChooseArmyItem item : items) {
                                final String type = item.type;
                                if (item.isSelected) {
                                    // Example: on an empty list with A selected and B unselected,
                                    // A is added and B is skipped, because firstItem also blocks
                                    // removals.
                                    if (firstItem || !units.contains(new UnitModel(type))) {
                                        UnitsFullInfo fullInfo = updateSettlementInfo().get(type);
                                        // The new unit carries only the cached full info, which is
                                        // null when the type is not in the cache.
                                        units.add(new UnitModel(null, fullInfo));
                                    }
                                } else {
                                    UnitModel model = new UnitModel(type);
                                    if (!firstItem && units.contains(model)) {
                                        units.remove(model);
                                    }
                                }
                            }
                        }
                        // The list is rebound even when items is null. Totals are not updated on
                        // this path.
                        if (isAttacker) {
                            hideSimulations();
                        } else {
                            updateSimulationsList();
                        }
                        break;
                }
                // The dialog is dismissed for every button, including ones other than 111.
                dialog.dismiss();
            }
        };
    }

	/**
	 * Creates one item for each known unit type and preselects it when the side's list already
	 * holds a unit of that type.
	 */
	private List<ChooseArmyItem> buildChooseArmyItems(boolean isAttacker) {
        List<ChooseArmyItem> items = new ArrayList<>();
		UnitsFullInfo[] us = model.parameters.getUnitsInfo();
		if (us != null) {
			for (UnitsFullInfo fullInfo : us) {
				ChooseArmyItem item = new ChooseArmyItem();
				item.type = fullInfo.type;

				String type = fullInfo.type;
				List<UnitModel> units = isAttacker ? getAttackerUnits(isUserAttacker, isSwitched) :
						getDefenderUnits(isUserAttacker, isSwitched);
				UnitModel model = new UnitModel();
				model.setType(type);
				item.isSelected = units.contains(model);

				items.add(item);
			}
		}
		return items;
	}

	/**
	 * Sets a static flag shared by all instances. The first onRefreshUi to run rebuilds its lists
	 * and clears the flag.
	 */
	public static void buildSideInfo(boolean swap) {
		needsRefresh = true;
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(Object viewModel, Bundle params) {
		super.onViewResult(viewModel, params);
		if (viewModel instanceof ArmyInfoEntity) {
			ArmyInfoEntity data = (ArmyInfoEntity) viewModel;
			boolean leftRefresh = false;
			SideInfo side;
			// Side 1 writes into model.attacker, and any other value writes into model.defender.
			// Example: side 1 with isSwitched false gives leftRefresh true, so the left list and
			// left totals are rebuilt. Side 2 with isSwitched true also targets the left.
			if (1 == data.side) {
				side = model.attacker;
				leftRefresh = !isSwitched;
			}else{
				side = model.defender;
				leftRefresh = isSwitched;
			}
			// The army and parameters are stored before the rebuild so that buildGeneralInfo reads
			// the new army.
			side.army = data.getArmy();
			side.parameters = data.parameters;
			buildGeneralInfo(leftRefresh);
			if (leftRefresh) {
				hideSimulations();
			} else {
				updateSimulationsList();
			}
			updateTotals(leftRefresh);
		}
	}

	/**
	 * Merges each unit's requirement array into a map that keeps the highest value for each id.
	 * Example: one unit needing x=2 and another needing x=5 gives x=5. A null list or null arrays
	 * add nothing, so the result may be empty.
	 */
	private static HashMap<String, Integer> collectRequirements(List<UnitModel> units) {
		HashMap<String, Integer> requirements = new HashMap<>();
		if (units != null) {
			for (UnitModel model : units) {
				UnitRequirement[] u = model.getRequirements();
				if (u != null) {
					for (UnitRequirement r : u) {
						String type = r.id;
						int value = r.value;
						if (requirements.containsKey(type)) {
							Integer oldValue = requirements.get(type);
							if (oldValue < value) {
								requirements.put(type, value);
							}
						} else {
							requirements.put(type, value);
						}
					}
				}
			}
		}
		return requirements;
	}

	@Override
	public final void attachTo(Bundle result, PopupView<? extends Serializable, ? extends Controller> attachedTab) {
		super.attachTo(result, attachedTab);
		if (attachedTab != null && attachedTab instanceof SimulatorTab) {
			SimulatorTab tab = (SimulatorTab)attachedTab;
			// Requirements come from the attackerUnits and defenderUnits fields. They are stored
			// on this tab and passed to the attached one.
			userMinRequirements = collectRequirements(attackerUnits);
			tab.setUserMinRequirements(userMinRequirements);
			opponentMinRequirements = collectRequirements(defenderUnits);
			tab.setOpponentMinRequirements(opponentMinRequirements);
			// With both adapters null, the next hideSimulations and updateSimulationsList create
			// new adapters and set them on the lists.
			leftAdapter = null;
			rightAdapter = null;
		}
	}

	/**
	 * Holds the views of one row inflated from simulator_selected_units_item.
	 */
	private static final class UnitViewHolder extends RecyclerView.ViewHolder {

		protected ImageButton closeButton;
		protected ImageView unitImage;
		protected ImageView garrisonImage;
		protected TextView garrisonCount;
		protected TextView fieldCount;

		public UnitViewHolder(final View itemView) {
			super(itemView);
			closeButton = (ImageButton) itemView.findViewById(R.id.close_button);
			unitImage = (ImageView) itemView.findViewById(R.id.unit_image);
			garrisonImage = (ImageView) itemView.findViewById(R.id.garrison_image);
			garrisonCount = (TextView) itemView.findViewById(R.id.garrison_count);
			fieldCount = (TextView) itemView.findViewById(R.id.field_count);
		}
	}

	/**
	 * Keeps the list it is given rather than a copy, so the tab's handlers change that list
	 * directly and then call only the notify methods.
	 */
	static final class UnitsAdapter extends RecyclerView.Adapter<UnitViewHolder> {
		List<UnitModel> units;
		private Context context;
		private LayoutInflater inflater;
		private boolean leftSide;
		UnitActionListener listener;

		public UnitsAdapter(final Context context, final List<UnitModel> units, final boolean leftSide, final UnitActionListener listener) {
			this.context = context;
			this.units = units;
			this.leftSide = leftSide;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.listener = listener;
		}

		@Override
		public UnitViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
			View v = inflater.inflate(R.layout.simulator_selected_units_item, parent, false);
			return new UnitViewHolder(v);
		}

		@Override
		public void onBindViewHolder(final UnitViewHolder holder, final int position) {
			final UnitViewHolder h = holder;
			// Both click listeners capture this bind's position. It stays correct only while rows
			// are rebound after list changes, which the remove handlers and full refreshes do.
			final UnitModel u = getUnit(position);
			h.closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onRemove(UnitsAdapter.this, position);
					}
				}
			});
			Bitmap bm = SimulatorIcons.loadIcon(context, u.getType());
			h.unitImage.setImageBitmap(bm);
			h.unitImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onEditCount(UnitsAdapter.this, position);
					}
				}
			});

			// Left rows hide the garrison views. Right rows show the garrison count in compact
			// form, and both sides show the field count.
			if (leftSide) {
				h.garrisonImage.setVisibility(View.GONE);
				h.garrisonCount.setVisibility(View.GONE);
			} else {
				h.garrisonImage.setVisibility(View.VISIBLE);
				h.garrisonCount.setVisibility(View.VISIBLE);
				String garrison = NumberFormatter.formatCompact(u.getGarrisonCount());
				h.garrisonCount.setText(garrison);
			}
			String field = NumberFormatter.formatCompact(u.getFieldCount());
			h.fieldCount.setText(field);
		}

		@Override
		public int getItemCount() {
			// A null list is shown as empty.
			return units == null ? 0 : units.size();
		}

		public UnitModel getUnit(int index) {
			return units.get(index);
		}

		public interface UnitActionListener {
			void onEditCount(UnitsAdapter adapter, int position);

			void onRemove(UnitsAdapter adapter, int position);
		}
	}
}
