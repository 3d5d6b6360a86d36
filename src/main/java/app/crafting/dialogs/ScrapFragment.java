/*
 * Lists the relics the player owns, lets them pick one and a quantity on a slider, and asks the
 * crafting service to scrap that many. onRefreshUi pushes model data into RelicAdapter, then
 * updateSelection rebuilds the detail panel from selectedRelic. That selection is shared with the
 * adapter: the adapter holds its own selectedRelic, and a set-button click copies it into the
 * fragment. onClick disables the layout first. Most branches re-enable it at once, but the scrap
 * and info requests leave it disabled, and onResult ends by re-enabling it.
 */
package app.crafting.dialogs;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.ScrapSlider;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;
import org.pelrirel.android.v6.mvc.entity.crafting.ScrapEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.ScrapInfoEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.crafting.CraftingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

import app.map.holdings.HoldingsController;
import app.mvc.view.TabChild;
import app.mvc.view.TabChildFragment;
import app.mvc.model.Presenter;
import app.crafting.CraftingCallbackHolder;
import app.crafting.CraftingRequestCallback;

public class ScrapFragment extends TabChildFragment<ScrapEntity, CraftingCallbackHolder> implements
        View.OnClickListener, CustomSlider.ValueChangedListener, HoldingsController.HoldingsResultListener {

    public View headerInfo;
    public RecyclerView recycler;
    public RelicAdapter adapter;
    public View emptyView;

    public Relic selectedRelic;
    public View scrapGroup;
    public ImageView scrapImage;
    public TextView scrapLevel;
    public TextView scrapEffect;
    public View resGroup;
    public TextView scrapValue;
    public IOButton destroyButton;
    public TextView ownedCount;
    public TextView availableCount;
    public ScrapSlider scrapSlider;
    public EditText quantityInput;

    @Override
    public final void onChildLayoutReady(View view) {
        // Registers this fragment, which implements HoldingsController.HoldingsResultListener, as
        // the controller's update listener.
        controller.updateListener = this;
        scrapSlider = view.findViewById(R.id.scrap_slider);
        scrapSlider.setOnSliderValueChangedListener(this);
        // The slider's own number field, used by the touch handler, onValueChanged and
        // updateSelection.
        quantityInput = scrapSlider.getNumberInput();
        // A press outside the focused quantity field dismisses the keyboard. If the field was left
        // below 1 while a relic is selected (non-zero max), the value is snapped back to 1.
        // Returning false lets the touch continue to other handlers.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (quantityInput.isFocused()) {
                        Rect outRect = new Rect();
                        quantityInput.getGlobalVisibleRect(outRect);
                        // getGlobalVisibleRect gives screen coordinates, so it is compared with
                        // the raw, not view-relative, touch position.
                        if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            quantityInput.clearFocus();
                            hideKeyboard(quantityInput);
                            if (scrapSlider.getValue() < 1 && scrapSlider.getMaxValue() != 0) {
                                scrapSlider.setValue(1);
                            }
                        }
                    }
                }
                return false;
            }
        });
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Turns off change animations so notifyDataSetChanged on each refresh redraws rows in
        // place instead of cross-fading them.
        recycler.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        Context ctx = getContext();

        // The adapter sets the fragment as click listener on each relic image, so image taps reach
        // onClick's relic_img branch.
        adapter = new RelicAdapter();
        adapter.owner = this;
        adapter.itemImageSize = ctx.getResources().getDimensionPixelSize(R.dimen.dp60);
        recycler.setAdapter(adapter);

        emptyView = view.findViewById(R.id.empty);

        scrapGroup = view.findViewById(R.id.scrap_group);
        scrapImage = view.findViewById(R.id.scrap_img);
        scrapLevel = view.findViewById(R.id.scrap_level);
        scrapEffect = view.findViewById(R.id.scrap_effect);
        resGroup = view.findViewById(R.id.res_group);
        scrapValue = view.findViewById(R.id.scrap_value);
        destroyButton = view.findViewById(R.id.destroy);
        destroyButton.setOnClickListener(this);
        ownedCount = view.findViewById(R.id.scrap_owned);
        availableCount = view.findViewById(R.id.avialable_count);
        destroyButton.setBackgroundResource(R.drawable.button_yellow_small_selector);
        // The slider starts enabled; the first updateSelection call then enables or disables it to
        // match the selection.
        scrapSlider.setEnabled(true);
        headerInfo = view.findViewById(R.id.header_info);
        headerInfo.setOnClickListener(this);
    }

    @Override
    public final void onTabSwitched(Bundle params, TabChild<? extends Serializable, ? extends Presenter> tabChild) {
        // Switching tabs drops the selection, so the next updateSelection shows the empty panel.
        selectedRelic = null;
    }

    @Override
    public final void onRefreshUi() {
        // A successful scrap clears the selection; otherwise it survives the refresh. The adapter
        // matches it against the new relics with equals(), not by reference.
        if (model.isSuccess()) {
            selectedRelic = null;
        }
        // Animates the owned-scrap figure from its current text to the model's total.
        AnimationsUtil.animateTextTo(
                ownedCount, model.getScrap(), AnimationsUtil.shortDuration, 100,
                new AccelerateInterpolator(), NumberUtils.wholeFormat, null);
        // The current selection is passed along so the adapter can label the matching row as
        // reset.
        adapter.setData(model.getAvailable(), model.getRelicsInfo(), selectedRelic);
        updateSelection();
        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the detail panel from selectedRelic. With a relic, the slider runs from 0 to its
     * count and starts at 1, and the value field shows the scrap value of a single relic. For
     * example, a relic with count 7 gives max 7 and value 1. Without a relic, everything is
     * blanked, disabled and dimmed.
     */
    public final void updateSelection() {
        // Stops any running animation on the panel, such as the shake started by destroy, and
        // clears its offset so it is not left shifted.
        scrapGroup.animate().cancel();
        scrapGroup.setTranslationX(0f);
        if (selectedRelic != null) {
            // Relic info is keyed by relic type; the image, description and level text all come
            // from it.
            RelicInfo relicInfo = model.getRelicsInfo().get(selectedRelic.getType());
            int imgSize = getResources().getDimensionPixelSize(R.dimen.dp50);
            int level = selectedRelic.getLevel();

            RequestCreator requestCreator = Picasso.get().load(relicInfo.getUrl());
            requestCreator.centerInside();
            requestCreator.resize(imgSize, imgSize);
            requestCreator.into(scrapImage);
            // Fills the %1$s placeholder with the level-specific text. The levels map is keyed by
            // the level as a string, so level 3 looks up "3".
            String effect = relicInfo.getDescription().replace("%1$s", relicInfo.getLevels().get(String.valueOf(selectedRelic.getLevel())));
            scrapEffect.setText(effect);
            String lvl;
            // In right-to-left locales the number goes before the word "level".
            if (LocaleManager.isRtl) {
                lvl = LocaleManager.formatLocalized("%d %s", level, getString(R.string.level));
            } else {
                lvl = LocaleManager.formatLocalized("%s %d", getString(R.string.level), level);
            }
            scrapLevel.setText(lvl);
            scrapLevel.setVisibility(View.VISIBLE);
            resGroup.setVisibility(View.VISIBLE);
            int valueOfScrap = selectedRelic.getScrapValue();
            scrapValue.setText(NumberUtils.wholeFormat.format(valueOfScrap));
            scrapSlider.setEnabled(true);
            quantityInput.setFocusable(true);
            quantityInput.setFocusableInTouchMode(true);
            int availableCount = selectedRelic.getCount();
            // Both the slider's max and its actual max equal the owned count, so the whole stack
            // can be scrapped.
            scrapSlider.setMaxValue(availableCount);
            scrapSlider.setActualMaxValue(availableCount);
            scrapSlider.setValue(1);
            androidx.collection.FormattedAmounts.show(availableCount, NumberUtils.wholeFormat, this.availableCount);
            destroyButton.setBackgroundResource(R.drawable.button_yellow_small_selector);
            scrapSlider.setAlpha(1f);
        } else {
            // Besides clearing the text, this branch makes the quantity field unfocusable, dims
            // the slider to half alpha and shows the inactive button image.
            selectedRelic = null;
            scrapImage.setImageBitmap(null);
            scrapEffect.setText("");
            scrapLevel.setText("");
            scrapLevel.setVisibility(View.GONE);
            resGroup.setVisibility(View.INVISIBLE);
            scrapValue.setText("0");
            scrapSlider.setMaxValue(0);
            scrapSlider.setActualMaxValue(0);
            scrapSlider.setValue(0);
            quantityInput.setText("");
            scrapSlider.setEnabled(false);
            quantityInput.clearFocus();
            quantityInput.setFocusable(false);
            quantityInput.setFocusableInTouchMode(false);
            availableCount.setText("-");
            destroyButton.setBackgroundResource(R.drawable.img_button_inactive_small);
            scrapSlider.setAlpha(0.5f);
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.scrap_layout;
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final void onResult(Bundle resultInfo, Object result) {
        if (result != null) {
            BaseEntity entity = (BaseEntity) result;
            showModelMessages(entity);
            if (!AbstractView.hasErrorMessage(entity) && result instanceof ScrapInfoEntity) {
                String description = ((ScrapInfoEntity) result).getDescription();
                DialogFactory.createMessageDialog(
                        R.drawable.img_system_messages_neutral,
                        getString(R.string.dialog_title_default),
                        description).show(getFragmentManager(), "Info");
            }
        }
        enableViewRoot();
        enableLayout();
    }

    @Override
    public final void onValueChanged(int newValue) {
        // Values below 1 are only corrected when a relic is selected. If the field is empty, the
        // user is still typing, so nothing is changed. Otherwise the value is snapped to 1.
        if ((newValue < 1 && scrapSlider.getMaxValue() != 0)) {
            Editable text = quantityInput.getText();
            if (text == null || text.toString().trim().equals("")) {
                return;
            }
            scrapSlider.setValue(1);
            return;
        } else {
            if (selectedRelic != null) {
                // Per-relic scrap value times the chosen count, for example 25 × 4 = 100.
                int value = selectedRelic.getScrapValue() * newValue;
                scrapValue.setText(NumberUtils.wholeFormat.format(value));
            }
        }
    }

    @Override
    public final void onClick(View view) {
        disableLayout();
        disableLayout();
        // Closes the keyboard before any branch runs, so dialogs and toasts are not hidden behind
        // it.
        if (quantityInput.isFocused()) {
            quantityInput.clearFocus();
            hideKeyboard(quantityInput);
        }
        if (view.getId() == R.id.relic_img) {
            // The tag is the adapter position. It indexes model.getAvailable(), which relies on the
            // adapter list keeping that array's order.
            int position = (int) view.getTag();
            Relic relic = model.getAvailable()[position];
            RelicInfoDialog.newInstance(model.getRelicsInfo().get(relic.getType())).show(getFragmentManager(), "RelicInfoDialog");
            enableViewRoot();
            enableLayout();
        } else if (view.getId() == R.id.set_button) {
            // Takes whatever relic the adapter currently holds as selected, which may be null, and
            // redraws the panel.
            selectedRelic = adapter.selectedRelic;
            updateSelection();
            enableViewRoot();
            enableLayout();
        } else if (view.getId() == R.id.destroy) {
            // The quantity comes from the slider; it is checked only after the null-selection case
            // has been handled.
            int selectedRelicCount = scrapSlider.getValue();
            if (selectedRelic == null) {
                showImageToast(getString(R.string.scrap_not_selected_relic), R.drawable.img_system_messages_neutral, 0);
                enableViewRoot();
                enableLayout();
                return;
            }
            if (selectedRelicCount > 0) {
                // Shakes the panel with arguments 300 and one twentieth of its width, for example
                // 20 for a 400-pixel panel. It then sends type, level and count. The layout stays
                // disabled here.
                RelicRevealAnimator.shakeView(scrapGroup, 300, scrapGroup.getWidth() / 20f);
                AsyncServiceFactory.createAsyncService(CraftingAsyncService.class, new CraftingRequestCallback(controller, controller.navigationListener))
                        .scrapRelic(selectedRelic.getType(), selectedRelic.getLevel(), selectedRelicCount);
            } else {
                // A zero amount with a relic selected puts the slider back to 1 before the toast
                // asks for an amount.
                if (scrapSlider.getValue() < 1 && scrapSlider.getMaxValue() != 0) {
                    scrapSlider.setValue(1);
                }
                showImageToast(getString(R.string.scrap_not_selected_relic_amount), R.drawable.img_system_messages_neutral, 0);
                enableViewRoot();
                enableLayout();
            }
        } else if (view.getId() == R.id.header_info) {
            // Requests the scrap description. onResult shows it in a message dialog, and the
            // layout stays disabled until then.
            AsyncServiceFactory.createAsyncService(CraftingAsyncService.class, new CraftingRequestCallback(controller, controller.navigationListener))
                    .loadScrapInfo();
        } else {
            enableViewRoot();
            enableLayout();
        }
    }

    /**
     * Binds one row per relic from a list that keeps the model array's order. Each row's image and
     * set button carry the row position as their tag.
     */
    public final static class RelicAdapter extends RecyclerView.Adapter {

        public SparseArray<RelicInfo> relicInfos;
        public ArrayList<Relic> relics;
        public Relic selectedRelic;
        public ScrapFragment owner;
        public int itemImageSize;

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = layoutInflater.inflate(R.layout.crafting_item, parent, false);
            return new RelicViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            RelicViewHolder relicViewHolder = (RelicViewHolder) holder;

            // Looks up the relic's info by type; the title, description and image all depend on
            // it.
            Relic relic = relics.get(position);
            RelicInfo relicInfo = relicInfos.get(relic.getType());
            View itemView = relicViewHolder.itemView;
            TextView titleView = relicViewHolder.titleView;
            TextView descriptionView = relicViewHolder.descriptionView;
            TextView countView = relicViewHolder.countView;
            URLImageView relicImage = relicViewHolder.relicImage;
            IOButton setButton = relicViewHolder.setButton;

            Context context = itemView.getContext();

            // The localized title format receives the relic name and its level.
            String title = LocaleManager.formatLocalized(
                    context.getString(R.string.relics_level),
                    relicInfo.getName(),
                    relic.getLevel());
            titleView.setText(title);

            String effect = relicInfo
                    .getDescription()
                    .replace("%1$s", relicInfo.getLevels().get(String.valueOf((relic.getLevel()))));
            descriptionView.setText(effect);
            // The count shown is how many of this relic at this level are owned.
            countView.setText(String.valueOf(relic.getCount()));

            relicImage.loadImageSized(relicInfo.getUrl(), itemImageSize, itemImageSize, relicImage.getContext());
            // The position tag lets the fragment map an image click back to the model array.
            relicImage.setTag(position);
            relicImage.setOnClickListener(owner);

            // The selected row shows reset; all other rows show set.
            setButton.setText(context.getString(relic.equals(selectedRelic) ? R.string.reset : R.string.set));
            setButton.setTag(position);
            setButton.setOnClickListener(new RelicClickListener2(this, relic));
        }

        @Override
        public final int getItemCount() {
            // relics is null when setData received a null or empty array, so the list then shows
            // no rows.
            return relics == null ? 0 : relics.size();
        }

        /**
         * Replaces all adapter data at once. The array is copied into a new list, or left null
         * when empty. notifyDataSetChanged rebinds every visible row.
         */
        private void setData(Relic[] relics, SparseArray<RelicInfo> relicInfos, Relic selectedRelic) {
            this.relicInfos = relicInfos;
            this.relics = null;
            this.selectedRelic = selectedRelic;
            if (relics != null && relics.length > 0) {
                this.relics = new ArrayList<>();
                this.relics.addAll(Arrays.asList(relics));
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Holds the row views looked up once when the row is inflated, so binding does not search the
     * view tree again.
     */
    public final static class RelicViewHolder extends RecyclerView.ViewHolder {

        public final URLImageView relicImage;
        public final TextView titleView;
        public final TextView countView;
        public final TextView descriptionView;
        public final IOButton setButton;

        public RelicViewHolder(@NonNull View itemView) {
            super(itemView);
            relicImage = itemView.findViewById(R.id.relic_img);
            titleView = itemView.findViewById(R.id.title);
            countView = itemView.findViewById(R.id.count);
            descriptionView = itemView.findViewById(R.id.description);
            setButton = itemView.findViewById(R.id.set_button);
        }
    }
}
