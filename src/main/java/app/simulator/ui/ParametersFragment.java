/*
 * Shows the simulator's parameters for each side in two RecyclerView lists and lets the user pick
 * a value for any of them in a chooser dialog. onRefreshUi recomputes totals and parameter lists
 * for both sides and clamps them, then pushes the lists into adapters that are built lazily and
 * afterwards only updated in place. ParametersAdapter turns each ParametersModel into an icon plus
 * a formatted value, choosing the format by parameter id, and hooks the icon to
 * ParameterClickListener. showParamValueDialog builds the option list for an id and returns the
 * choice through ParameterValueDialogListener. The value encodings in the two places must agree:
 * for example, a stored 1 shows as 5% in both.
 */
package app.simulator.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.play_billing.SplashMusicAndSimulatorIcons;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;
import org.pelrirel.android.v6.util.LocaleManager;
import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.model.RecordData;

public class ParametersFragment extends AbstractSimulatorFragment {

	/**
	 * Each adapter is created by the first refresh and reused afterwards. A null value makes the
	 * next refresh build a fresh adapter and attach it to its RecyclerView.
	 */
	public ParametersAdapter attackerAdapter;
	public ParametersAdapter defenderAdapter;

	@Override
	public final void onChildLayoutReady(View view) {
		// This tab starts with the accounts info area collapsed at once, with zero duration. The
		// add buttons for both sides are removed from layout, so only existing parameters can be
		// edited here.
		super.onChildLayoutReady(view);
		collapseAndHide(accountsInfoLayout, 0L);
		handleButton.setImageResource(R.drawable.simulator_open_handle);
		addAttackerButton.setVisibility(View.GONE);
		addDefenderButton.setVisibility(View.GONE);
	}

	@Override
	public final void onTabSwitched(Bundle extras, TabChild<? extends Serializable, ? extends Presenter> prevOpened) {
		super.onTabSwitched(extras, prevOpened);
		// When coming from another simulator tab, this hands the current bonus sets to that
		// fragment. It also drops both adapters, so the next refresh rebuilds them against the
		// current model instead of updating the old ones in place.
		if (prevOpened instanceof AbstractSimulatorFragment) {
			AbstractSimulatorFragment prevOpenedFragment = (AbstractSimulatorFragment) prevOpened;
			prevOpenedFragment.primaryBonuses = primaryBonuses;
			prevOpenedFragment.secondaryBonuses = secondaryBonuses;
			attackerAdapter = null;
			defenderAdapter = null;
		}
	}

	@Override
	public final void onRefreshUi() {
		// Totals and lists are built and clamped for both sides before the adapters are refreshed,
		// because refreshAttackerList and refreshDefenderList read the lists that these steps
		// produce.
		super.onRefreshUi();
		updateTotals(true);
		updateTotals(false);
		buildParameterList(true);
		buildParameterList(false);
		clampParameters(-1, true);
		clampParameters(-1, false);
		refreshAttackerList();
		refreshDefenderList();
	}

	@Override
	public final void onClick(View view) {
		super.onClick(view);
		// Any view other than the two side action buttons just re-enables the root view. An action
		// button opens a one-entry dialog, clear-all tagged 6, whose listener remembers which side
		// was tapped.
		if (view.getId() != R.id.attacker_actions && view.getId() != R.id.defender_actions) {
			enableViewRoot();
			return;
		}
		final boolean isAttacker = view.getId() == R.id.attacker_actions;
		ActionSelectDialog dialog = ActionSelectDialog.create(Arrays.asList(
				new ActionSelectDialog.ActionItem(R.string.simulator_clear_all, 6)));
		dialog.listener = new ClearAllDialogListener(this, isAttacker);
		dialog.show(getChildFragmentManager(), "choose_action");
	}

