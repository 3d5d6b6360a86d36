/*
 * Shared base for the receive and send transfer tabs. It binds the layout, keeps the selected
 * realm id, shows diamonds and items in a three-column grid through TransferItemAdapter, and turns
 * the chosen counts for each position into a transfer request. Control runs from a card tap to the
 * slider footer, then from select or cancel back to the action footer through
 * updateTransferButton. The realm field opens a picker whose result returns through selectRealm,
 * which subclasses extend to reload the grid; they also supply onRealmSelected and submitTransfer.
 */
package org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.IOEditText;
import org.pelrirel.android.v6.custom.view.RTLGridLayoutManager;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.WelbeRixEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.WelbeRixEntity.PlayerRealmsItem;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.WelbeRixAsyncService;
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter;
import org.pelrirel.android.v6.util.NumberUtils;
import app.mvc.view.TabChildFragment;

public abstract class WelbeRixAbstractView<C extends Presenter> extends TabChildFragment<WelbeRixEntity, C> implements View.OnClickListener, CustomSlider.ValueChangedListener {

    /**
     * Id of the realm the transfer is about; findRealmById resets it to the first realm's id when
     * it matches no realm.
     */
    public int selectedRealmId;
    public TextView titleText;
    public IOEditText realmEdit;
    public RecyclerView itemsRecycler;
    public TransferItemAdapter adapter;
    /**
     * Shown whenever sliderGroup is hidden and hidden whenever it is shown, by
     * updateTransferButton and the card listener.
     */
    public View actionGroup;
    public IOButton transferButton;
    public View sliderGroup;
    public CustomSlider slider;
    public TextView emptyView;

    public WelbeRixAbstractView() {
        this.baseFooterLayout = R.layout.transfer_footer;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_premium_diamonds_transfer_get;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public void onChildLayoutReady(View view) {
        // Must run before anything that touches the view fields, which stay null until bound here.
        // Subclasses call super first and then set the title.
        titleText = view.findViewById(R.id.transfer_title);

        realmEdit = view.findViewById(R.id.edit_text);
        // The realm field cannot be edited but can be clicked, so a tap opens the realm picker
        // instead of the keyboard.
        realmEdit.setFocusable(false);
        realmEdit.setClickable(true);
        realmEdit.setLongClickable(false);
        realmEdit.setCursorVisible(false);
        realmEdit.setOnClickListener(this);

        itemsRecycler = view.findViewById(R.id.recycler);
        itemsRecycler.setLayoutManager(new RTLGridLayoutManager(getActivity(), 3));

        adapter = new TransferItemAdapter(this);
        itemsRecycler.setAdapter(adapter);

        actionGroup = view.findViewById(R.id.action_group);

        view.findViewById(R.id.reset_btn).setOnClickListener(this);
        view.findViewById(R.id.all_btn).setOnClickListener(this);

        transferButton = view.findViewById(R.id.transfer_btn);
        transferButton.setOnClickListener(this);

        sliderGroup = view.findViewById(R.id.slider_group);
        slider = view.findViewById(R.id.slider);
        slider.setOnSliderValueChangedListener(this);

        view.findViewById(R.id.select_btn).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);

        emptyView = view.findViewById(R.id.empty);

        // No counts exist yet, so this starts with the action footer and an inactive transfer
        // button.
        updateTransferButton();
    }

    @Override
    public final void onRefreshUi() {
        PlayerRealmsItem playerRealm = findRealmById(selectedRealmId);
        realmEdit.setText(playerRealm.getName());
        onRealmSelected(playerRealm);
        updateEmptyView();
    }

    public abstract void onRealmSelected(PlayerRealmsItem realm);

    /**
     * Searches the model's realms in order for a matching id. Returns null when the model or its
     * realm array is missing or empty, and otherwise never returns null. On a miss it falls back
     * to the first realm and also stores that realm's id in selectedRealmId. For example, an id
     * that matches none of realms 7 and 9 returns realm 7 and stores 7.
     */
    public final PlayerRealmsItem findRealmById(int realmId) {
        PlayerRealmsItem found = null;
        if (model != null && model.getPlayerRealms() != null && model.getPlayerRealms().length > 0) {
            for (PlayerRealmsItem realm : model.getPlayerRealms()) {
                if (realm.getId() == realmId) {
                    found = realm;
                    break;
                }
            }
            if (found == null) {
                // not found so default to first one
                found = model.getPlayerRealms()[0];
                selectedRealmId = found.getId();
            }
        }
        return found;
    }

    /**
     * Base part of a realm change: stores the id, shows the name and resets the footer. Overrides
     * reload the grid after calling it.
     */
    public void selectRealm(int id, String text) {
        selectedRealmId = id;
        realmEdit.setText(text);
        updateTransferButton();
    }

    public abstract void submitTransfer(int diamonds, ArrayList<WelbeRixAsyncService.Items> items);

