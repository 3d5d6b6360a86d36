/*
 * Shows the model's field and garrison armies as a four-column grid of holding tiles, lets the
 * user toggle which holdings are selected, and sends the selected ones to an async service for
 * assembly. onChildLayoutReady builds the grid, adapter and footer buttons once; onRefreshUi then
 * rebuilds the item list from model.getUnits() and clears any selection. Each group is framed by a
 * full-width header row and a trailing select-all row, both Army subclasses kept in the same list,
 * so the loops that count or send selected holdings skip them by class. Tile and button clicks
 * change the selected flags stored on the Army items and then call updateButtonStates to bring the
 * footer in line; the adapter reaches the fragment through a weak reference.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.telvidex;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.telvidex.HoldingsCallback;
import app.telvidex.HoldingsPagerController;
import app.mvc.view.TabChildFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexHoldingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexHoldingsAsyncService;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils2;

public class TelviDexHoldingsView extends TabChildFragment<TelviDexHoldingsEntity, HoldingsPagerController> {

    /**
     * These values serve both as the view ids given to the footer buttons and as the cases
     * ButtonClickListener switches on.
     */
    private static final int SELECT_ALL = 0;
    private static final int ASSEMBLE = 1;
    private static final int RESET = 2;

    public RecyclerView recyclerView;
    public HoldingsAdapter adapter;
    public TextView emptyView;
    public final ButtonClickListener clickListener = new ButtonClickListener(this);

    public IOButton selectAllButton;
    public IOButton assembleButton;
    public IOButton resetButton;

    @Override
    public final int getViewId() {
        return R.layout.expandable_height_list_view;
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View layoutView) {
        // Change animations are switched off so that notifyItemChanged after a tile toggle redraws
        // the tile at once.
        this.recyclerView = (RecyclerView) layoutView.findViewById(R.id.recycler);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.getItemAnimator().setChangeDuration(0);

        // Divider rows span all four columns and every other row takes one cell; for example, a
        // field group with 5 holdings gives a header row, a row of 4 tiles, then a row with 1 tile
        // and the selector.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 4);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == HoldingsAdapter.DIVIDER_TYPE) {
                    return 4;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        // The span lookup above reads this adapter field, but only during layout, which cannot
        // happen before the adapter is set below.
        this.adapter = new HoldingsAdapter();
        // The adapter calls back through this reference after a tile or selector click so the
        // footer buttons follow the new selection.
        adapter.viewRef = new WeakReference<>(this);

        this.recyclerView.setAdapter(adapter);
        this.emptyView = (TextView) layoutView.findViewById(R.id.empty_view);
        ArrayList<View> buttons = new ArrayList<>();

        // Reset starts disabled because nothing is selected until the user taps a tile.
        resetButton = new IOButton(getActivity());
        resetButton.setText(R.string.campaign_reset);
        // The id set here is what ButtonClickListener reads to tell the three buttons apart.
        resetButton.setId(RESET);
        resetButton.setEnabled(false);
        resetButton.setOnClickListener(clickListener);
        buttons.add(resetButton);

        selectAllButton = new IOButton(getActivity());
        selectAllButton.setText(R.string.move_army_select_all);
        selectAllButton.setId(SELECT_ALL);
        selectAllButton.setOnClickListener(clickListener);
        buttons.add(selectAllButton);

        assembleButton = new IOButton(getActivity());
        assembleButton.setText(R.string.move_army_assemble);
        assembleButton.setId(ASSEMBLE);
        assembleButton.setOnClickListener(clickListener);
        buttons.add(assembleButton);

        TwoColumnsLayout twoColumnsLayout = new TwoColumnsLayout(getActivity(), null);
        twoColumnsLayout.setViews(buttons);
        // The three buttons go into the footer in the order reset, select all, assemble.
        baseViewFooter.addView(twoColumnsLayout);
        showFooter();
    }

    @Override
    public final void onRefreshUi() {
        // A null units object hides the footer completely, while units with two empty arrays still
        // show the footer over the empty view.
        TelviDexHoldingsEntity.Units units = model.getUnits();
        if (units != null) {
            // Runs before the list is replaced, so it clears flags on the previous items and
            // redraws them.
            clearSelection();
            ArrayList<TelviDexHoldingsEntity.Units.Army> items = new ArrayList<>();
            TelviDexHoldingsEntity.Units.Army[] moveTo = units.getFieldArmies();
            TelviDexHoldingsEntity.Units.Army[] moveFrom = units.getGarrisonArmies();
            // The list is laid out as divider(1), field armies, selector(1), divider(2), garrison
            // armies, selector(2), and a group is added only when its array is non-empty; for
            // example, 2 field armies and no garrison give a list of 4 items.
            if (moveTo != null && moveTo.length > 0) {
                items.add(new ArmyDivider(1));
                items.addAll(Arrays.asList(moveTo));
                items.add(new ArmySelector(1));
            }
            if (moveFrom != null && moveFrom.length > 0) {
                items.add(new ArmyDivider(2));
                items.addAll(Arrays.asList(moveFrom));
                items.add(new ArmySelector(2));
            }
            adapter.items = items;
            adapter.notifyDataSetChanged();
            if (items.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            // After a rebuild nothing is selected, so reset is off and select all and assemble are
            // available again.
            showFooter();
            resetButton.setEnabled(false);
            selectAllButton.setEnabled(true);
            assembleButton.setEnabled(true);
        } else {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            hideFooter();
        }
    }

    /**
     * Clears every item, header and selector rows included, redraws the whole list and calls
     * enableViewRoot.
     */
    public final void clearSelection() {
        ArrayList<TelviDexHoldingsEntity.Units.Army> items = adapter.items;
        if (items != null) {
            for (TelviDexHoldingsEntity.Units.Army item : items) {
                item.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        enableViewRoot();
    }

    public final void updateButtonStates() {
        // Without units there is nothing to act on, so the footer is hidden and no button state is
        // touched.
        if (model.getUnits() == null) {
            hideFooter();
            return;
        }
        // -1 is neither 1 nor 2, so areAllSelected checks every holding in both groups.
        if (adapter.areAllSelected(-1))
            selectAllButton.setEnabled(false);
        else
            selectAllButton.setEnabled(true);

        // Reset is enabled as soon as one real holding is selected; the assemble button is not
        // changed here.
        ArrayList<TelviDexHoldingsEntity.Units.Army> items = adapter.items;
        if (items != null) {
            for (TelviDexHoldingsEntity.Units.Army item : items) {
                if (item instanceof ArmyDivider) continue;
                if (item instanceof ArmySelector) continue;
                if (item.isSelected()) {
                    resetButton.setEnabled(true);
                    return;
                }
            }
        }
        resetButton.setEnabled(false);
    }

    public final void assembleSelectedHoldings() {
        // Each selected holding contributes its holding id and its getType value, which
        // SelectedHolding keeps as moveFrom.
        ArrayList<SelectedHolding> selectedHoldings = new ArrayList<>();
        ArrayList<TelviDexHoldingsEntity.Units.Army> items = adapter.items;
        if (items != null) {
            for (TelviDexHoldingsEntity.Units.Army item : items) {
                if (item instanceof ArmyDivider) continue;
                if (item instanceof ArmySelector) continue;
                if (item.isSelected()) {
                    selectedHoldings.add(new SelectedHolding(item.getHoldingId(), item.getType()));
                }
            }
        }
        if (selectedHoldings.size() > 0) {
            // The result is delivered through a HoldingsCallback built from the controller's
            // callback.
            TelviDexHoldingsAsyncService service =
                    AsyncServiceFactory.createAsyncService(TelviDexHoldingsAsyncService.class,
                            new HoldingsCallback(controller.callback));
            service.assembleHolding(selectedHoldings);
        } else {
            // With nothing selected no request is made, and the assemble button, disabled by the
            // click that led here, is enabled again.
            showNoticeDialog(getStringRes(R.string.move_from_holdings_nothing_selected));
            assembleButton.setEnabled(true);
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return true;
    }

    /**
     * Marker row that becomes the full-width group header; type 1 shows the field army label and
     * any other value the garrison label.
     */
    public static class ArmyDivider extends TelviDexHoldingsEntity.Units.Army {
        public ArmyDivider(int type) {
            super(type);
        }
    }

    /**
     * Marker row whose button selects or deselects every item sharing its type.
     */
    public static class ArmySelector extends TelviDexHoldingsEntity.Units.Army {

        public ArmySelector(int type) {
            super(type);
        }
    }

    /**
     * Holds one holding tile: the clickable icon, the number drawn over it and the army count
     * below.
     */
    public static final class ProvinceHolder extends RecyclerView.ViewHolder {
        public final ImageButton holdingButton;
        public final TextView numberView;
        public final TextView countView;

        public ProvinceHolder(View itemView) {
            super(itemView);
            holdingButton = (ImageButton) itemView.findViewById(R.id.holding_item);
            numberView = (TextView) itemView.findViewById(R.id.holding_number);
            countView = (TextView) itemView.findViewById(R.id.count);
        }
    }

    /**
     * The label is a TextView found by R.id.image; its icon is set as a compound drawable.
     */
    public static final class DividerHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public DividerHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.image);
        }
    }

    public static final class SelectorHolder extends RecyclerView.ViewHolder {
        public final ImageButton selectButton;

        public SelectorHolder(View itemView) {
            super(itemView);
            selectButton = (ImageButton) itemView.findViewById(R.id.select_item);
        }
    }

    /**
     * Chooses one of three row layouts from each item's class and caches where a holding's number
     * goes once one tile has been measured. While marginTop, marginRight and textSize are all
     * zero, each bind hands placement to HoldingTextSizer once the tile's size is known, passing
     * this adapter along.
     */
    public static final class HoldingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int PROVINCE_TYPE = 0;
        private static final int DIVIDER_TYPE = 1;
        private static final int SELECT_TYPE = 2;

        public ArrayList<TelviDexHoldingsEntity.Units.Army> items;
        public WeakReference<TelviDexHoldingsView> viewRef;
        public int marginTop;
        public int marginRight;
        public float textSize;

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Only called for positions below getItemCount, which is 0 when items is null, so the list
         * is non-null here.
         */
        @Override
        public int getItemViewType(int position) {
            TelviDexHoldingsEntity.Units.Army item = items.get(position);
            if (item instanceof ArmyDivider)
                return DIVIDER_TYPE;
            if (item instanceof ArmySelector)
                return SELECT_TYPE;

            return PROVINCE_TYPE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Any view type other than province or divider gets the selector layout.
            if (viewType == PROVINCE_TYPE) {
                return new ProvinceHolder(inflater.inflate(R.layout.move_army_province_item, parent, false));
            } else if (viewType == DIVIDER_TYPE) {
                return new DividerHolder(inflater.inflate(R.layout.move_army_divider, parent, false));
            } else {
                return new SelectorHolder(inflater.inflate(R.layout.move_army_select_item, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
            // The click handlers below capture this item and position at bind time.
            final TelviDexHoldingsEntity.Units.Army item = items.get(pos);
            if (holder instanceof ProvinceHolder) {
                final TextView count = ((ProvinceHolder) holder).countView;
                final TextView number = ((ProvinceHolder) holder).numberView;
                final View mapImage = ((ProvinceHolder) holder).holdingButton;
                int provinceType = item.getProvinceType();
                int backgroundResource = IconResources.getHoldingIcon(provinceType);
                mapImage.setBackgroundResource(backgroundResource);
                mapImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap flips the holding's flag, mirrors it on the button, redraws this
                        // tile so the count color changes, and redraws every selector row so its
                        // select or deselect icon follows.
                        item.setSelected(!item.isSelected());
                        v.setSelected(item.isSelected());
                        notifyItemChanged(pos);
                        for (TelviDexHoldingsEntity.Units.Army it : items) {
                            if (it instanceof ArmySelector) {
                                notifyItemChanged(items.indexOf(it));
                            }
                        }
                        // The fragment may already be gone, so the footer update runs only while
                        // the weak reference still holds it.
                        if (viewRef != null && viewRef.get() != null) {
                            viewRef.get().updateButtonStates();
                        }
                    }
                });

                mapImage.setSelected(item.isSelected());
                String text;
                // Holdings of province type 1 show no number.
                if (item.getProvinceType() == 1)
                    text = "";
                else
                    text = String.valueOf(item.getHoldingNumber());

                // Clears text left over from a recycled holder, since the number may only be set
                // later when placement is deferred.
                number.setText("");
                // Until the number's placement is known, it is set after the item has been laid out
                if (marginTop == 0 && marginRight == 0 && Float.compare(0, textSize) == 0) {
                    final WeakReference<TextView> numberReference = new WeakReference<>(number);
                    ViewUtils2.whenSizeKnown(mapImage, new HoldingTextSizer(this, numberReference, text));
                } else {
                    // Once placement is cached, margins and text size in pixels are applied right
                    // away with no wait for layout.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) number.getLayoutParams();
                    lp.topMargin = marginTop;
                    lp.rightMargin = marginRight;
                    number.setLayoutParams(lp);
                    number.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    number.setText(text);
                }

                Integer countDetails = item.getCount();
                // Selected holdings show their count in yellow, others in the default text color.
                count.setText(NumberFormatter.getNumberFormat().format(countDetails));
                if (item.isSelected()) {
                    count.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.TextColorYellow));
                } else {
                    count.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.TextColorInDefaultBackground));
                }
            } else if (holder instanceof DividerHolder) {
                TextView label = ((DividerHolder) holder).label;
                int image;
                int text;

                if (item.getType() == 1) {
                    image = R.drawable.img_deployment_out;
                    text = R.string.field_army;
                } else {
                    image = R.drawable.img_deployment_in;
                    text = R.string.move_army_garrison_army;
                }
                // In right-to-left locales the icon moves to the right end and the text is
                // right-aligned.
                if (LocaleManager.isRtl) {
                    label.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    label.setCompoundDrawablesWithIntrinsicBounds(0, 0, image, 0);
                } else {
                    label.setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0);
                }
                label.setText(text);

            } else {
                ImageButton button = ((SelectorHolder) holder).selectButton;
                // The state is read at bind time and inverted on click; for example, with 2 of 3
                // holdings in the group selected it is false, so a click selects all 3, and a
                // later click on the rebound row deselects them.
                final boolean allSelected = areAllSelected(item.getType());
                if (allSelected)
                    button.setBackgroundResource(R.drawable.selector_deselect_all);
                else
                    button.setBackgroundResource(R.drawable.send_spies_all_selector);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (TelviDexHoldingsEntity.Units.Army it : items) {
                            // Matching on getType also sets the flag on that group's header and
                            // selector rows; readers of the selection skip those rows.
                            if (it.getType() == item.getType()) {
                                it.setSelected(!allSelected);
                            }
                        }
                        // A full redraw is needed because every tile in the group and the selector
                        // icon may have changed.
                        notifyDataSetChanged();
                        if (viewRef != null && viewRef.get() != null) {
                            viewRef.get().updateButtonStates();
                        }
                    }
                });
            }
        }

        /**
         * Returns false for a null or empty list, and with type 1 or 2 only holdings of that type
         * are checked; any other type checks them all. Returns true when no holding matches the
         * filter.
         */
        public final boolean areAllSelected(int type) {
            if (items == null || items.size() == 0)
                return false;
            for (TelviDexHoldingsEntity.Units.Army item : items) {
                if (item instanceof ArmyDivider) continue;
                if (item instanceof ArmySelector) continue;
                if ((type == 2 || type == 1) && type != item.getType()) continue;
                if (!item.isSelected()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * An inner class, so the assemble case uses the enclosing fragment's button and method
     * directly while the others go through holdingsView.
     */
    public final class ButtonClickListener extends SafeClickListener {
        public final TelviDexHoldingsView holdingsView;

        public ButtonClickListener(TelviDexHoldingsView view) {
            holdingsView = view;
        }

        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case SELECT_ALL:
                    // Flags every item, header and selector rows included, then redraws the list.
                    ArrayList<TelviDexHoldingsEntity.Units.Army> items = holdingsView.adapter.items;
                    if (items != null) {
                        for (TelviDexHoldingsEntity.Units.Army item : items) {
                            item.setSelected(true);
                        }
                    }
                    holdingsView.adapter.notifyDataSetChanged();
                    holdingsView.enableViewRoot();
                    break;
                case ASSEMBLE:
                    // The button stays disabled while a request is out; it is enabled again when
                    // nothing was selected, or by the next onRefreshUi.
                    assembleButton.setEnabled(false);
                    assembleSelectedHoldings();
                    break;
                case RESET:
                    holdingsView.clearSelection();
                    break;
                default:
                    holdingsView.enableViewRoot();
                    break;
            }
            // Runs after every case; after select all, for example, select all becomes disabled
            // and reset enabled.
            holdingsView.updateButtonStates();
        }
    }

    /**
     * Serializable payload passed to assembleHolding, one per selected holding.
     */
    public static class SelectedHolding implements Serializable {

        private static final long serialVersionUID = 2295395722924100401L;

        @SuppressWarnings("FieldCanBeLocal")
        private int holdingId;

        @SuppressWarnings("FieldCanBeLocal")
        private int moveFrom;

        public SelectedHolding(int holdingId, int moveFrom) {
            this.holdingId = holdingId;
            this.moveFrom = moveFrom;
        }
    }
}