    /**
     * Builds the attacking side's adapter on first use. Later calls keep the same adapter and
     * click wiring, swap in a list fetched again for the current isUserAttacker and sidesSwapped
     * flags, and redraw every row.
     */
    public final void refreshAttackerList() {
		if (attackerAdapter == null) {
			attackerAdapter = new ParametersAdapter(getContext(), getParameterList(isUserAttacker, sidesSwapped),
                    new SideContext(this, true),
					model.getParameters(), true);
            attackerList.setAdapter(attackerAdapter);
        } else {
            List<ParametersModel> parameterList = getParameterList(isUserAttacker, sidesSwapped);
            attackerAdapter.items = parameterList;
            attackerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Works the same as refreshAttackerList for the defending side, but fetches through
     * getAlternateParameterList with the same two flags.
     */
    public final void refreshDefenderList() {
		if (defenderAdapter == null) {
			defenderAdapter = new ParametersAdapter(getContext(), getAlternateParameterList(isUserAttacker, sidesSwapped),
                    new SideContext(this, false),
					model.getParameters(), false);
            defenderList.setAdapter(defenderAdapter);
        } else {
            List<ParametersModel> parameterList = getAlternateParameterList(isUserAttacker, sidesSwapped);
            defenderAdapter.items = parameterList;
            defenderAdapter.notifyDataSetChanged();
        }
    }

	/**
	 * Holds the icon, checkbox image and value text of one parameter row, looked up once when the
	 * row is inflated.
	 */
	public static final class ParameterViewHolder extends RecyclerView.ViewHolder {
		public final ImageView imageView, checkBox;
		public final TextView nameText;

		public ParameterViewHolder(View itemView) {
			super(itemView);
			imageView = itemView.findViewById(R.id.parameter_image);
			checkBox = itemView.findViewById(R.id.ckeck_box);
			nameText = itemView.findViewById(R.id.name);
		}
	}

	/**
	 * items is public and replaced directly by the refresh methods. defaults supplies the terrain
	 * and formation tables used to turn stored ids into display names.
	 */
	public static final class ParametersAdapter extends RecyclerView.Adapter {

		public final LayoutInflater inflater;
		public List<ParametersModel> items;
		public final SimulatorEntity.DefaultParameters defaults;
        public final SideContext listener;
		public final boolean isAttacker;

        public ParametersAdapter(Context context, List items, SideContext listener,
								 SimulatorEntity.DefaultParameters defaultParams, boolean isAttacker) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
            this.listener = listener;
			this.defaults = defaultParams;
			this.isAttacker = isAttacker;
		}
		
		@Override
		public int getItemCount() {
			// A null list counts as empty, so no rows are bound.
			return items == null ? 0 : items.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = inflater.inflate(R.layout.simulator_parameters_item, parent, false);
			return new ParameterViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ParameterViewHolder holderView = (ParameterViewHolder) holder;
			final ParametersModel parameter = items.get(position);

			// Right-only parameters are hidden in the attacking list and left-only ones in the
			// defending list by giving the row zero height. The rows stay in the adapter, so
			// positions still match the items indices that the click listener uses.
			if ((isAttacker && parameter.isRightOnly()) || (!isAttacker && parameter.isLeftOnly())) {
				holderView.itemView.getLayoutParams().height = 0;
				return;
			}

			View itemView = holderView.itemView;
			ImageView img = holderView.imageView;
			ImageView chkBox = holderView.checkBox;
			TextView name = holderView.nameText;

			// Recycled rows may have been collapsed by an earlier bind, so the height is restored
			// on every bind. For the same reason the checkbox is reset to gone before the
			// id-specific branches run.
			itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			String paramId = parameter.getId();

			img.setImageResource(SplashMusicAndSimulatorIcons.parameterIconRes(paramId));

			chkBox.setVisibility(View.GONE);

			String paramValue = "";
			if (paramId.equals("terrain")) {
				// Terrain and formation values are ids. The shown text is the name of the entry
				// whose id equals the current value as a string, and it stays empty if no entry
				// matches.
				SimulatorEntity.Terrain[] terrains = defaults.getTerrains();
				for (SimulatorEntity.Terrain terrain : terrains) {
					if (String.valueOf(parameter.getCurrentValue()).equals(terrain.getId())) {
						paramValue = terrain.getName();
						break;
					}
				}

				//center the text
				name.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

			} else if (paramId.equals("formation")) {
				SimulatorEntity.Formation[] formations = defaults.getFormations();
				for (SimulatorEntity.Formation formation : formations) {
					if (String.valueOf(parameter.getCurrentValue()).equals(formation.getId())) {
						paramValue = formation.getName();
						break;
					}
				}

				name.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

			} else if (paramId.equals("premium")
					|| paramId.equals("fortressBroken")
					|| paramId.equals("capital")) {
				//place checkbox and change layout
				chkBox.setVisibility(View.VISIBLE);
				// The premium, fortressBroken and capital flags show the parameter's name
				// left-aligned beside a checkbox, which is on only when the value is exactly 1.
				name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				paramValue = parameter.getName();
				if (parameter.getCurrentValue() == 1) {
					chkBox.setImageResource(R.drawable.img_message_checkbox_on);
				} else {
					chkBox.setImageResource(R.drawable.img_message_checkbox_off);
				}
			} else if (paramId.equals("12")
					|| paramId.equals("13")
					|| paramId.equals("14")
					|| paramId.equals("15")
					|| paramId.equals("16")) {
				// With sessionActive, a value of 1 shows as 18%, and anything else as 0%. Otherwise
				// the value is the percent itself.
				int emperorBonusPct = !PelriRelV6App.sessionActive ? parameter.getCurrentValue()
						: parameter.getCurrentValue() == 1 ? 18 :  0;
				// This matches the options in showParamValueDialog: with the session flag set,
				// only stored values 0 and 1 are offered, labelled 0% and 18%.
				paramValue = String.format("%d%%", emperorBonusPct);

				name.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

			} else if (paramId.equals("attacker_wonder_bonus")
					|| paramId.equals("defender_wonder_bonus")
					|| paramId.equals("5011")) {
				// These ids store the percent itself. They are tested before the generic bonus
				// branch because both wonder ids also contain "bonus" and would otherwise be read
				// as levels.
				paramValue = String.format("%d%%", parameter.getCurrentValue());

				name.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

			} else if (paramId.contains("bonus")) {
				// Any other id containing "bonus" stores a level: 1 shows 5%, 2 shows 10%, and any
				// other value shows 0%. This matches the bonus_27 to bonus_30 options offered in
				// showParamValueDialog.
				int value = parameter.getCurrentValue();
				int bonusValue = 0;
				if (value == 1) {
					bonusValue = 5;
				} else if (value == 2) {
					bonusValue = 10;
				}
				paramValue = String.format("%d%%", bonusValue);

				name.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

			} else if (paramId.equals("27")
					|| paramId.equals("morale_penalty")) {
				// These ids, like the default branch, show the raw number without a percent sign.
				paramValue = String.valueOf(parameter.getCurrentValue());

				name.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

			} else {
				paramValue = String.valueOf(parameter.getCurrentValue());

				name.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			}

			name.setText(paramValue);
			// Only the icon takes clicks, and its listener gets this adapter and the position at
			// bind time.
			img.setOnClickListener(new ParameterClickListener(this, position));
		}
	}



	/**
	 * Collects the selectable values for the parameter id as RecordData entries of value, label
	 * and whether it is selected; the entry equal to the current value is marked. Then it opens a
	 * ParameterChooserDialog whose listener applies the choice to the fragment, adapter and row
	 * position. An id with no matching case leaves the list empty, and the dialog still opens.
	 */
	public static void showParamValueDialog(final ParametersFragment fragment, ParametersAdapter adapter, int pos, ParametersModel parameter,
											String id, int imageResId, final boolean isAttacker) {
		final ArrayList<RecordData> options = new ArrayList<RecordData>();
		int startIdx, endIdx;
		boolean selected;
		String name;

		switch (id) {
			case "terrain":
				SimulatorEntity.Terrain[] terrains = fragment.model.getParameters().getTerrains();
				for (SimulatorEntity.Terrain terrain : terrains) {
					// Terrain and formation ids become the option values through Integer.parseInt,
					// so an id that is not a number throws NumberFormatException here.
					int value = Integer.parseInt(terrain.getId());
					name = terrain.getName();
					selected = String.valueOf(parameter.getCurrentValue()).equals(terrain.getId());
					options.add(new RecordData(value, name, selected));
				}
				break;

			case "formation":
				SimulatorEntity.Formation[] formations = fragment.model.getParameters().getFormations();
				for (SimulatorEntity.Formation formation : formations) {
					int value = Integer.parseInt(formation.getId());
					name = formation.getName();
					selected = String.valueOf(parameter.getCurrentValue()).equals(formation.getId());
					options.add(new RecordData(value, name, selected));
				}
				break;

			case "attacker_wonder_bonus":
			case "defender_wonder_bonus":
                startIdx = 0;
                endIdx = 20;
				int step = 2;

				// Steps of 2 from 0 to 20 inclusive give 11 options: 0%, 2% and so on up to 20%.
				for (int i = startIdx; i <= endIdx; i += step) {
					int value = i;
					name = LocaleManager.formatLocalized("%d%%", i);
					selected = parameter.getCurrentValue() == i;
					options.add(new RecordData(value, name, selected));

				}
				break;

			case "12":
			case "13":
			case "14":
			case "15":
			case "16":
	            startIdx = 0;
				endIdx = 36;
				// With the session flag set there are only two options, value 0 labelled 0% and
				// value 1 labelled 18%. Otherwise values 0 to 36 each label their own percent,
				// giving 37 options.
				if (PelriRelV6App.sessionActive) {
					name = LocaleManager.formatLocalized("%d%%", 0);
					options.add(new RecordData(0, name, parameter.getCurrentValue() == 0));

					name = LocaleManager.formatLocalized("%d%%", 18);
					options.add(new RecordData(1, name, parameter.getCurrentValue() == 1));
					break;
				} else {
					for (int i = startIdx; i <= endIdx; i++) {
						int value = i;
						name = LocaleManager.formatLocalized("%d%%", i);
						selected = parameter.getCurrentValue() == i;
						options.add(new RecordData(value, name, selected));
					}
					break;
				}
			case "5011":
				startIdx = 0;
				endIdx = 6;
				// Values 0 to 6 inclusive give seven options, each labelled as its own percent.
				for (int i = startIdx; i <= endIdx; i++) {
					int value = i;
					name = LocaleManager.formatLocalized("%d%%", i);
					selected = parameter.getCurrentValue() == i;
					options.add(new RecordData(value, name, selected));
				}
				break;
			case "27":
				// upper bound is the parameter's max value, or the last level when it has none
				endIdx = fragment.model.getParameters().getRequirements().getMaxByFortressLevel().length - 1;
				// For example, a table of 21 levels with an effective max of 0 gives the range min
				// to 20, while an effective max of 12 gives min to 12. If the min is above the
				// end, the list is empty.
				if (parameter.getEffectiveMaxValue() != 0) {
					endIdx = parameter.getEffectiveMaxValue();
				}
				startIdx = parameter.getEffectiveMinValue();

				for (int i = startIdx; i <= endIdx; i++) {
					int value = i;
					name = String.valueOf(i);
					selected = parameter.getCurrentValue() == i;
					options.add(new RecordData(value, name, selected));
				}
				break;

			case "bonus_27":
			case "bonus_28":
			case "bonus_29":
			case "bonus_30":
				// Stored levels 0, 1 and 2 are offered with the labels 0%, 5% and 10%.
				name = LocaleManager.formatLocalized("%d%%", 0);
				options.add(new RecordData(0, name, parameter.getCurrentValue() == 0));

				name = LocaleManager.formatLocalized("%d%%", 5);
				options.add(new RecordData(1, name, parameter.getCurrentValue() == 1));

				name = LocaleManager.formatLocalized("%d%%", 10);
				options.add(new RecordData(2, name, parameter.getCurrentValue() == 2));
				break;

			case "morale_penalty":
				// The range runs from the parameter's effective min up to a fixed 10; a min above
				// 10 yields no options.
				startIdx = parameter.getEffectiveMinValue();
				endIdx = 10;
				for (int i = startIdx; i <= endIdx; i++) {
					int value = i;
					name = String.valueOf(i);
					selected = parameter.getCurrentValue() == i;
					options.add(new RecordData(value, name, selected));
				}
				break;
			default:
				break;

		}


		// The dialog gets a positive button with the select label, the scrollable chooser layout
		// and the parameter's name as its title.
		final Bundle args = androidx.documentfile.provider.BundlesAndRows.intAndBooleanBundle("positive_bnt_txt_id", R.string.attack_select,
				"positive_bnt", true);
		args.putString("title_txt", parameter.getName());
		args.putInt("layout_r_id_scrollable", R.layout.simulator_choose_param_value_dialog);
		final ParameterChooserDialog chooser = DialogFactory.createDialog(ParameterChooserDialog.class, args, null);

		// These fields are assigned on the created instance before show, so the dialog has the
		// parameter, icon, options and listener when it displays.
		chooser.parameters = parameter;
		chooser.imageResId = imageResId;
		chooser.options = options;
		// listener
		chooser.listener = new ParameterValueDialogListener(fragment, parameter, isAttacker, adapter, pos);
		chooser.show(fragment.getChildFragmentManager(), "choose_param_value_dialog");
	}



}
