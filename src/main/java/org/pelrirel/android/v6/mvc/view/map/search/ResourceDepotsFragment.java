/*
 * Lists resource depots in a two-column grid and lets the user filter them with two pickers, one
 * for resource type and one for a category (all, vacant, enemy, personal, alliance). Each picker's
 * choice is stored as an Integer tag on its EditText, and a missing tag counts as 0. Every reload
 * request passes the pair (type, category) to the controller. Results come back through
 * onDataLoaded, which either rebinds the adapter or handles a recall result. Row buttons start an
 * attack service, confirm a recall, or open the depot through a service. The layout is disabled at
 * the start of each click and re-enabled once handling ends.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.DestroyBundleFactory;
import app.callbacks4.AttackCallback;
import app.callbacks4.RalsaLioCallback;
import app.callbacks4.ResourceDepotsLoader;
import drawables.BitmapImageDrawable;
import app.controller.ScreenNavigator;
import app.ui3.PickerDialog;
import app.ralsalio.dialog.RecallTimeDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.map.search.ResourceDepotsSearchEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.ResourceDepotsSearchEntity.RalsaLio;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RecallResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.BitmapUtils;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Resource depots view.
 */
public class ResourceDepotsFragment extends
		AbstractView<ResourceDepotsSearchEntity, ResourceDepotsLoader>
		implements View.OnClickListener, DestroyBundleFactory.AdFragmentHost {

	/**
	 * Holds the chosen type value as an Integer tag, which stays null until the first pick; the
	 * text shows the chosen label.
	 */
	public EditText typePicker;

	/**
	 * Holds the chosen category value as an Integer tag in the same way as typePicker.
	 */
	public EditText sortPicker;

	public RecyclerView depotsRecycler;

	/**
	 * Created once in onChildLayoutReady; showDepots replaces its list and notifies it.
	 */
	public ResourceDepotsAdapter depotsAdapter;

	/**
	 * Shown in place of the grid when a search result carries no depot array.
	 */
	public TextView emptyView;

	// Accessors that let the listener classes of this screen reach the controller.
	public static ScreenNavigator getControllerForRecall(ResourceDepotsFragment fragment) {
		// The cast only succeeds if the controller is also a ScreenNavigator; otherwise it throws
		// ClassCastException.
		return (ScreenNavigator) fragment.controller;
	}

	public static ScreenNavigator getControllerForTypePicker(ResourceDepotsFragment fragment) {
		return (ScreenNavigator) fragment.controller;
	}

	public static ScreenNavigator getControllerForSortPicker(ResourceDepotsFragment fragment) {
		return (ScreenNavigator) fragment.controller;
	}

	@Override
	public final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public final String getTitle() {
		return  getString(R.string.resource_depots_title);
	}

	/**
	 * Routes by the runtime type of data; null or any other type only re-enables. Every path ends
	 * by re-enabling the layout, which closes out the disabling done in onClick and
	 * onRestoreState.
	 */
	@Override
	public final void onDataLoaded(Bundle savedInstanceState, Object data) {
		if (data != null) {
			if (data instanceof ResourceDepotsSearchEntity) {
				showDepots((ResourceDepotsSearchEntity) data);
			} else if (data instanceof RecallResultEntity) {
				RecallResultEntity result = ((RecallResultEntity) data);
				showModelMessages(result);
				// Messages are shown for every recall result, but the recall-time dialog appears
				// only when the result asks for it.
				if (result.shouldShowRecallDialog()) {
					RecallTimeDialog dialog = RecallTimeDialog.newInstance(result.getRecallTimes());
					dialog.addDismissListener(new RecallDismissListener(this));
					dialog.show(mCallbackSafeFragmentManager,
							"RecallDialog");
				}
			}
		}
		resetState();
		enableLayout();
	}

	public final boolean isBackEnabled() {
		return false;
	}

	@Override
	public final void onClick(View view) {
		// Every branch starts with the layout disabled. Branches that finish at once re-enable it
		// directly, picker branches wait for the dialog to be dismissed, and the attack and view
		// branches leave it disabled here.
		disableLayout();
		disableLayout();
		if(view.getId() == R.id.type_picker) {//openTypePickerDialog

			showPickerDialog(0);

		} else if (view.getId() == R.id.sort_picker) {//openSortPickerDialog

			showPickerDialog(1);

		} else if (view.getId() == R.id.action_primary) {//primaryAction

            // The tag holds the RalsaLio set in onBindViewHolder; action_view holds an Integer id
            // instead.
            RalsaLio depot = (RalsaLio) view.getTag();

            byte actionType = depot.getActionType();

            // These codes match the icons in onBindViewHolder: 1 is gather, 2 is attack, 4 is
            // recall, and type 3 rows hide the button.
            if (actionType == 1 || actionType == 2) {

                int id = depot.getId();
                long maxArmyCount = depot.getMaxArmyCount();
                // The status value is the same action type (1 or 2), sent as
                // resource_depot_status.
                byte status = depot.getActionType();
                Bundle bundle = new Bundle();
                // For example, depot 57 with an army cap of 3000 gives attack_target_id "57" and
                // max_army_count 3000; the other entries are fixed for every depot.
                bundle.putString("attack_target_id", String.valueOf(id));
                bundle.putInt("attack_holding_type", 10);
                bundle.putBoolean("attack_from_global_map", true);
                bundle.putBoolean("turn_into_dormelix_attack_annex", true);
                bundle.putInt("attack_type", 12);
                bundle.putLong("max_army_count", maxArmyCount);
                bundle.putInt("resource_depot_status", status);
                // The load runs asynchronously, and the layout is not re-enabled in this branch.
                AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                        new AttackCallback(bundle, controller.navigationListener)).load();

            } else if (actionType == 4) {

                final int id = depot.getId();
                // The listener keeps the depot id for the recall request. The layout is re-enabled
                // right after the dialog is shown, not when it is dismissed.
                RalsaLioRecallListener listener = new RalsaLioRecallListener(this, id);
                DialogFactory.createResDialog(DialogScreen.DialogType.CONFIRMATION, R.string.recall_confirmation, listener)
                        .show(getChildFragmentManager(), "confirmDialog");
                resetState();
                enableLayout();
            } else {
                resetState();
                enableLayout();
            }

        }
		else if(view.getId() == R.id.action_view) {

            // Unboxes the Integer id that onBindViewHolder stored on the view button.
            final int id = (Integer) view.getTag();
            ((ResourceDepotsService) AsyncServiceFactory.createAsyncService(ResourceDepotsService.class,
                    new RalsaLioCallback(controller.navigationListener))).openRalsaLio(id);

        } else {
			resetState();
			enableLayout();
		}

	}

    /**
     * Type 0 selects the resource-type picker and 1 the category picker. Both read and write their
     * EditText tags, so the preselection and the reload always use the latest stored values.
     */
    public final void showPickerDialog(final int type) {
        int titleRes = type == 0 ? R.string.type : R.string.army;

        PickerDialogValue[] values;
        // The previous tag value becomes the preselected entry, and 0 (All) is used when nothing
        // has been picked yet.
        int lastSelected = 0;

        if (type == 0 && typePicker.getTag() != null) {
            lastSelected = (Integer) typePicker.getTag();
        } else if (type == 1 && sortPicker.getTag() != null) {
            lastSelected = (Integer) sortPicker.getTag();
        }

        // List order differs from value order (Personal carries 4 and Alliance 3, Iron 3 is listed
        // before Stone 2), so the value is stored, never the list position.
        if (type == 1) {
            values = new PickerDialogValue[] {
                    new PickerDialogValue(getString(R.string.all), 0),
                    new PickerDialogValue(getString(R.string.vacant), 1),
                    new PickerDialogValue(getString(R.string.wars_enemy), 2),
                    new PickerDialogValue(getString(R.string.missions_tab_personal), 4),
                    new PickerDialogValue(getString(R.string.missions_tab_alliance), 3)
            };
        } else {
            values = new PickerDialogValue[] {
                    new PickerDialogValue(getString(R.string.all), 0),
                    new PickerDialogValue(getString(R.string.black_market_subtab_wood), 1),
                    new PickerDialogValue(getString(R.string.black_market_subtab_iron), 3),
                    new PickerDialogValue(getString(R.string.black_market_subtab_stone), 2)
            };
        }

        PickerDialog picker = DialogFactory.createPickerDialogRes(titleRes,
                R.string.command_center_deployment_set,
                values,
                lastSelected,
                new BaseDialog.DialogButtonListener() {
                    @Override
                    public final void onDialogButtonClick(BaseDialog dialog, Bundle args, int button) {
                        // The chosen entry comes back as a parcelable under "result".
                        PickerDialogValue result = (PickerDialogValue) args.getParcelable("result");
                        int value = result.value;
                        String text = result.text;
                        // Each pick stores its own value and reloads with the other picker's
                        // current value. For example, choosing Iron (3) while the category tag is
                        // 1 calls loadResourceDepots2(3, 1).
                        if (type == 0) {
                            typePicker.setTag(Integer.valueOf(value));
                            typePicker.setText(text);
                            int sortValue = 0;
                            if (sortPicker.getTag() != null) {
                                sortValue = (Integer) sortPicker.getTag();
                            }

                            ((ResourceDepotsLoader) getControllerForTypePicker(ResourceDepotsFragment.this))
                                    .loadResourceDepots2(value, sortValue);

                        } else if (type == 1) {

                            sortPicker.setTag(Integer.valueOf(value));
                            sortPicker.setText(text);
                            int typeValue = 0;
                            if (typePicker.getTag() != null) {
                                typeValue = (Integer) typePicker.getTag();
                            }

                            ((ResourceDepotsLoader) getControllerForSortPicker(ResourceDepotsFragment.this))
                                    .loadResourceDepots2(typeValue, value);
                        }

                    }
                });
        // Dismissal re-enables the layout whether or not a value was picked.
        picker.addDismissListener(new BaseDialog.DialogDismissListener() {
            @Override
            public final void onDismissed(DialogInterface dialog) {
                resetState();
                enableLayout();
            }
        });
        picker.show(getFragmentManager(), "dialog");
    }

	/**
	 * Caches the child views of one resource_depot_item so binding avoids repeated lookups.
	 */
	public static final class RalsaLioViewHolder extends RecyclerView.ViewHolder {
		public final TextView depotName;
		public final ImageView depotTypeIcon;
		public final ImageView depotImage;
		public final TextView depotLevel;
		public final TextView depotDistance;
		public final TextView depotAmount;
		public final ImageView actionPrimary;
		public final ImageView actionView;
		public final View actionsDivider;
		public final View underAttackMark;
		// used to allocate space when there are no globe/action buttons
		public final View endSpace;

		public RalsaLioViewHolder(View itemView) {
			super(itemView);

			depotName = (TextView) itemView.findViewById(R.id.depot_name);
			depotTypeIcon = (ImageView) itemView.findViewById(R.id.depot_type);
			depotImage = (ImageView) itemView.findViewById(R.id.depot_image);
			depotLevel = (TextView) itemView.findViewById(R.id.depot_level);
			depotDistance = (TextView) itemView.findViewById(R.id.depot_distance);
			depotAmount = (TextView) itemView.findViewById(R.id.depot_amount);
			actionPrimary = (ImageView) itemView.findViewById(R.id.action_primary);
			actionView = (ImageView) itemView.findViewById(R.id.action_view);
			actionsDivider = itemView.findViewById(R.id.actions_divider);
			underAttackMark = itemView.findViewById(R.id.under_attack);
			endSpace = itemView.findViewById(R.id.end_space);
		}
	}

	/**
	 * Binds the depot list to grid cells; clickListener is the fragment, and density is passed to
	 * BitmapUtils when row images load.
	 */
	public static final class ResourceDepotsAdapter extends
			RecyclerView.Adapter<RalsaLioViewHolder> {

		public List<ResourceDepotsSearchEntity.RalsaLio> depots;

		public View.OnClickListener clickListener;

		public int density;

		@Override
		public final int getItemCount() {
			return (depots == null || depots.size() == 0) ? 0 : depots.size();
		}

		@Override
		public final void onBindViewHolder(RalsaLioViewHolder holder,
				int position) {
			// The depot type drives the name colour, the flag icon and the image path below.
			RalsaLio depot = depots.get(position);
			int type = depot.getType();

			holder.depotName.setText(depot.getName());
			View nameView = holder.depotName;
			Context context = nameView.getContext();
			int color;
			if (type == 1) {
				color = ContextCompat.getColor(context, R.color.NOMAD_CAMP_CONQUERORS);
			} else if (type == 2) {
				color = ContextCompat.getColor(context, R.color.NOMAD_CAMP_EXCLUSIVE);
			} else if (type == 3) {
				color = ContextCompat.getColor(context, R.color.NOMAD_CAMP_DESTROYERS);
			} else {
				color = ContextCompat.getColor(context, R.color.TextColorInDefaultBackground);
			}
			// the name background uses the type colour at 80% of its alpha
			nameView.setBackgroundColor(Color.argb(Math.round(Color.alpha(color) * 0.8f), Color.red(color),
					Color.green(color), Color.blue(color)));

			// Type 1 maps to wood, 2 to stone and 3 to iron; any other type passes resource id 0.
			int flagRes = type == 1 ? R.drawable.resource_flag_wood
					: type == 2 ? R.drawable.resource_flag_stone
					: type == 3 ? R.drawable.resource_flag_iron : 0;
			holder.depotTypeIcon.setImageResource(flagRes);

			// For example, type 3 gives "village/stage_1/d_2.png", and types other than 2 and 3
			// use d_1.
			String imagePath = androidx.browser.browseractions.StringsAndLists.concat("village/stage_1/",
					type == 2 ? "d_3" : type == 3 ? "d_2" : "d_1", ".png");
			Bitmap bitmap = BitmapUtils.loadBitmap(density, imagePath);
			ImageView depotImage = holder.depotImage;
			// When loading fails or the bitmap is recycled, the ImageView keeps whatever drawable
			// it already had.
			if (bitmap != null && !bitmap.isRecycled()) {
				depotImage.setImageDrawable(new BitmapImageDrawable(bitmap));
			}

			holder.depotLevel.setText(String.valueOf(depot.getLevel()));
			Integer distance = depot.getDistance();
			holder.depotDistance.setText(NumberUtils.wholeFormat.format(distance));
			holder.depotAmount.setText(NumberUtils.formatCompact(depot.getAmount()));

			// Action types outside 1 to 4 change neither the visibility nor the icon, so a reused
			// holder keeps its earlier state.
			byte actionType = depot.getActionType();
			ImageView actionPrimary = holder.actionPrimary;
			if (actionType == 1) {
				setActionsVisible(holder, View.VISIBLE);
				actionPrimary.setImageResource(R.drawable.action_gather);
			} else if (actionType == 2) {
				setActionsVisible(holder, View.VISIBLE);
				actionPrimary.setImageResource(R.drawable.attack);
			} else if (actionType == 3) {
				setActionsVisible(holder, View.GONE);
			} else if (actionType == 4) {
				if (depot.isRecallable()) {
					setActionsVisible(holder, View.VISIBLE);
					actionPrimary.setImageResource(R.drawable.action_recall);
				} else {
					setActionsVisible(holder, View.GONE);
				}
			}

			// Both branches set the alpha and the mark explicitly, because holders are reused
			// across rows.
			if (depot.isUnderAttack()) {
				depotImage.setAlpha(0.5f);
				holder.underAttackMark.setVisibility(View.VISIBLE);
			} else {
				depotImage.setAlpha(1.0f);
				holder.underAttackMark.setVisibility(View.GONE);
			}

			// onClick reads these tags back: the whole depot on the primary button and only the id
			// on the view button.
			actionPrimary.setTag(depot);
			actionPrimary.setOnClickListener(clickListener);
			Integer id = depot.getId();
			holder.actionView.setTag(id);
			holder.actionView.setOnClickListener(clickListener);
		}

		@Override
		public final RalsaLioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			LayoutInflater inflater = (LayoutInflater)
					parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View root = inflater.inflate(R.layout.resource_depot_item,
					parent, false);

			return new RalsaLioViewHolder(root);
		}

		/**
		 * Shows or hides the container of the primary button and the divider together. It widens
		 * endSpace from weight 0.7 to 2.05 when they are gone, so the freed space is filled.
		 */
		public static void setActionsVisible(RalsaLioViewHolder holder,
				int visibility) {
			(((View) holder.actionPrimary.getParent())).setVisibility(visibility);
			holder.actionsDivider.setVisibility(visibility);

			float endSpaceWeight = (visibility == View.GONE) ? 2.05f : 0.7f;
			LinearLayout.LayoutParams endSpaceParams = (LinearLayout.LayoutParams) holder.endSpace
					.getLayoutParams();
			endSpaceParams.weight = endSpaceWeight;
		}

	}

	@Override
	public final int getViewId() {
		return R.layout.view_resource_depots;
	}

	@Override
	public final void onRefreshUi() {
		// Rebinds the model already held by the view, without a new request.
		showDepots(model);
	}

	/**
	 * Registers the fragment as the controller's ad host. Both pickers start showing All with no
	 * tag, which every reader treats as 0.
	 */
	@Override
	public final void onChildLayoutReady(View view) {
		((ResourceDepotsLoader) controller).adFragmentHost = this;

		typePicker = (EditText) view.findViewById(R.id.type_picker);
		typePicker.setOnClickListener(this);
		typePicker.setText(R.string.all);
		sortPicker = (EditText) view.findViewById(R.id.sort_picker);
		sortPicker.setOnClickListener(this);
		sortPicker.setText(R.string.all);

		depotsRecycler = (RecyclerView) view
				.findViewById(R.id.depots_recycler);
		// Two columns per row.
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),
				2);

		ResourceDepotsAdapter adapter = new ResourceDepotsAdapter();
		adapter.clickListener = this;
		// Density is read once here and reused for every bitmap load.
		adapter.density = DeviceUtils.getDensity();
		depotsAdapter = adapter;

		depotsRecycler.setLayoutManager(layoutManager);
		depotsRecycler.setAdapter(depotsAdapter);

		emptyView = (TextView) view.findViewById(R.id.depots_empty_view);
	}

	@Override
	public final void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		// The layout stays disabled until onDataLoaded re-enables it.
		disableLayout();
		disableLayout();

		// On a fresh screen both tags are null, so the first request is loadDepots(0, 0): all
		// types, all categories.
		int sortValue = (sortPicker.getTag() == null) ? 0
                : (Integer) sortPicker.getTag();
		int typeValue = (typePicker.getTag() == null) ? 0
                : (Integer) typePicker.getTag();
		controller.loadDepots(typeValue, sortValue);
	}

	/**
	 * Copies the array into a new list for the adapter. A null array hides the grid but leaves the
	 * adapter's old list in place, while an empty array shows the grid with zero items rather than
	 * the empty view.
	 */
	public final void showDepots(ResourceDepotsSearchEntity data) {
		ResourceDepotsSearchEntity.RalsaLio[] depots = data
				.getDepots();

		if (depots != null) {
			ArrayList<ResourceDepotsSearchEntity.RalsaLio> depotList = new ArrayList<>(
					Arrays.asList(depots));
			ResourceDepotsAdapter adapter = depotsAdapter;
			adapter.depots = depotList;

			adapter.notifyDataSetChanged();

			depotsRecycler.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			depotsRecycler.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

}
