/*
 * Drives a two-sided skill simulator screen in which each side is a RecyclerView fed by a
 * SideAdapter. Row 0 of each side is a general (or null), and every later row is a SkillsModel
 * taken from that side's skill list in the parent tab. Dialogs for picking skills, editing a
 * skill's talent and level, running bulk actions and choosing a general either change those shared
 * lists or the side's general, then rebuild that side's rows from them. Controller results arrive
 * through onRefresh and onViewResult and end in applyGeneral, which replaces a side's skills with
 * those of the loaded general. The static forceRefresh flag, set by buildSideInfo, makes the next
 * onRefreshUi reapply both generals from the model.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.GeneralInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.GeneralInfo;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseTalentItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SkillsModel;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;

public class SimulatorFragment extends SimulatorTab {
	/**
	 * Static, so it is shared by every instance; buildSideInfo sets it and onRefreshUi clears it,
	 * which allows one forced reapply on the next refresh of whichever instance runs first.
	 */
	private static boolean forceRefresh;
	/**
	 * True until the first onRefreshUi finishes, so the model's generals are applied once on the
	 * initial load.
	 */
	private boolean firstLoad = true;
	/**
	 * Both adapters are created lazily by the two rebuild methods; attachTo nulls them so the next
	 * rebuild creates fresh adapters and sets them on the lists.
	 */
	private SideAdapter leftAdapter;
	private SideAdapter rightAdapter;
	/**
	 * Lazy cache of skill definitions keyed by id, filled by getSkillsById on first use and never
	 * rebuilt afterwards.
	 */
	private HashMap<String, SimulatorEntity.GeneralSkill> skillsById;

	@Override
	public final void onChildLayoutReady(View rootView) {
		super.onChildLayoutReady(rootView);
		// After the base layout setup, the accounts info panel is collapsed and the handle shows
		// its open icon.
		collapseView(accountsMainInfo, 0);
		handleButton.setImageResource(R.drawable.simulator_open_handle);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onRefreshUi() {
		super.onRefreshUi();
		// updateTotals is called with both flag values, so the totals for both sides are refreshed
		// on every refresh.
		updateTotals(true);
		updateTotals(false);

		// One model general goes left and the other goes right, with isSwitched choosing which.
		// applyGeneral also replaces that side's skill list, so it runs only on first load or
		// after buildSideInfo, which keeps the user's edits on other refreshes.
		if (firstLoad || forceRefresh) {
			applyGeneral(model.attacker.getGeneral(), !isSwitched);
			applyGeneral(model.defender.getGeneral(), isSwitched);
		}
		// Both side lists are rebuilt on every refresh, whether or not the generals were
		// reapplied.
		hideSimulations();
		updateSimulationsList();
		// Both flags are cleared only after both lists are rebuilt; later refreshes skip
		// applyGeneral until buildSideInfo is called again.
		firstLoad = false;
		forceRefresh = false;
	}

	/**
	 * Rebuilds the left side's rows: row 0 is the left general (null shows an empty portrait),
	 * followed by the left skill list. The first call creates and attaches the adapter, and later
	 * calls swap in a new row list and notify a full change.
	 */
	final void hideSimulations() {
		final List<Serializable> leftData = new ArrayList<>();
		if (leftAdapter == null) {
			// Rows are copied into a new list, so adding or removing skills in the side list only
			// shows after another rebuild. Field changes on a shared SkillsModel show after any
			// notify.
			leftData.add(getAttackerGeneral(isUserAttacker, isSwitched));
			leftData.addAll(getSkillsList(isUserAttacker, isSwitched));
			leftAdapter = new SideAdapter(getContext(), leftData, true,
					buildGeneralInfo(true));
			attackerList.setAdapter(leftAdapter);
		} else {
			leftData.add(getAttackerGeneral(isUserAttacker, isSwitched));
			leftData.addAll(getSkillsList(isUserAttacker, isSwitched));
			leftAdapter.items = leftData;
			leftAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same create-once-then-replace pattern as hideSimulations, but for the right side: the right
	 * general followed by the opponent skill list.
	 */
	final void updateSimulationsList() {
		final List<Serializable> rightData = new ArrayList<>();
		if (rightAdapter == null) {
			rightData.add(getDefenderGeneral(isUserAttacker, isSwitched));
			rightData
					.addAll(getOpponentSkillsList(isUserAttacker, isSwitched));
			rightAdapter = new SideAdapter(getContext(), rightData, false,
					buildGeneralInfo(false));
			defenderList.setAdapter(rightAdapter);
		} else {
			rightData.add(getDefenderGeneral(isUserAttacker, isSwitched));
			rightData
					.addAll(getOpponentSkillsList(isUserAttacker, isSwitched));
			rightAdapter.items = rightData;
			rightAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the row listener for one side. The captured isLeft only decides which side the
	 * general picker targets, while onClearSide and onRemoveSkill use the flag the adapter passes
	 * in.
	 */
	private SideAdapter.SideListener buildGeneralInfo(final boolean isLeft) {
		return new SideAdapter.SideListener() {

			@Override
			public void onGeneralClick(SideAdapter adapter, int position) {
				// Only row 0 holds a GeneralInfo; when it is present, the controller opens the
				// profile for its id.
				GeneralInfo general = (GeneralInfo) adapter.getItem(position);
				if (general != null) {
					controller
							.openProfile(general.id);
				}
			}

			@Override
			public void onClearSide(boolean isLeft) {
				// Clearing a side removes its general and empties its skill list in place, then
				// rebuilds that side so row 0 shows the empty portrait.
				if (isLeft) {
					setAttackerGeneral(null);
					getSkillsList(isUserAttacker, isSwitched).clear();
					hideSimulations();
				} else {
					setDefenderGeneral(null);
					getOpponentSkillsList(isUserAttacker, isSwitched).clear();
					updateSimulationsList();
				}
			}

			@Override
			public void onSelectGeneral() {
				// The side flag goes to the controller in the bundle; onViewResult reads the same
				// key from its arguments to choose which side receives the loaded general.
				Bundle generalBundle = new Bundle();
				generalBundle.putBoolean("choosen_general_for_left_side",
						isLeft);
				controller
						.loadAttackGeneral(generalBundle);
			}

			@Override
			public void onSkillClick(final SideAdapter adapter,
					final int position) {
				// position is the value captured at bind time; the cast holds because skill rows
				// start at index 1.
				final SkillsModel model = (SkillsModel) adapter
						.getItem(position);
				final SimulatorEntity.GeneralSkill skillInfo = getSkillsById()
						.get(model.id);
				// The emperor, heir and disgraceful ids count as non-talents: they load the
				// non-talent icon, and the dialog receives true as its last argument.
				boolean isTalent = !model.id.equals("emperor")
						&& !model.id.equals("heir")
						&& !model.id.equals("disgraceful");
				Bitmap icon = SimulatorIcons.loadSkillIcon(getContext(),
						model.id, isTalent);
				SkillChooseDialog settingsDialog = SkillChooseDialog
						.newInstance(skillInfo, model, icon, !isTalent);
				settingsDialog
						.setButtonListener(new ConfigurableDialog.ButtonClickListener() {

							@Override
							public void onButtonClick(
									ConfigurableDialog dialog, Bundle bundle,
									int buttonId) {
								// Only button id 111 is handled: the chosen talent and level keys
								// are written into the shared SkillsModel, and only this row is
								// rebound. A missing key stores null, which the row shows as "-".
								switch (buttonId) {
								case 111:
									String talentValue = bundle.getString(
											"selected_talent_key", null);
									String levelValue = bundle.getString(
											"selected_level_key", null);
									model.selectedTalentInfo = talentValue;
									model.selectedLevel = levelValue;
									adapter.notifyItemChanged(position);
									break;
								default:
									break;
								}
							}
						});
				settingsDialog.show(getChildFragmentManager(),
						"set_talent_and_level");
			}

			@Override
			public void onRemoveSkill(SideAdapter adapter, int position,
					boolean isLeft) {
				// The first row holds the general, skills start after it
				int index = position - 1;
				// The skill is removed from the side's own skill list (row 3 maps to skill index
				// 2), and the rows are then rebuilt from the general plus that list.
				List<Serializable> displayList = new ArrayList<>();
				if (isLeft) {
					List<SkillsModel> skillsList = getSkillsList(isUserAttacker,
							isSwitched);
					skillsList.remove(index);
					displayList.add(getAttackerGeneral(isUserAttacker,
							isSwitched));
					displayList.addAll(skillsList);
				} else {
					List<SkillsModel> skillsList = getOpponentSkillsList(
							isUserAttacker, isSwitched);
					skillsList.remove(index);
					displayList.add(getDefenderGeneral(isUserAttacker,
							isSwitched));
					displayList.addAll(skillsList);
				}
				// Only the removed row is notified, and the rows from position to the end are
				// rebound so their captured positions shift down. For example, with 5 rows,
				// removing row 2 leaves 4 rows, and rows 2 and 3 are rebound.
				adapter.items = displayList;
				adapter.notifyItemRemoved(position);
				int count = adapter.getItemCount() - position;
				adapter.notifyItemRangeChanged(position, count);
			}
		};
	}

	@Override
	public void onClick(View v) {
		// After the base handling, the view id picks a dialog; any id not listed here falls back
		// to onTabStarted.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.add_attacker_item:
		case R.id.add_defender_item:
			// Both add buttons share this path; isLeft selects either the left skill list or the
			// opponent list.
			final boolean isLeft = v.getId() == R.id.add_attacker_item;
			final List<ChooseTalentItem> talentList = new ArrayList<>();
			// One checklist entry is built per known skill, pre-checked when the side's list
			// contains a SkillsModel built from just that id.
			for (SimulatorEntity.GeneralSkill generalSkill : model.parameters.getGeneralSkills()) {
				ChooseTalentItem item = new ChooseTalentItem();
				item.type = generalSkill.id;
				String id = generalSkill.id;
				List<SkillsModel> list = isLeft ? getSkillsList(isUserAttacker,
						isSwitched) : getOpponentSkillsList(isUserAttacker,
								isSwitched);
				item.isSelected = list.contains(new SkillsModel(id));
				talentList.add(item);
			}

			final TalentDialog talentsSelect = TalentDialog
					.newInstance(talentList);
			talentsSelect
					.setButtonListener(new ConfigurableDialog.ButtonClickListener() {

						@Override
						public void onButtonClick(ConfigurableDialog dialog,
								Bundle bundle, int buttonId) {

							switch (buttonId) {
							// Button 111 merges the returned checklist into the side list. Checked
							// ids not yet present are added with no level or talent, unchecked ids
							// that are present are removed, and entries already present keep their
							// settings.
							case 111:
								List<ChooseTalentItem> result = (List<ChooseTalentItem>) bundle
										.getSerializable("choose_talent_result");
								if (result != null) {
									List<SkillsModel> list = null;
									if (isLeft) {
										list = getSkillsList(isUserAttacker,
												isSwitched);
									} else {
										list = getOpponentSkillsList(
												isUserAttacker, isSwitched);
									}
									// isEmpty is read once before the loop, so when the list
									// started empty, every checked id is added without a contains
									// check and removals are skipped.
									boolean isEmpty = list.size() == 0;
									for (ChooseTalentItem item : result) {
										String type = item.type;
										if (item.isSelected) {
											if (isEmpty
													|| !list.contains(new SkillsModel(
															type))) {
												// The definition comes from the id cache; the new
												// model has null level and talent keys, which the
												// row shows as "-".
												SimulatorEntity.GeneralSkill skillInfo = getSkillsById()
														.get(type);
												list.add(new SkillsModel(
														skillInfo, null, null));
											}
										} else {
											SkillsModel model = new SkillsModel(
													type);
											if (!isEmpty && list.contains(model)) {
												list.remove(model);
											}
										}
									}
								}
								// The side is rebuilt even when the dialog returned no result.
								if (isLeft) {
									hideSimulations();
								} else {
									updateSimulationsList();
								}
								break;
							}
							// dismiss runs for every button id, but changes are applied only for
							// 111.
							dialog.dismiss();
						}
					});
			talentsSelect.show(getChildFragmentManager(), "choose_talent_tag");
			break;
		case R.id.attacker_actions:
		case R.id.defender_actions:
			final boolean isLeftActions = v.getId() == R.id.attacker_actions;
			// Action codes 7, 4, 5 and 6 pair with the put-general, show-all, remove-all and
			// clear-all labels; the dialog returns the chosen code under choosen_action.
			List<ActionsDialog.ActionItem> actions = Arrays
					.asList(new ActionsDialog.ActionItem[] {
							new ActionsDialog.ActionItem(
									R.string.simulator_put_general, 7),
							new ActionsDialog.ActionItem(
									R.string.simulator_show_all, 4),
							new ActionsDialog.ActionItem(
									R.string.simulator_remove_all, 5),
							new ActionsDialog.ActionItem(
									R.string.simulator_clear_all, 6) });

			final ActionsDialog actionsDialog = ActionsDialog
					.newInstance(actions);
			actionsDialog
					.setButtonListener(new ConfigurableDialog.ButtonClickListener() {

						@Override
						public void onButtonClick(ConfigurableDialog dialog,
								Bundle bundle, int buttonId) {

							switch (buttonId) {
							case 111:
								int action = bundle.getInt("choosen_action");
								switch (action) {
								// Show-all replaces the side list with one entry per known skill
								// in parameter order. Where indexOf finds an existing entry, that
								// entry is reused with its level and talent; otherwise a blank
								// model is used. For example, known skills alpha, beta and gamma,
								// with the side holding beta, give a blank alpha, the existing
								// beta, and a blank gamma.
								case 4:
									List<SkillsModel> list = null;
									if (isLeftActions) {
										list = getSkillsList(isUserAttacker,
												isSwitched);
									} else {
										list = getOpponentSkillsList(
												isUserAttacker, isSwitched);
									}

									SimulatorEntity.GeneralSkill[] generalSkills = model.parameters.getGeneralSkills();

									List<SkillsModel> altList = new ArrayList<>();
									for (SimulatorEntity.GeneralSkill generalSkill : generalSkills) {
										SkillsModel defaultModel = new SkillsModel(
												generalSkill, null, null);
										int index = list.indexOf(defaultModel);
										if (index != -1) {
											SkillsModel skill = list.get(index);
											defaultModel = skill;

										}
										altList.add(defaultModel);
									}
									// The list is cleared and refilled in place, so the object
									// returned by the getter is the one that gets updated.
									list.clear();
									list.addAll(altList);

									if (isLeftActions) {
										hideSimulations();
									} else {
										updateSimulationsList();
									}
									break;
								// Remove-all empties the side's skill list but keeps its general.
								case 5:
									if (isLeftActions) {
										getSkillsList(isUserAttacker,
												isSwitched).clear();
									} else {
										getOpponentSkillsList(isUserAttacker,
												isSwitched).clear();
									}
									if (isLeftActions) {
										hideSimulations();
									} else {
										updateSimulationsList();
									}
									break;
								// Clear-all keeps every skill but drops its level and talent
								// selections, so each talent row shows "-".
								case 6:
									if (isLeftActions) {
										for (SkillsModel skill : getSkillsList(
												isUserAttacker, isSwitched)) {
											skill.selectedLevel = null;
											skill.selectedTalentInfo = null;
										}
									} else {
										for (SkillsModel skill : getOpponentSkillsList(
												isUserAttacker, isSwitched)) {
											skill.selectedLevel = null;
											skill.selectedTalentInfo = null;
										}
									}
									if (isLeftActions) {
										hideSimulations();
									} else {
										updateSimulationsList();
									}
									break;
								// Put-general passes the side flag and getSideIndex's result to
								// controller.putGeneral; no list is rebuilt here.
								case 7:
									Bundle generalBundle = new Bundle();
									generalBundle
											.putBoolean(
													"choosen_general_for_left_side",
													isLeftActions);
									controller
											.putGeneral(
													getSideIndex(isLeftActions),
													generalBundle);
								}
								break;
							}
						}
					});
			actionsDialog.show(getChildFragmentManager(), "choose_action");
			break;
		default:
			onTabStarted();
			break;
		}
	}

	@Override
	public final void onRefresh(Bundle data) {
		super.onRefresh(data);
		// The chosen general id is taken out of the bundle before the bundle is passed on, so the
		// forwarded bundle carries only the remaining keys.
		if (data.containsKey("choosen_general")) {
			int generalId = data.getInt("choosen_general");
			data.remove("choosen_general");
			controller.loadGeneralInfo(generalId, data);
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object entity, Bundle arguments) {
		super.onViewResult(entity, arguments);
		// Only GeneralInfoEntity results are handled here. The side flag is read and removed, and
		// if the key is absent getBoolean yields false, so the general goes right. A general with
		// id 0 is ignored, which leaves the side unchanged.
		if (entity instanceof GeneralInfoEntity) {
			boolean isLeft = arguments
					.getBoolean("choosen_general_for_left_side");
			arguments.remove("choosen_general_for_left_side");
			GeneralInfo general = ((GeneralInfoEntity) entity).generalInfo;
			if (general.id != 0) {
				applyGeneral(general, isLeft);
			}
		}
	}

	/**
	 * Sets the side's general, refills its skill list from that general and rebuilds the side.
	 * With a null general, the general is cleared, but fillSkills leaves the skill list untouched.
	 */
	private void applyGeneral(GeneralInfo general, boolean isLeft) {
		if (isLeft) {
			setAttackerGeneral(general);
			List<SkillsModel> leftSkills = getSkillsList(isUserAttacker,
					isSwitched);
			fillSkills(leftSkills, general);
			hideSimulations();
		} else {
			setDefenderGeneral(general);
			List<SkillsModel> rightSkills = getOpponentSkillsList(
					isUserAttacker, isSwitched);
			fillSkills(rightSkills, general);
			updateSimulationsList();
		}
	}

	/**
	 * Merges the general's skills map (id to level key) and talents map (id to talent key) into
	 * one SkillsModel per id, dropping ids with no known definition. For example, skills {x: L2}
	 * plus talents {x: T1, y: T3} give x with level L2 and talent T1, and y with only talent T3.
	 */
	private void fillSkills(List<SkillsModel> skills, GeneralInfo general) {
		if (general != null) {
			// The list is cleared only when a general is given, so a null general keeps the old
			// skills.
			skills.clear();
			HashMap<String, SkillsModel> talentsMap = new HashMap<>();
			HashMap<String, SimulatorEntity.GeneralSkill> skillsInfoMap = getSkillsById();
			if (general.skills != null) {
				for (Map.Entry<String, String> skill : general.skills
						.entrySet()) {
					String key = skill.getKey();
					if (skillsInfoMap.containsKey(key)) {
						String levelValue = skill.getValue();
						SkillsModel item = new SkillsModel(skillsInfoMap.get(key),
								levelValue, null);
						talentsMap.put(key, item);
					}
				}
			}
			if (general.talents != null) {
				for (Map.Entry<String, String> talent : general.talents
						.entrySet()) {
					String key = talent.getKey();
					if (skillsInfoMap.containsKey(key)) {
						String talentValue = talent.getValue();
						SkillsModel item = talentsMap.get(key);
						if (item == null) {
							SimulatorEntity.GeneralSkill skillInfo = getSkillsById().get(key);
							item = new SkillsModel(skillInfo, null, talentValue);
							talentsMap.put(key, item);
						} else {
							item.selectedTalentInfo = talentValue;
						}
					}
				}
			}
			// The output order follows HashMap iteration over talentsMap, not the order of the
			// general's maps.
			for (Map.Entry<String, SkillsModel> talent : talentsMap.entrySet()) {
				skills.add(talent.getValue());
			}
		}
	}

	/**
	 * Built on first call from model.parameters, so the model must already be loaded. A duplicate
	 * id keeps the last definition, because put overwrites.
	 */
	final HashMap<String, SimulatorEntity.GeneralSkill> getSkillsById() {
		if (skillsById == null) {
			skillsById = new HashMap<>();
			for (SimulatorEntity.GeneralSkill skill : model.parameters.getGeneralSkills()) {
				skillsById.put(skill.id, skill);
			}
		}
		return skillsById;
	}

	@Override
	public final void attachTo(Bundle tabData,
			PopupView<? extends Serializable, ? extends Controller> targetTab) {
		super.attachTo(tabData, targetTab);
		// When attached to another SimulatorTab, this hands over both minimum requirements and
		// drops both adapters, so the next rebuild creates new adapters and sets them on the
		// lists.
		if ((targetTab != null)
				&& ((targetTab instanceof SimulatorTab))) {
			SimulatorTab tab = (SimulatorTab) targetTab;
			tab.setUserMinRequirements(userMinRequirements);
			tab.setOpponentMinRequirements(opponentMinRequirements);

			leftAdapter = null;
			rightAdapter = null;
		}
	}

	// The argument is ignored; the next refresh always reapplies the generals
	public static void buildSideInfo(boolean shouldReinit) {
		forceRefresh = true;
	}

	/**
	 * Holds an untyped row list in which index 0 must be a GeneralInfo or null and every later
	 * index a SkillsModel. Both getItemViewType and onBindViewHolder pick the row kind by position
	 * alone, so the casts depend on that layout.
	 */
	static final class SideAdapter extends
			RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private LayoutInflater inflater;
		private Context context;
		SideListener listener;
		boolean isLeft;
		/**
		 * The fragment replaces this list wholesale before each notify; the adapter itself never
		 * edits it.
		 */
		List<Serializable> items;

		public SideAdapter(Context context, List<Serializable> generalInfoList,
				boolean isLeft, SideListener listener) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			items = generalInfoList;
			this.context = context;
			this.listener = listener;
			this.isLeft = isLeft;
		}

		// View type 0 is the general row at the top, 1 is a skill row
		@Override
		public int getItemViewType(int position) {
			return position == 0 ? 0 : 1;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder;
			if (viewType == 0) {
				View root = inflater.inflate(R.layout.simulator_general_item,
						parent, false);
				holder = new GeneralViewHolder(root);
			} else {
				View root = inflater.inflate(R.layout.simulator_talent_item,
						parent, false);
				holder = new TalentViewHolder(root);
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			// The view type is recomputed from position, matching getItemViewType.
			int viewType = position == 0 ? 0 : 1;
			if (viewType == 0) {
				GeneralViewHolder generalHolder = (GeneralViewHolder) holder;
				GeneralInfo general = (GeneralInfo) getItem(position);
				// An empty side shows the placeholder portrait and hides the close button, level,
				// flag and crown. The change button is wired in both branches, so a general can
				// always be picked.
				if (general == null) {
					generalHolder.realPortrait
							.setImageResource(R.drawable.img_empty_portrait);
					generalHolder.portrait.setOnClickListener(null);
					generalHolder.closeButton.setVisibility(View.GONE);
					generalHolder.crown.setVisibility(View.INVISIBLE);
					generalHolder.levelText.setVisibility(View.GONE);
					generalHolder.flag.setVisibility(View.GONE);
					generalHolder.portrait
							.setImageDrawable(new ColorDrawable(
									Color.TRANSPARENT));
				} else {
					String realPortraitImage = general.img;
					// The portrait path is ImageUtil's root path joined directly with general.img.
					String path = LanguageUtils.formatText("%s%s",
							ImageUtil.getMeldeNorRootPath(),
							realPortraitImage);
					Drawable d = ImageUtil.getMeldeNorImageFromFile(context, path, 0);
					generalHolder.realPortrait.setImageDrawable(d);
					generalHolder.realPortrait
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (listener != null) {
										listener.onGeneralClick(
												SideAdapter.this, position);
									}
								}
							});
					// Emperor takes priority over heir: the emperor gets the crown and the emperor
					// border, the heir gets the inheritor crown and the regular border, and any
					// other general hides the crown but keeps the regular border.
					if (general.isEmperor) {
						generalHolder.crown.setVisibility(View.VISIBLE);
						generalHolder.crown
								.setImageResource(R.drawable.img_unit_crown);
						generalHolder.portrait
								.setImageResource(R.drawable.img_emperor_border);
					} else if (general.isHeir) {
						generalHolder.crown.setVisibility(View.VISIBLE);
						generalHolder.crown
								.setImageResource(R.drawable.img_unit_crown_inheritor);
						generalHolder.portrait
								.setImageResource(R.drawable.img_great_man_border);
					} else {
						generalHolder.crown.setVisibility(View.INVISIBLE);
						generalHolder.portrait
								.setImageResource(R.drawable.img_great_man_border);
					}

					generalHolder.closeButton.setVisibility(View.VISIBLE);
					generalHolder.closeButton
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (listener != null) {
										listener.onClearSide(isLeft);
									}
								}
							});

					generalHolder.levelText.setVisibility(View.VISIBLE);
					generalHolder.levelText.setText(String
							.valueOf(general.level));
					generalHolder.flag.setVisibility(View.VISIBLE);
				}
				generalHolder.changeButton
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.onSelectGeneral();
								}
							}
						});
			} else {
				TalentViewHolder talentHolder = (TalentViewHolder) holder;
				final SkillsModel model = (SkillsModel) getItem(position);
				// These are the same three non-talent ids as in onSkillClick. For them the info
				// group is set INVISIBLE rather than GONE, so the row keeps its space.
				boolean isTalent = !model.id.equals("emperor")
						&& !model.id.equals("heir")
						&& !model.id.equals("disgraceful");
				Drawable icon = ImageUtil.getSkillsImage(model.id, isTalent,
						context);
				talentHolder.icon.setImageDrawable(icon);
				if (isTalent) {
					talentHolder.infoGroup.setVisibility(View.VISIBLE);
					String levelText = "-";
					// selectedLevel is a key into model.levels, and without a key or levels the
					// text stays "-". For a percentage skill, a value of 5 shows "+5%", 0 shows
					// "0%" and -3 shows "-3%"; a non-percentage skill shows the bare number, for
					// example "5".
					if ((model.selectedLevel != null)
							&& (model.levels != null)
							&& (model.levels.size() > 0)) {
						Integer levelEntry = model.levels
								.get(model.selectedLevel);
						// A selected level key missing from levels is shown as 0.
						int levelValue = levelEntry == null ? 0 : levelEntry.intValue();
						levelText = model.isPercentage ? levelValue > 0 ? LanguageUtils
								.formatText("+%d%%",
										new Object[] { Integer
												.valueOf(levelValue) }) : LanguageUtils
								.formatText("%d%%",
										new Object[] { Integer
												.valueOf(levelValue) })
								: LanguageUtils.formatText("%d", new Object[] { Integer.valueOf(levelValue) });
					}
					talentHolder.levelCount.setText(levelText);
					String talentValue = "-";
					// Talent text follows the same rules using selectedTalentInfo and talentInfo,
					// and a missing key also counts as 0, for example "0%" on a percentage skill.
					if ((model.selectedTalentInfo != null)
							&& (model.talentInfo != null)
							&& (model.talentInfo.size() > 0)) {
						Integer simulatorTalentInfo = model.talentInfo
								.get(model.selectedTalentInfo);
						if (simulatorTalentInfo == null) {
							simulatorTalentInfo = 0;
						}
						talentValue = model.isPercentage ? simulatorTalentInfo
								.intValue() > 0 ? LanguageUtils.formatText(
										"+%d%%", simulatorTalentInfo) : LanguageUtils
								.formatText("%d%%", simulatorTalentInfo) : LanguageUtils
								.formatText("%d", simulatorTalentInfo);
					}
					talentHolder.talentCount.setText(talentValue);
				} else {
					talentHolder.infoGroup.setVisibility(View.INVISIBLE);
				}
				// Both row handlers pass the bind-time position, and removal also passes this
				// adapter's own side flag to onRemoveSkill.
				talentHolder.icon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onSkillClick(SideAdapter.this, position);
						}
					}
				});
				talentHolder.closeButton
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.onRemoveSkill(SideAdapter.this,
											position, isLeft);
								}
							}
						});
			}
		}

		@Override
		public int getItemCount() {
			// A null item list counts as empty.
			return items == null ? 0 : items.size();
		}

		public Object getItem(int position) {
			// There is no bounds check; callers pass positions from rows that have been bound.
			return items.get(position);
		}

		/**
		 * Callbacks from the row views back to the fragment; the adapter checks for a null
		 * listener before each call.
		 */
		public interface SideListener {
			public abstract void onSelectGeneral();

			public abstract void onClearSide(boolean isLeft);

			public abstract void onGeneralClick(SimulatorFragment.SideAdapter adapter, int position);

			public abstract void onRemoveSkill(SimulatorFragment.SideAdapter adapter, int position, boolean isLeft);

			public abstract void onSkillClick(SimulatorFragment.SideAdapter adapter, int position);
		}

		/**
		 * Caches the general row's views: portrait receives the border or transparent drawable,
		 * while realPortrait receives the general's loaded image.
		 */
		private static final class GeneralViewHolder extends RecyclerView.ViewHolder {
			protected ImageView portrait;
			protected ImageView realPortrait;
			protected ImageButton closeButton;
			protected ImageButton changeButton;
			protected TextView levelText;
			protected ImageView crown;
			protected ImageView flag;

			public GeneralViewHolder(View root) {
				super(root);
				portrait = ((ImageView) root
						.findViewById(R.id.general_image));
				realPortrait = ((ImageView) root
						.findViewById(R.id.general_image_real));
				closeButton = ((ImageButton) root
						.findViewById(R.id.close_button));
				changeButton = ((ImageButton) root
						.findViewById(R.id.change_button));
				levelText = ((TextView) root.findViewById(R.id.general_level));
				crown = ((ImageView) root.findViewById(R.id.crown));
				flag = ((ImageView) root.findViewById(R.id.general_flag));
			}
		}

		/**
		 * Caches the skill row's views; infoGroup is the box that is shown or hidden by talent
		 * status and that holds the level and talent texts' visibility.
		 */
		private static final class TalentViewHolder extends RecyclerView.ViewHolder {
			protected ImageView icon;
			protected ImageButton closeButton;
			protected TextView talentCount;
			protected TextView levelCount;
			protected RelativeLayout infoGroup;

			public TalentViewHolder(View root) {
				super(root);
				icon = ((ImageView) root.findViewById(R.id.talent_icon));
				closeButton = ((ImageButton) root
						.findViewById(R.id.close_button));
				talentCount = ((TextView) root.findViewById(R.id.talent_count));
				levelCount = ((TextView) root.findViewById(R.id.level_count));
				infoGroup = ((RelativeLayout) root.findViewById(R.id.info_group));
			}
		}
	}
}