    /**
     * Returns the footer to the action buttons. Styles the transfer button as active when at least
     * one position has a count above zero, and as inactive otherwise, so stored zeros count as
     * nothing chosen.
     */
    public final void updateTransferButton() {
        sliderGroup.setVisibility(View.GONE);
        actionGroup.setVisibility(View.VISIBLE);
        TransferItemAdapter adapter = this.adapter;
        if (adapter != null) {
            SparseIntArray selection = adapter.selectedCounts;
            if (selection != null) {
                for (int i = 0; i < selection.size(); i++) {
                    if (selection.valueAt(i) > 0) {
                        transferButton.setBackgroundResource(R.drawable.button_default_selector);
                        showFooter();
                        return;
                    }
                }
            }
        }
        transferButton.setBackgroundResource(R.drawable.img_button_inactive);
        showFooter();
    }

    @Override
    public final void onClick(View view) {

        disableLayout();
        disableLayout();

        if (view.getId() == R.id.edit_text) {

            PickerDialogValue[] values;
            if (model.getPlayerRealms() != null) {
                // Each picker entry gets the realm name, its array index and the realm id.
                values = new PickerDialogValue[model.getPlayerRealms().length];
                for (int i = 0; i < model.getPlayerRealms().length; i++) {
                    PlayerRealmsItem item = model.getPlayerRealms()[i];
                    values[i] = new PickerDialogValue(item.getName(), i, item.getId());
                }
            } else {
                values = new PickerDialogValue[0];
            }

            DialogFactory.createMessagePickerDialog(getStringRes(R.string.realm_info_tab_realms),
                    R.string.command_center_send_spies_footer_select_btn,
                    values, 0, new PickerResultListener(this))
                    .show(getFragmentManager(), "dialog");

            enableViewRoot();
            enableLayout();

        } else if (view.getId() == R.id.reset_btn) {
            // Drops every chosen count and any card selection, which leaves the transfer button
            // inactive.
            adapter.selectedCounts.clear();
            adapter.selectedPosition = -1;
            adapter.notifyDataSetChanged();
            updateTransferButton();

            enableLayout();
            enableViewRoot();

        } else if (view.getId() == R.id.all_btn) {
            TransferItemAdapter adapter = this.adapter;
            ArrayList<ImperialItem> items = adapter.items;
            SparseIntArray selection = adapter.selectedCounts;
            // Chooses every position at its full count, including the diamond card at position 0
            // when one exists. For example, items with counts 5 and 12 get entries 0→5 and 1→12.
            for (int i = 0; i < items.size(); i++) {
                ImperialItem item = items.get(i);
                selection.put(i, item.getItemCount2());
            }
            adapter.selectedPosition = -1;
            adapter.notifyDataSetChanged();
            updateTransferButton();

            enableLayout();
            enableViewRoot();
        } else if (view.getId() == R.id.transfer_btn) {

            int diamonds = 0;
            ArrayList<WelbeRixAsyncService.Items> list = null;

            SparseIntArray selection = this.adapter.selectedCounts;
            // A first pass only checks that some count is above zero, so an all-zero selection
            // shows the toast instead of sending a request.
            boolean selected = false;
            if (selection != null) {
                for (int i = 0; i < selection.size(); i++) {
                    if (selection.valueAt(i) > 0) {
                        selected = true;
                        break;
                    }
                }
            }

            if (selected) {

                TransferItemAdapter adapter = this.adapter;
                ArrayList<ImperialItem> items = adapter.items;

                if (items != null && selection != null) {
                    // Walks the positions in list order. The diamond card's count becomes the
                    // diamonds argument, and every other chosen item becomes an Items entry with
                    // its type, chosen count and quantity as text. The list stays null when only
                    // diamonds are chosen: counts {0→40} on a diamond card give submitTransfer(40,
                    // null), while {1→3} on a regular item give diamonds 0 and one entry.
                    for (int i = 0; i < items.size(); i++) {
                        int selectedCount = selection.get(i, 0);
                        if (selectedCount > 0) {
                            ImperialItem item = items.get(i);
                            if (item instanceof TransferItemAdapter.Diamond) {
                                diamonds = selectedCount;
                            } else {
                                WelbeRixAsyncService.Items listItem =
                                        new WelbeRixAsyncService.Items();
                                listItem.setType(item.getType());
                                listItem.setItemCount(selectedCount);
                                listItem.setItemQuantity(String.valueOf(item.getItemQuantity()));
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                list.add(listItem);
                            }
                        }
                    }
                }

                submitTransfer(diamonds, list);

            } else {
                showImageToast(getString(R.string.no_items_selected_to_transfer), R.drawable.img_system_messages_negative, 0);

                enableLayout();
                enableViewRoot();
            }

        } else if (view.getId() == R.id.select_btn) {
            // Stores the slider value under the card that ItemClickListener selected, then clears
            // the selection. The key is selectedPosition, so a card must have been tapped first.
            int toSelect = slider.getValue();
            TransferItemAdapter adapter = this.adapter;
            adapter.selectedCounts.put(adapter.selectedPosition, toSelect);
            adapter.selectedPosition = -1;
            adapter.notifyDataSetChanged();
            this.updateTransferButton();

            enableLayout();
            enableViewRoot();

        } else if (view.getId() == R.id.cancel_btn) {

            // Keeps every count already chosen and only swaps the footer back.
            this.updateTransferButton();

            enableLayout();
            enableViewRoot();

        } else {
            enableLayout();
            enableViewRoot();
        }
    }

