/*
 * Shows one battle report's two sides: names coloured by outcome, morale ranges, unit grids, wood
 * and iron losses and, when present, fortress hit points. onChildLayoutReady builds the footer
 * buttons and caches the views once. onRefreshUi then fills those views from model, or clears the
 * container when model carries an error message. Footer clicks arrive in onClick by view id and
 * start an async service whose callback wraps controller.callback. Each grid cell opens a
 * UnitInfoDialog through the shared UnitInfoCallback, which hands the grids this fragment.
 */
package jalralia;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.drawable.WeakCallbackBitmapDrawable;
import app.mvc.view.TabChildFragment;
import app.model.contracts.Ranged;
import app.reports.WeldaTecController;
import app.reports.ArmyTabCallback;
import app.reports.GeneralResultCallback;
import app.reports.ElvetorCallback;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.AspectRationFrameLayout;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexArmiesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import healing.HealingTabsFragment;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.elvetor.ElvetorService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UnitsType;
import org.pelrirel.village.IOVillage;

@ViewForked(HealingTabsFragment.class)
public class RalleNexArmiesFragment extends TabChildFragment<RalleNexArmiesEntity, WeldaTecController>
        implements View.OnClickListener {

    /**
     * These views are null until onChildLayoutReady runs, and onRefreshUi dereferences them
     * without checks.
     */
    public TextView attackerName;
    public TextView defenderName;
    public ViewGroup attackerMorale;
    public ViewGroup defenderMorale;
    public ViewGroup attackerArmy;
    public ViewGroup defenderArmy;
    public ViewGroup attackerLosses;
    public ViewGroup defenderLosses;
    /**
     * Created in onChildLayoutReady and given to every grid adapter by bindArmy. An adapter
     * holding null ignores unit image clicks.
     */
    public UnitInfoCallback unitInfoCallback;
    public TextView fortressHitpoints;

    /** Handed to the army grids; gives them the fragment that shows the unit info dialog. */
    public final class UnitInfoCallback {
        /**
         * Gives the grid, a static adapter with no link to the fragment, access to the activity
         * and fragment manager it needs to show the dialog.
         */
        Fragment getFragment() {
            return RalleNexArmiesFragment.this;
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // The footer is built from the parent's categoryId and simulationChecked as they are at
        // this moment. Later changes to them do not rebuild the buttons.
        addActionButtons();
        attackerName = view.findViewById(R.id.attacker_name);
        defenderName = view.findViewById(R.id.defender_name);
        attackerMorale = view.findViewById(R.id.attacker_moral);
        defenderMorale = view.findViewById(R.id.defender_moral);
        attackerArmy = view.findViewById(R.id.attacker_army);
        defenderArmy = view.findViewById(R.id.defender_army);
        attackerLosses = view.findViewById(R.id.attacker_losses);
        defenderLosses = view.findViewById(R.id.defender_losses);
        unitInfoCallback = new UnitInfoCallback();
        fortressHitpoints = view.findViewById(R.id.fortress_hitpoints);
    }

    @Override
    public final void onRefreshUi() {
        // Returns before any cached view is touched, leaving an empty container instead of a
        // partly filled report.
        if (AbstractView.hasErrorMessage(model)) {
            viewContainer.removeAllViews();
            return;
        }
        // Builds the label, a space and the side's name, for example the attacking label followed
        // by the attacking player's name.
        attackerName.setText(androidx.concurrent.futures.ConcatHelpers.concat(getString(R.string.military_report_attacker), " ",
                model.getAttacker().getName()));
        // The two names use opposite tests on isAttackerWinner, so exactly one is green and the
        // other red.
        attackerName.setTextColor(getResources().getColor(model.isAttackerWinner() ? R.color.TextColorGreen
                : R.color.TextColorRed));
        defenderName.setText(androidx.concurrent.futures.ConcatHelpers.concat(getString(R.string.military_report_defender), " ",
                model.getDefender().getName()));
        defenderName.setTextColor(getResources().getColor(!model.isAttackerWinner() ? R.color.TextColorGreen
                : R.color.TextColorRed));
        // bindMorale reads both ranges from the morale item without a null check, so each side
        // must carry morale data.
        bindMorale(attackerMorale, model.getAttacker().getMorale(), true);
        bindMorale(defenderMorale, model.getDefender().getMorale(), false);
        bindArmy(attackerArmy, model.getAttacker().getArmy(), true);
        bindArmy(defenderArmy, model.getDefender().getArmy(), false);
        bindLosses(attackerLosses, model.getAttacker(), true);
        bindLosses(defenderLosses, model.getDefender(), false);
        // A max of 0 or less hides the line. Otherwise current and max are passed as plain
        // strings, for example 300 and 1000, into the format string.
        if (model.getFortressMaxHitPoints() > 0) {
            fortressHitpoints.setVisibility(View.VISIBLE);
            String msg = getString(R.string.military_report_fortress_hit_points,
                    String.valueOf(model.getFortressHitPoints()), String.valueOf(model.getFortressMaxHitPoints()));
            fortressHitpoints.setText(msg);
        } else {
            fortressHitpoints.setVisibility(View.GONE);
        }
    }

    /**
     * The id doubles as the action key in onClick: 3 is simulate, 4 the healer and 5 the
     * elvetor.
     */
    public final IOButton createButton(int id, int textResId) {
        // The id is set by hand to a small action key rather than a generated id, and this
        // fragment is the listener for every such button.
        IOButton button = new IOButton(getActivity());
        button.setText(textResId);
        button.setId(id);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    /**
     * The parameter is true for the attacking side. A side that lost gets the red colour and the
     * winning side the green one: if the attacking side wins, true gives green and false gives
     * red.
     */
    public final int getMoraleColor(boolean attacked) {
        int colorId;
        if ((attacked && !model.isAttackerWinner()) || (!attacked && model.isAttackerWinner())) {
            colorId = R.color.RalleNexRed;
        } else {
            colorId = R.color.RalleNexGreen;
        }
        return colorId;
    }

    /**
     * Shows the range end negated, then the start, with only the negated part in red. For example,
     * start 40 and end 15 give "-15 / 40", and the span covers the length of "-15".
     */
    public final SpannableString formatMoraleRange(Ranged ranged) {
        String from = NumberUtils.wholeFormat.format(ranged.getEnd() * -1);
        String st = androidx.concurrent.futures.ConcatHelpers.concat(from, " / ",
                NumberUtils.wholeFormat.format(ranged.getStart()));
        SpannableString text = new SpannableString(st);
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TextColorRed)),
                0, from.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return text;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_military_report_armies;
    }

    /**
     * Category 16 never gets a heal button. Province type 1 gets the elvetor outside POR; POR
     * gets the healer in any province. Simulate needs the parent's permission and no tutorial.
     * With no parent, the category is 0 and simulate is off. No buttons hides the footer.
     */
    public void addActionButtons() {
        List<View> actions = new ArrayList<>();
        RalleNexFragment parent = (RalleNexFragment) getParentFragment();
        // Without a parent the category is 0, so the heal button is still allowed.
        int type = parent != null ? parent.categoryId : 0;
        boolean canHeal = type != 16;
        // Traced case by case: with isPOR set, the healer (id 4) is added in any province; without
        // it, the elvetor (id 5) is added only in province type 1. Either way, category 16 adds
        // nothing.
        if (IOVillage.getProvinceType() == 1) {
            if (PelriRelV6App.isPOR) {
                if (canHeal) {
                    actions.add(createButton(4, R.string.black_market_healer_tab));
                }
            } else {
                if (canHeal) {
                    actions.add(createButton(5, R.string.elvetor));
                }
            }
        } else {
            if (PelriRelV6App.isPOR) {
                if (canHeal) {
                    actions.add(createButton(4, R.string.black_market_healer_tab));
                }
            }
        }
        // Same parent as above, looked up a second time to read simulationChecked.
        RalleNexFragment ralleNexFragment = (RalleNexFragment) getParentFragment();
        boolean simulateAllowed;
        if (ralleNexFragment != null) {
            simulateAllowed = ralleNexFragment.simulationChecked;
        } else {
            simulateAllowed = false;
        }
        if (simulateAllowed && !isInTutorial) {
            actions.add(createButton(3, R.string.simulate));
        }
        // For example, healer plus simulate gives two buttons laid out by TwoColumnsLayout in the
        // footer. An empty list hides the footer instead of showing an empty one.
        if (actions.size() > 0) {
            TwoColumnsLayout columnsLayout = new TwoColumnsLayout(getActivity(), null);
            columnsLayout.setViews(actions);
            addFooterView(columnsLayout);
            showFooter();
        } else {
            hideFooter();
        }
    }

    /**
     * Static, so bindArmy must set units, inflater and callback before the grid asks for views.
     * bindArmy sets all three on a new adapter each time.
     */
    public static final class ArmiesGridAdapter extends BaseAdapter {
        public UnitInfoCallback callback;
        public RalleNexArmiesEntity.ArmiesItem.Army.UnitsItem[] units;
        public LayoutInflater inflater;

        @Override
        public int getCount() {
            // A null array gives an empty grid instead of failing in getView.
            return units == null ? 0 : units.length;
        }

        @Override
        public Object getItem(int position) {
            return units[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            // A recycled cell gets every field, the image and the click listener set again below,
            // so nothing from its previous unit survives.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.military_report_army_item, parent, false);
            }
            final RalleNexArmiesEntity.ArmiesItem.Army.UnitsItem unitItem = units[position];
            ((AspectRationFrameLayout) convertView.findViewById(R.id.unit_image_holder))
                    .setAspectRatio(1.22f);
            ImageView imageView = convertView.findViewById(R.id.unit_image);
            Context context = parent.getContext();
            Bitmap unitBitmap = BitmapLoader.getUnitBitmap(unitItem.getUnit().getType(), false);
            imageView.setImageDrawable(new WeakCallbackBitmapDrawable(unitBitmap));
            // The lost count is negated and shown as, for example, "-12 /", with the number in
            // red. The starting count appears in its own view beside it.
            String losses = NumberUtils.wholeFormat.format(unitItem.getLost() * -1L);
            TextView lost = convertView.findViewById(R.id.lost);
            SpannableString text = new SpannableString(androidx.concurrent.futures.ConcatAndColorHelpers.concat(losses, " /"));
            text.setSpan(new ForegroundColorSpan(parent.getResources().getColor(R.color.TextColorRed)),
                    0, losses.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            lost.setText(text);
            TextView startingCount = convertView.findViewById(R.id.starting_count);
            startingCount.setText(NumberUtils.wholeFormat.format(unitItem.getStartingCount()));
            // Each bind replaces the image's click listener, so a reused cell always opens the
            // unit it now shows.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UnitInfoCallback callback = ArmiesGridAdapter.this.callback;
                    // Clicks do nothing when the adapter has no callback.
                    if (callback == null) {
                        return;
                    }
                    final RalleNexArmiesEntity.ArmiesItem.Army.Unit unit = unitItem.getUnit();
                    final Fragment listener = callback.getFragment();
                    Bundle args = androidx.browser.trusted.IntBundles.withInt(R.layout.base_info_dialog, "layout_r_id");
                    args.putString("title_txt", unit.getName());
                    Context context = listener.getActivity();
                    Bitmap unitBitmap = BitmapLoader.getUnitBitmap(unit.getType(), false);
                    // A separate mutable copy of the loader's bitmap goes into the dialog
                    // arguments, so the dialog holds its own bitmap.
                    Bitmap copy = unitBitmap.copy(unitBitmap.getConfig(), true);
                    args.putParcelable("item_icon_red_id", copy);
                    args.putString("item_desc", unit.getDescription());
                    // Each stat is turned into a string through formatLocalized with the plain %s
                    // pattern before it is stored under the key the dialog reads.
                    args.putString("item_unit_dialog_attack", LocaleManager.formatLocalized("%s", unit.getAttack()));
                    args.putString("item_unit_dialog_hit_points", LocaleManager.formatLocalized("%s", unit.getHitPoints()));
                    args.putString("item_unit_dialog_speed", LocaleManager.formatLocalized("%s", unit.getSpeed()));
                    args.putString("item_unit_dialog_carrying_capacity", LocaleManager.formatLocalized("%s", unit.getCarryingCapacity()));
                    args.putString("item_unit_dialog_pillage_strength", LocaleManager.formatLocalized("%s", unit.getPillageStrength()));
                    args.putString("item_unit_dialog_upkeep", LocaleManager.formatLocalized("%s", unit.getUpkeep()));
                    // The dialog is shown with the tag "dialog" on the fragment manager of the
                    // fragment that the callback returns.
                    DialogFactory.createDialog(UnitInfoDialog.class, args, null)
                            .show(listener.getFragmentManager(), "dialog");
                }
            });
            return convertView;
        }
    }

    /**
     * Used for both sides despite the parameter name. A null army, null units or an empty array
     * hides the grid and skips the adapter.
     */
    public final void bindArmy(ViewGroup attackerArmy, RalleNexArmiesEntity.ArmiesItem.Army armies, boolean attacker) {
        ExpandableHeightGridView grid = attackerArmy.findViewById(R.id.army_grid);
        if (armies == null || armies.getUnits() == null || armies.getUnits().length <= 0) {
            grid.setVisibility(View.GONE);
            return;
        }
        grid.setVisibility(View.VISIBLE);
        Context context = getContext();
        ArmiesGridAdapter adapter = new ArmiesGridAdapter();
        adapter.units = armies.getUnits();
        adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.callback = unitInfoCallback;
        grid.setAdapter(adapter);
        // The grid background follows the same won-or-lost colour as that side's morale and loss
        // panels.
        grid.setBackgroundColor(getResources().getColor(getMoraleColor(attacker)));
    }

    public final void bindLosses(ViewGroup losses, RalleNexArmiesEntity.ArmiesItem item, boolean attacker) {
        // Without loss data the wood and iron texts are left as they were, but the colour panel
        // below is still set.
        if (item != null && item.getArmy() != null && item.getArmy().getLosses() != null) {
            TextView lossesWood = losses.findViewById(R.id.losses_wood);
            lossesWood.setText(NumberUtils.wholeFormat.format(item.getArmy().getLosses().getWood()));
            TextView lossesOres = losses.findViewById(R.id.losses_iron);
            lossesOres.setText(NumberUtils.wholeFormat.format(item.getArmy().getLosses().getIron()));
        }
        losses.findViewById(R.id.color_holder).setBackgroundColor(getResources().getColor(getMoraleColor(attacker)));
    }

    /**
     * Fills the field and siege ranges through formatMoraleRange and colours the panel by the
     * side's outcome.
     */
    public final void bindMorale(ViewGroup morale, RalleNexArmiesEntity.ArmiesItem.Morale moraleItem, boolean attacker) {
        ViewGroup colorHolder = morale.findViewById(R.id.color_holder);
        TextView field = morale.findViewById(R.id.field_amount);
        TextView siege = morale.findViewById(R.id.siege_amount);
        int color = getMoraleColor(attacker);
        colorHolder.setBackgroundColor(getResources().getColor(color));
        field.setText(formatMoraleRange(moraleItem.getField()));
        siege.setText(formatMoraleRange(moraleItem.getSiege()));
    }

    @Override
    public final void enableTutorialWait() {
        // params may not exist yet, so it is created before the flag is stored. The flag is set
        // before the base call, so it is already present when the base class runs.
        if (params == null) {
            params = new Bundle();
        }
        params.putBoolean("arg_open_village_on_refresh", true);
        super.enableTutorialWait();
    }

    @Override
    public final void onClick(View v) {
        // The sound plays for every click, including ids that match no case.
        playSoundFx();
        int id = v.getId();
        switch (id) {
            case 5: {
                ElvetorService service = (ElvetorService) AsyncServiceFactory.createAsyncService(
                        ElvetorService.class, new ElvetorCallback(controller.callback));
                // Loads the elvetor data for all unit types, with the result going to
                // ElvetorCallback.
                service.load(UnitsType.ALL.getValue());
            }
            break;
            case 4:
                ImperialItemsAsyncService service = (ImperialItemsAsyncService) AsyncServiceFactory.createAsyncService(
                        ImperialItemsAsyncService.class, new ArmyTabCallback(controller.callback));
                // Loads the healer packs, with the result going to ArmyTabCallback.
                service.loadHealerPacks();
                break;
            case 3:
                // When params already holds the simulation_battle key, the view simply closes
                // instead of loading a simulator. This branch assumes params is non-null.
                if (params.containsKey("simulation_battle")) {
                    closeView();
                } else {
                    // Bundle.getInt returns 0 when the key is absent, so a missing report id loads
                    // the simulator for id 0.
                    int reportId = params.getInt("military_report_id");
                    SimulatorAsyncService simulatorService = (SimulatorAsyncService) AsyncServiceFactory.createAsyncService(
                            SimulatorAsyncService.class, new GeneralResultCallback(controller.callback));
                    simulatorService.loadSimulator(reportId);
                }
                break;
            default:
                break;
        }
    }
}
