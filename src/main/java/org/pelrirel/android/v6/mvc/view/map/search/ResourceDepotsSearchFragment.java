/*
 * Shows resource depots in a two-column grid and lets the user filter them by type and by army
 * status through two picker fields. Every load calls the controller's loadResourceDepots2 with the
 * type and category stored as the pickers' tags, read as 0 while unset. Results come back through
 * onResult, which either refreshes the grid or reports a recall. Picker and action clicks first
 * disable the layout; it is enabled again when the picker is dismissed, when a result arrives, or
 * at once for clicks that start nothing. DepotsAdapter binds one depot per card and sends both
 * card buttons to this fragment's onClick, which reads the depot back from the view tags the
 * adapter set.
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

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.map.search.ResourceDepotsSearchEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RecallResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberUtils;

import app.services.CollectionUtils;
import app.callbacks4.RalsaLioCallback;
import app.callbacks4.ResourceDepotsLoader;
import app.map.holdings.AttackCallback;
import app.depot.RecallTimeDialog;
import app.dialogs.PickerDialog;
import app.drawable.WeakCallbackBitmapDrawable;
import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;

public class ResourceDepotsSearchFragment extends AbstractView<ResourceDepotsSearchEntity, ResourceDepotsLoader>
        implements View.OnClickListener, HoldingsController.HoldingsResultListener {

    public RecyclerView depotsRecycler;
    public TextView emptyView;
    /**
     * Its tag holds the chosen type value and stays null until the user picks one.
     */
    public EditText typePicker;
    /**
     * Its tag holds the chosen army value; wherever it is read, null counts as 0.
     */
    public EditText sortPicker;
    public DepotsAdapter adapter;

    /**
     * All three getters return the same controller cast to Presenter; the picker callback casts it
     * back to ResourceDepotsLoader.
     */
    public static Presenter getDepotsController(ResourceDepotsSearchFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter getTypeController(ResourceDepotsSearchFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter getSortController(ResourceDepotsSearchFragment fragment) {
        return (Presenter) fragment.controller;
    }

    @Override
    public final void onResult(Bundle bundle, Object result) {
        if (result != null) {
            if (result instanceof ResourceDepotsSearchEntity) {
                showDepots((ResourceDepotsSearchEntity) result);
            } else if (result instanceof RecallResultEntity) {
                RecallResultEntity rdse = (RecallResultEntity) result;
                showModelMessages(rdse);
                if (rdse.hasRecallInfo()) {
                    RecallTimeDialog dialog = RecallTimeDialog.newInstance(rdse.getRecallInfo());
                    dialog.addDismissListener(new RecallDismissListener(this));
                    dialog.show(mCallbackSafeFragmentManager, "RecallDialog");
                }
            }
        }

        // This runs for every result, null included, and undoes the disableLayout done before the
        // request.
        enableViewRoot();
        enableLayout();
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_resource_depots;
    }

    @Override
    public final void onChildLayoutReady(View root) {
        // Registering here routes the controller's results to onResult.
        controller.updateListener = this;

        // Both pickers start with the "all" label and no tag, which every load reads as value 0.
        typePicker = (EditText) root.findViewById(R.id.type_picker);
        typePicker.setOnClickListener(this);
        typePicker.setText(R.string.all);

        sortPicker = (EditText) root.findViewById(R.id.sort_picker);
        sortPicker.setOnClickListener(this);
        sortPicker.setText(R.string.all);

        depotsRecycler = (RecyclerView) root.findViewById(R.id.depots_recycler);
        // Two cards per row.
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 2);
        depotsRecycler.setLayoutManager(glm);

        adapter = new DepotsAdapter();
        adapter.owner = this;
        // The screen density is stored in the adapter's sortType field and passed to the bitmap
        // cache when each card is bound.
        adapter.sortType = DisplayUtils.getDensityDpi();
        depotsRecycler.setAdapter(adapter);

        emptyView = root.findViewById(R.id.depots_empty_view);
    }

    @Override
    public final void onRefreshUi() {
        // Repaints from the current model, the same path a freshly loaded result takes.
        showDepots(model);
    }

    public final void showDepots(ResourceDepotsSearchEntity entity) {
        // A null array shows the empty view and leaves the adapter's previous list in place. An
        // empty array still shows the grid, with zero items.
        ResourceDepotsSearchEntity.RalsaLio[] depots = entity.getDepots();
        if (depots != null) {
            // A new ArrayList is built, so the adapter holds its own list rather than the entity's
            // array.
            ArrayList<ResourceDepotsSearchEntity.RalsaLio> list = new ArrayList<>(Arrays.asList(depots));
            adapter.depots = list;
            adapter.notifyDataSetChanged();
            depotsRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            depotsRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    // pickerType 0 picks the resource type, 1 the army filter
    public final void showPicker(final int pickerType) {
        int title;
        if (pickerType == 0) {
            title = R.string.type;
        } else {
            title = R.string.army;
        }
        PickerDialogValue[] values;
        int selectedValue = 0;
        // The current tag becomes the preselected value, so reopening a picker shows the last
        // choice; with no tag it preselects 0, which is the "all" entry in both lists.
        if (pickerType == 0 && typePicker.getTag() != null) {
            selectedValue = ((int) typePicker.getTag());
        } else if (pickerType == 1 && sortPicker.getTag() != null) {
            selectedValue = ((int) sortPicker.getTag());
        }
        if (pickerType == 1) {
            String all = getString(R.string.all);
            String vacant = getString(R.string.vacant);
            String enemy = getString(R.string.wars_enemy);
            String personal = getString(R.string.missions_tab_personal);
            String alliance = getString(R.string.missions_tab_alliance);
            // The second number is the value sent to loadResourceDepots2, not the list position. Here 4
            // is listed before 3, and in the type list 3 comes before 2.
            values = new PickerDialogValue[]{
                    new PickerDialogValue(all, 0), new PickerDialogValue(vacant, 1),
                    new PickerDialogValue(enemy, 2), new PickerDialogValue(personal, 4),
                    new PickerDialogValue(alliance, 3)
            };
        } else {
            String all = getString(R.string.all);
            String wood = getString(R.string.black_market_subtab_wood);
            String metal = getString(R.string.black_market_subtab_iron);
            String stone = getString(R.string.black_market_subtab_stone);
            values = new PickerDialogValue[]{
                    new PickerDialogValue(all, 0), new PickerDialogValue(wood, 1),
                    new PickerDialogValue(metal, 3), new PickerDialogValue(stone, 2)};

        }
        // On confirm, the picked value becomes the field's tag and its label the field's text, and
        // depots reload together with the other picker's current value. For example, picking stone
        // (2) while the army picker holds enemy (2) calls loadResourceDepots2(2, 2).
        PickerDialog dialog = DialogFactory.createMessagePickerDialog(getString(title), R.string.command_center_deployment_set, values,
                selectedValue, new MessageDialog.ButtonListener() {
                    @Override
                    public void onDialogButton(MessageDialog dialog, Bundle arguments, int button) {
                        // The picker dialog returns its choice as a PickerDialogValue parcel under
                        // the key "result".
                        PickerDialogValue pickedValue = (PickerDialogValue) arguments.getParcelable("result");
                        int value = pickedValue.value;
                        String text = pickedValue.text;
                        if (pickerType == 0) {
                            typePicker.setTag(value);
                            typePicker.setText(text);
                            int category = sortPicker.getTag() == null ? 0 : (int) sortPicker.getTag();
                            ((ResourceDepotsLoader) getTypeController(ResourceDepotsSearchFragment.this)).loadResourceDepots2(value, category);
                        } else if (pickerType == 1) {
                            sortPicker.setTag(value);
                            sortPicker.setText(text);
                            int type = typePicker.getTag() == null ? 0 : (int) typePicker.getTag();
                            ((ResourceDepotsLoader) getSortController(ResourceDepotsSearchFragment.this)).loadResourceDepots2(type, value);
                        }
                    }
                });
        // The screen is enabled whenever the picker closes, whether or not a value was chosen.
        dialog.addDismissListener(new MessageDialog.DismissListener() {
            @Override
            public void onDismissed(DialogInterface dialogInterface) {
                enableViewRoot();
                enableLayout();
            }
        });
        dialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public final void applyParams(Bundle params) {
        super.applyParams(params);
        disableLayout();
        disableLayout();
        // The first load on a fresh view uses type 0 and category 0, since neither picker has a
        // tag yet.
        int category = sortPicker.getTag() == null ? 0 : ((int) sortPicker.getTag());
        int type = typePicker.getTag() == null ? 0 : (int) typePicker.getTag();
        controller.loadResourceDepots2(type, category);
    }

    @Override
    public final void onClick(View v) {
        // Every click disables the layout first; branches that start nothing more enable it again.
        disableLayout();
        disableLayout();
        if (v.getId() == R.id.type_picker) {
            showPicker(0);
        } else if (v.getId() == R.id.sort_picker) {
            showPicker(1);
        } else if (v.getId() == R.id.action_primary) {
            // The adapter stores the depot object as this button's tag, and only the depot id on
            // the view button.
            ResourceDepotsSearchEntity.RalsaLio depot = (ResourceDepotsSearchEntity.RalsaLio) v.getTag();
            int status = depot.getStatus();
            // Statuses 1 and 2 open the attack screen, 4 asks to recall the army
            if (status == 1 || status == 2) {
                ResourceDepotsLoader controller = this.controller;
                int id = depot.getId();
                long maxArmyCount = depot.getMaxArmyCount();
                int depotStatus = depot.getStatus();
                // The attack arguments carry the depot id as a string, its max army count and
                // status, and fixed flags. The attack service then runs with the controller's
                // navigation listener.
                Bundle bundle = new Bundle();
                bundle.putString("attack_target_id", String.valueOf(id));
                bundle.putInt("attack_holding_type", 10);
                bundle.putBoolean("attack_from_global_map", true);
                bundle.putBoolean("turn_into_dormelix_attack_annex", true);
                bundle.putInt("attack_type", 12);
                bundle.putLong("max_army_count", maxArmyCount);
                bundle.putInt("resource_depot_status", depotStatus);
                AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AttackCallback(bundle, controller.navigationListener)).load();
            } else if (status == 4) {
                int id = depot.getId();
                ResourceDepotsRecallListener listener = new ResourceDepotsRecallListener(this, id);
                MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.CONFIRMATION, R.string.recall_confirmation, listener);
                dialog.show(getChildFragmentManager(), "confirmDialog");
                enableViewRoot();
                enableLayout();
            }
        } else if (v.getId() == R.id.action_view) {
            // This tag is the depot id set in onBindViewHolder, and that id is what openRalsaLio
            // receives.
            int position = (int) v.getTag();
            ResourceDepotsService service = AsyncServiceFactory.createAsyncService(ResourceDepotsService.class, new RalsaLioCallback(controller.navigationListener));
            service.openRalsaLio(position);
        } else {
            // Any other view starts nothing, so the layout disabled above is enabled again.
            enableViewRoot();
            enableLayout();
        }
    }

    @Override
    public final String getTitle() {
        return getString(R.string.resource_depots_title);
    }

    /**
     * Binds each depot from an untyped list set by showDepots into a DepotViewHolder; owner
     * receives both action clicks of every card.
     */
    public static final class DepotsAdapter extends RecyclerView.Adapter {

        /**
         * Holds the screen density set in onChildLayoutReady and passes it as the first argument
         * of each bitmap cache lookup.
         */
        public int sortType;

        public ArrayList depots;
        public ResourceDepotsSearchFragment owner;

        @Override
        public final int getItemCount() {
            // A null list and an empty list both report 0 items.
            return depots == null || depots.size() == 0 ? 0 : depots.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DepotViewHolder depotHolder = (DepotViewHolder) holder;
            // The fragment itself listens to both buttons of each card.
            ResourceDepotsSearchFragment clickListener = owner;
            final ResourceDepotsSearchEntity.RalsaLio depot = (ResourceDepotsSearchEntity.RalsaLio) depots.get(position);
            int type = depot.getType();
            final TextView name = depotHolder.name;
            final View openDepot = depotHolder.actionView;
            View underAttackMarker = depotHolder.underAttackMarker;
            final ImageView img = depotHolder.image;
            final ImageView action = depotHolder.actionPrimary;

            name.setText(depot.getName());

            Context context = name.getContext();
            int color;
            // Types 1, 2 and 3 each get their own banner colour; any other type uses the default
            // text colour.
            switch (type) {
                case 1:
                    color = ContextCompat.getColor(context, R.color.NOMAD_CAMP_CONQUERORS);
                    break;
                case 2:
                    color = ContextCompat.getColor(context, R.color.NOMAD_CAMP_EXCLUSIVE);
                    break;
                case 3:
                    color = ContextCompat.getColor(context, R.color.NOMAD_CAMP_DESTROYERS);
                    break;
                default:
                    color = ContextCompat.getColor(context, R.color.TextColorInDefaultBackground);
                    break;
            }
            // Alpha is scaled to 80 percent before the colour is applied, e.g. an opaque 255
            // becomes round(204.0) = 204.
            int a = Math.round(Color.alpha(color) * 0.8f);
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            name.setBackgroundColor(Color.argb(a, r, g, b));

            // Type 2 shows the stone flag and type 3 the iron flag, matching stone 2 and metal 3
            // in the type picker. An unknown type leaves the icon at 0, which clears the image.
            int typeIcon = 0;
            switch (type) {
                case 1:
                    typeIcon = R.drawable.resource_flag_wood;
                    break;
                case 2:
                    typeIcon = R.drawable.resource_flag_stone;
                    break;
                case 3:
                    typeIcon = R.drawable.resource_flag_iron;
                    break;
            }
            depotHolder.typeIcon.setImageResource(typeIcon);

            // Image names run in a different order: type 2 loads d_3, type 3 loads d_2, and type 1
            // or any other type loads d_1.
            String depotIdentifier;
            switch (type) {
                case 2:
                    depotIdentifier = "d_3";
                    break;
                case 3:
                    depotIdentifier = "d_2";
                    break;
                default:
                    depotIdentifier = "d_1";
                    break;
            }

            String imgPath = CollectionUtils.concat("village/stage_1/", depotIdentifier, ".png");
            Bitmap bitmap = BitmapLoader.getCachedBitmap(sortType, imgPath);
            // The picture is set only from a cached bitmap that has not been recycled; otherwise
            // the image view is left as it was.
            if (bitmap != null && !bitmap.isRecycled()) {
                WeakCallbackBitmapDrawable drawable = new WeakCallbackBitmapDrawable(bitmap);
                img.setImageDrawable(drawable);
            }

            int level = depot.getLevel();
            depotHolder.level.setText(String.valueOf(level));
            int depotDistance = depot.getDistance();
            depotHolder.distance.setText(NumberUtils.wholeFormat.format(depotDistance));
            long amount = depot.getAmount();
            depotHolder.amount.setText(NumberUtils.formatAbbreviated(amount));
            // Status chooses the primary action: 4 shows recall only when canRecall is true, 2
            // shows attack, 1 shows gather and 3 hides the actions. Any other status leaves the
            // actions as the holder last had them.
            switch (depot.getStatus()) {
                case 4:
                    if (depot.canRecall()) {
                        setActionsVisibility(depotHolder, View.VISIBLE);
                        action.setImageResource(R.drawable.action_recall);
                    } else {
                        setActionsVisibility(depotHolder, View.GONE);
                    }
                    break;
                case 2:
                    setActionsVisibility(depotHolder, View.VISIBLE);
                    action.setImageResource(R.drawable.attack);
                    break;
                case 1:
                    setActionsVisibility(depotHolder, View.VISIBLE);
                    action.setImageResource(R.drawable.action_gather);
                    break;
                case 3:
                    setActionsVisibility(depotHolder, View.GONE);
                    break;
            }

            // Both branches set alpha and marker, because holders are reused across depots.
            if (depot.isUnderAttack()) {
                img.setAlpha(0.5f);
                underAttackMarker.setVisibility(View.VISIBLE);
            } else {
                img.setAlpha(1.0f);
                underAttackMarker.setVisibility(View.GONE);
            }

            // onClick reads the depot back from this tag to decide between attack and recall.
            action.setTag(depot);
            action.setOnClickListener(clickListener);

            // onClick reads this tag back as an int depot id.
            openDepot.setTag(depot.getId());
            openDepot.setOnClickListener(clickListener);
        }

        /**
         * Shows or hides the primary action's parent and the divider together. The end spacer's
         * weight is set to 2.05 when they are gone and to 0.7 when they are shown.
         */
        public static void setActionsVisibility(DepotViewHolder holder, int visibility) {
            View container = (View) holder.actionPrimary.getParent();
            container.setVisibility(visibility);
            holder.actionsDivider.setVisibility(visibility);

            float endSpaceWeight = visibility == View.GONE ? 2.05f : 0.7f;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.endSpace.getLayoutParams();
            lp.weight = endSpaceWeight;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.resource_depot_item, parent, false);
            return new DepotViewHolder(view);
        }
    }

    /**
     * Looks up each view of a card once, so binding a card calls no findViewById.
     */
    public static final class DepotViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView actionPrimary;
        public final ImageView actionView;
        public final ImageView typeIcon;
        public final View endSpace;
        public final TextView level;
        public final TextView name;
        public final TextView distance;
        public final TextView amount;
        public final View underAttackMarker;
        public final View actionsDivider;

        public DepotViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.depot_name);
            typeIcon = (ImageView) view.findViewById(R.id.depot_type);
            image = (ImageView) view.findViewById(R.id.depot_image);
            level = (TextView) view.findViewById(R.id.depot_level);
            distance = (TextView) view.findViewById(R.id.depot_distance);
            amount = (TextView) view.findViewById(R.id.depot_amount);
            actionPrimary = (ImageView) view.findViewById(R.id.action_primary);
            actionView = (ImageView) view.findViewById(R.id.action_view);
            actionsDivider = view.findViewById(R.id.actions_divider);
            underAttackMarker = view.findViewById(R.id.under_attack);
            endSpace = view.findViewById(R.id.end_space);
        }
    }
}