    public final void updateEmptyView() {
        // The empty message shows when the adapter is missing or has no cards. A realm with only
        // diamonds still counts as non-empty, because the diamond card is a list entry.
        if (adapter != null && adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onValueChanged(int value) {
    }

    /**
     * Holds the transfer list and the selection state that the view and ItemClickListener read and
     * write. selectedPosition is the card being counted, or -1 for none, and selectedCounts maps
     * list positions to chosen counts.
     */
    public static final class TransferItemAdapter extends RecyclerView.Adapter {

        /**
         * Marker type for the diamond card. The instanceof checks on it choose the diamond artwork
         * and label and fill the diamonds argument of a transfer.
         */
        public static final class Diamond extends ImperialItem {
        }

        public final WelbeRixAbstractView owner;
        public ArrayList<ImperialItem> items;
        public int selectedPosition;
        public SparseIntArray selectedCounts;

        TransferItemAdapter(WelbeRixAbstractView view) {
            super();
            selectedPosition = -1;
            selectedCounts = new SparseIntArray();
            this.owner = view;
        }

        @Override
        public final int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder h = (ItemViewHolder) holder;
            final ImperialItem item = items.get(position);
            // Diamond cards get fixed artwork and no quantity text; other items get a card
            // background by group and an image loaded from their URL.
            if (item instanceof Diamond) {
                h.backgroundView.setBackgroundResource(R.drawable.blue_card);
                h.quantityView.setText("");
                h.imageView.setScaleTypeForReal(ImageView.ScaleType.FIT_XY);
                h.imageView.setImageResourceId(R.drawable.diamond_single);
            } else {
                h.backgroundView.setBackgroundResource(ItemsAdapter.getCardBackground(item.getGroup()));
                String quantityVisual = item.getQuantityVisual();
                if (quantityVisual != null) {
                    h.quantityView.setText(quantityVisual);
                } else {
                    h.quantityView.setText("");
                }
                h.imageView.setScaleTypeForReal(ImageView.ScaleType.FIT_XY);
                String imageUrl = item.getImage();
                h.itemView.getContext();
                h.imageView.loadImageSized(imageUrl, 0, 0, h.itemView.getContext());
            }

            // Shows the item's full available count. The chosen count appears separately in
            // selectedGroup, and only when it is above zero.
            h.countView.setText(NumberUtils.wholeFormat.format(item.getItemCount2()));
            if (position == selectedPosition) {
                h.markView.setVisibility(View.VISIBLE);
            } else {
                h.markView.setVisibility(View.INVISIBLE);
            }
            int selected = selectedCounts.get(position, 0);
            if (selected > 0) {
                h.selectedCountView.setText(NumberUtils.wholeFormat.format(selected));
                h.selectedGroup.setVisibility(View.VISIBLE);
            } else {
                h.selectedCountView.setText("-");
                h.selectedGroup.setVisibility(View.INVISIBLE);
            }

            // Each bind makes a new listener that holds the current position and item, so taps
            // match the entry after a rebind.
            h.itemView.setOnClickListener(new ItemClickListener(this, position, item));
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transfer_item, parent, false);
            return new ItemViewHolder(view);
        }

        /**
         * Rebuilds the list with a diamond card first when diamonds is above zero, followed by the
         * given items. It clears every count and the selection, because the counts are keyed by
         * position and would otherwise point at other items. For example, diamonds 250 and two
         * items give cards at positions 0, 1 and 2, while diamonds 0 gives just the two items at 0
         * and 1.
         */
        public final void setItemsWithDiamonds(int diamonds, ArrayList<ImperialItem> imperialItems) {
            selectedPosition = -1;
            this.items = new ArrayList<>();
            if (diamonds > 0) {
                Diamond diamond = new Diamond();
                diamond.setItemId(Integer.MIN_VALUE);
                diamond.setItemCount(diamonds);
                this.items.add(diamond);
            }
            if (imperialItems != null) {
                this.items.addAll(imperialItems);
            }
            this.selectedCounts.clear();
            notifyDataSetChanged();
        }
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public final View backgroundView;
        public final URLImageView imageView;
        public final TextView quantityView, countView;
        public final View markView;
        public final View selectedGroup;
        public final TextView selectedCountView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.background_image);
            quantityView = itemView.findViewById(R.id.quantity_visual);
            countView = itemView.findViewById(R.id.count);
            imageView = itemView.findViewById(R.id.image);
            selectedCountView = itemView.findViewById(R.id.selected_count);
            selectedGroup = itemView.findViewById(R.id.selected_count_group);
            markView = itemView.findViewById(R.id.mark_selection);
        }
    }
}
