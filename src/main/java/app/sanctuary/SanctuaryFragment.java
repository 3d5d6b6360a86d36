/*
 * Displays one sanctuary: its title, four bonus tiles, a favor progress bar, an activate button, a
 * countdown while a bonus is active, and a list of relics that can be donated. onRefreshUi copies
 * the model into the views and the RelicAdapter. onClick first disables the layout, then either
 * opens a dialog or toast and re-enables it, or starts a SanctuaryAsyncService load, activate or
 * donate request through callbacks that wrap controller.callback. selectedBonusIndex is shared by
 * onBonusSelected, the tile marks and the activate branch. Donation amounts typed into rows go
 * through DonateTextWatcher into the adapter's donateCounts, which the donate click then reads.
 */
package app.sanctuary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.Editable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Arrays;

import app.crafting.dialogs.RelicInfoDialog;
import app.mvc.view.TabChildFragment;
import app.text.RangeTextWatcher;
import timer.CountdownTimer;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.IOEditText;
import org.pelrirel.android.v6.custom.view.WrapContentLinearLayoutManager;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvcfork.entity.sanctuaries.SanctuaryEntity;
import org.pelrirel.android.v6.mvcfork.service.sanctuaries.SanctuaryAsyncService;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public class SanctuaryFragment
        extends TabChildFragment<SanctuaryEntity, SanctuaryController>
        implements View.OnClickListener, CountdownTimer.CountdownListener {

    /**
     * Sent with every load, activate and donate request. It is not assigned in this class.
     */
    public int sanctuaryId;

    /**
     * -1 means the user has not picked a tile. A value from 0 to 3 is set only by onBonusSelected.
     */
    public int selectedBonusIndex;

    /**
     * Set when the view pauses so that the next onViewShown fires exactly one reload.
     */
    public boolean reloadPending;

    public RelicAdapter relicAdapter;

    public View emptyView;

    public TextView titleView;

    public View bonus1View;
    public View bonus2View;
    public View bonus3View;
    public View bonus4View;

    public TextView bonusDescriptionView;

    public ProgressBar progressBar;
    public TextView progressText;

    public IOButton activateButton;

    public CountdownTimer countdown;
    public View timerGroup;
    public TextView timerView;

    /**
     * A zero-saturation filter that greys out tiles other than the selected or active one.
     */
    public ColorMatrixColorFilter greyFilter;

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.sanctuary_layout;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // These are reset each time the layout is built, so a recreated view starts with no pick
        // and no pending reload.
        selectedBonusIndex = -1;
        reloadPending = false;

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        Context context = view.getContext();
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Turning off change animations lets notifyItemChanged, which DonateTextWatcher calls,
        // redraw a row in place without a cross-fade.
        if (animator instanceof SimpleItemAnimator) {
            animator.setChangeDuration(0);
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        relicAdapter = new RelicAdapter(this, view.getContext());
        recyclerView.setAdapter(relicAdapter);
        emptyView = view.findViewById(R.id.empty);

        titleView = (TextView) view.findViewById(R.id.sanctuary_title);

        bonus1View = view.findViewById(R.id.bonus_1);
        bonus2View = view.findViewById(R.id.bonus_2);
        bonus3View = view.findViewById(R.id.bonus_3);
        bonus4View = view.findViewById(R.id.bonus_4);
        bonusDescriptionView = (TextView) view.findViewById(R.id.bonus_description);

        view.findViewById(R.id.header_info).setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressText = (TextView) view.findViewById(R.id.progress);

        activateButton = (IOButton) view.findViewById(R.id.activate);
        activateButton.setOnClickListener(this);

        timerGroup = view.findViewById(R.id.timer_group);
        timerView = (TextView) view.findViewById(R.id.timer);

        // Saturation 0 removes all color, which gives the grey used by updateBonusMark.
        ColorMatrix matrix = androidx.print.ColorMatrices.withSaturation(0.0F);
        greyFilter = new ColorMatrixColorFilter(matrix);
    }

    @Override
    public final void pauseView() {
        // The timer is dropped while paused. onRefreshUi creates a fresh one after the reload if a
        // bonus is still active.
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        disableLayout();
        super.pauseView();
        // This is set after super.pauseView, so the reload is pending only for this pause.
        reloadPending = true;
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        // The flag is cleared before the request, so repeated onViewShown calls do not stack
        // loads.
        if (reloadPending) {
            reloadPending = false;
            if (controller != null) {
                AsyncServiceFactory.createAsyncService(SanctuaryAsyncService.class,
                        new LoadCallback(controller.callback)).load(sanctuaryId);
            }
        }
    }

    @Override
    public final void onRefreshUi() {
        if (model == null) {
            return;
        }

        titleView.setText(model.getTitle());

        // The description is cleared first, and bindBonus writes it again for whichever tile is
        // selected.
        showBonusDescription(null, null);

        SanctuaryEntity.Bonus[] bonuses = model.getBonuses();
        // With fewer than four bonuses, the tiles are left as they were and get no click listener.
        if (bonuses != null && bonuses.length >= 4) {
            bindBonus(0, bonus1View);
            bindBonus(1, bonus2View);
            bindBonus(2, bonus3View);
            bindBonus(3, bonus4View);
        }

        long maxValue = model.getMaxFavor();
        long currentValue = model.getCurrentFavor();

        // A scale of 100000 gives fine steps. For example, 1234 of 10000 favor maps to 12340.
        progressBar.setMax(100000);
        int progressValue;
        boolean isActive = isSanctuaryActive();
        // An active sanctuary shows a full bar, and its text reads max / max.
        if (isActive) {
            progressValue = 100000;
            currentValue = maxValue;
        } else if (maxValue > 0 && currentValue > 0) {
            // Any favor above zero shows at least 7.5% of the bar. For example, 3 of 100 gives
            // 0.03, which is raised to 0.075, so the progress is 7500. 50 of 200 gives 25000.
            progressValue = (int) ((Math.max(0.075f, (float) currentValue / maxValue)) * 100000);
        } else {
            // This covers no favor, or a max of 0, which the check above keeps out of the
            // division.
            progressValue = 0;
        }
        progressBar.setProgress(progressValue);
        String text;
        // In RTL locales the two numbers are swapped in the string, so max comes first.
        if (LocaleManager.isRtl) {
            text = LocaleManager.formatLocalized("%s / %s", NumberUtils.formatAbbreviated(maxValue), NumberUtils.formatAbbreviated(currentValue));
        } else {
            text = LocaleManager.formatLocalized("%s / %s", NumberUtils.formatAbbreviated(currentValue), NumberUtils.formatAbbreviated(maxValue));
        }
        progressText.setText(text);

        // Yellow means the ritual can start now. The inactive look means it could start but favor
        // is short, and tapping it then shows the not-enough-favor toast. In every other case the
        // button is hidden.
        if (model.canStartRitual() && model.hasEnoughFavor()) {
            activateButton.setVisibility(View.VISIBLE);
            activateButton.setBackgroundResource(R.drawable.button_yellow_small_selector);
        } else if (model.canStartRitual() && !isActive) {
            activateButton.setVisibility(View.VISIBLE);
            activateButton.setBackgroundResource(R.drawable.img_button_inactive_small);
        } else {
            activateButton.setVisibility(View.GONE);
        }

        if (countdown != null) {
            // The old tick for this TextView is removed before a new one is added, so repeated
            // refreshes do not stack ticks on the same view.
            countdown.remove(timerView.getId());
        }

        if (isActive) {
            timerGroup.setVisibility(View.VISIBLE);
            // The time left is treated as seconds and turned into milliseconds for the timer and
            // the formatter.
            long millis = model.getActiveBonusTimeLeft() * 1000L;
            timerView.setText(LogAndTimeFormat.formatTimeSpan(millis, true, true));

            if (countdown == null) {
                // This fragment is the listener, so onCountdownFinished reloads the sanctuary when
                // the time runs out.
                countdown = new CountdownTimer(this);
            }
            countdown.add(new CountdownTimer.CountdownTick(timerView.getId(), millis, timerView));
        } else {
            if (countdown != null) {
                // The timer is cancelled but the instance is kept, so a later refresh can add
                // ticks to it again.
                countdown.cancel();
            }
            timerGroup.setVisibility(View.GONE);
        }

        RelicAdapter relicAdapter = this.relicAdapter;
        Relic[] relics = model.getRelics();
        SparseArray<RelicInfo> relicsInfoList = model.getRelicsInfo();
        boolean donate = model.canDonate();

        relicAdapter.relicInfos = relicsInfoList;

        if (relics != null && relics.length > 0) {
            // The relics are copied into a new list. When there are none, the list is set to null,
            // and getItemCount then returns 0.
            relicAdapter.relics = new ArrayList<>();
            relicAdapter.relics.addAll(Arrays.asList(relics));
        } else {
            relicAdapter.relics = null;
        }

        // Typed amounts are keyed by row position, which may point to another relic after a
        // reload, so they are cleared. Rows fall back to an amount of 1.
        relicAdapter.donateCounts.clear();
        relicAdapter.donationAllowed = donate;

        relicAdapter.notifyDataSetChanged();

        if (this.relicAdapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClick(View v) {
        // Branches that only show a dialog or toast re-enable the views themselves. Branches that
        // start a request leave them disabled.
        disableLayout();
        disableLayout();
        if (v.getId() == R.id.bonus_1) {
            onBonusSelected(0);
        } else if (v.getId() == R.id.bonus_2) {
            onBonusSelected(1);
        } else if (v.getId() == R.id.bonus_3) {
            onBonusSelected(2);
        } else if (v.getId() == R.id.bonus_4) {
            onBonusSelected(3);
        } else if (v.getId() == R.id.header_info) {
            DialogFactory.createMessageDialog(
                    R.drawable.img_system_messages_neutral,
                    getString(R.string.dialog_title_default),
                    model.getSanctuaryInfo()
            ).show(getFragmentManager(), "Info");
            enableViewRoot();
            enableLayout();
        } else if (v.getId() == R.id.activate) {
            SanctuaryEntity.Bonus selectedBonus = null;
            // The saved index is used only if it is still inside the current bonuses array.
            if (selectedBonusIndex > -1 && model != null && model.getBonuses() != null
                    && model.getBonuses().length > selectedBonusIndex) {
                selectedBonus = model.getBonuses()[selectedBonusIndex];
            }

            // The missing-selection case is checked before the request branch, so selectedBonus is
            // non-null when getId() is called below.
            if (model.canStartRitual() && model.hasEnoughFavor() && selectedBonus == null) {
                showImageToast(getString(
                        R.string.sanctuary_select_bonus), R.drawable.img_system_messages_negative, 0);
                enableViewRoot();
                enableLayout();
            } else if (model.canStartRitual() && model.hasEnoughFavor()) {
                AsyncServiceFactory.createAsyncService(SanctuaryAsyncService.class,
                        new ActivateCallback(controller.callback)).activate(sanctuaryId, selectedBonus.getId());
            } else if (model.canStartRitual()) {
                showImageToast(getString(
                        R.string.sanctuary_not_enough_favor), R.drawable.img_system_messages_negative, 0);
                enableViewRoot();
                enableLayout();
            }
        } else if (v.getId() == R.id.relic_img) {
            // The tag is the adapter position that RelicViewHolder.bind stored on the icon.
            int position = (int) v.getTag();
            Relic relic = relicAdapter.relics.get(position);
            // get returns null for an unknown relic type, and RelicInfoDialog then receives null.
            RelicInfoDialog.newInstance(relicAdapter.relicInfos.get(relic.getType(), null))
                    .show(mCallbackSafeFragmentManager, "RelicInfoDialog");
            enableViewRoot();
            enableLayout();
        } else if (v.getId() == R.id.donate_button) {
            if (model.canDonate()) {
                int position = (int) v.getTag();
                // If nothing was typed for this row, one relic is donated.
                int amount = relicAdapter.donateCounts.get(position, 1);
                Relic relic = relicAdapter.relics.get(position);
                SanctuaryAsyncService service = AsyncServiceFactory.createAsyncService(
                        SanctuaryAsyncService.class, new DonateCallback(controller.callback));
                SanctuaryAsyncService.DonateRelic donateRelic = new SanctuaryAsyncService.DonateRelic();
                donateRelic.setType(relic.getType());
                donateRelic.setLevel(relic.getLevel());
                donateRelic.setCount(amount);
                service.donate(sanctuaryId, donateRelic);
            } else {
                showImageToast(getString(
                        R.string.sanctuary_donation_not_allowed), R.drawable.img_system_messages_negative, 0);
                enableViewRoot();
                enableLayout();
            }
        } else {
            enableViewRoot();
            enableLayout();
        }
    }

    @Override
    public final void onDestroyView() {
        // The timer is cancelled before the view goes away so its ticks stop writing to timerView.
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        super.onDestroyView();
    }

    public final void onBonusSelected(int bonusIndex) {

        SanctuaryEntity.Bonus[] bonuses = model.getBonuses();
        // bonusIndex is 0 to 3, matching the tile clicked. The array was length-checked when the
        // tiles were bound.
        SanctuaryEntity.Bonus selectedBonus = bonuses[bonusIndex];

        // Without an active bonus the owner picks one; otherwise the bonus details are shown
        if (model.canStartRitual() && model.getActiveBonusId() == 0) {
            // All four marks are updated, so the previous pick loses its mark and turns grey.
            selectedBonusIndex = bonusIndex;
            showBonusDescription(selectedBonus.getBonus(), selectedBonus.getDescription());

            updateBonusMark(bonus1View, isBonusSelected(0));
            updateBonusMark(bonus2View, isBonusSelected(1));
            updateBonusMark(bonus3View, isBonusSelected(2));
            updateBonusMark(bonus4View, isBonusSelected(3));
        } else {
            BonusInfoDialog dialog = DialogFactory.createDialog(BonusInfoDialog.class,
                    androidx.constraintlayout.core.IntPairBundles.of(R.string.dialog_title_default, R.layout.bonus_info_dialog,
                            "title_txt_id", "layout_r_id"), null);
            // This is assigned after creation and before show, so BonusInfoDialog.initViews can
            // read it.
            dialog.bonus = selectedBonus;
            dialog.show(getChildFragmentManager(), "BonusInfoDialog");
        }

        // No request is started here, so the views are re-enabled straight away.
        enableViewRoot();
        enableLayout();
    }

    /**
     * Loads the tile image with Picasso in ARGB_8888, makes the tile clickable, and sets its mark.
     * It re-shows the description for the selected tile, because onRefreshUi cleared it just
     * before.
     */
    public final void bindBonus(int bonusIndex, View bonusView) {
        SanctuaryEntity.Bonus bonus = model.getBonuses()[bonusIndex];
        ImageView imageView = (ImageView) bonusView.findViewById(R.id.bonus_img);
        RequestCreator request = Picasso.get().load(bonus.getImage());
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        request.config(config);
        request.into(imageView);
        bonusView.setOnClickListener(this);
        boolean isSelected = isBonusSelected(bonusIndex);
        updateBonusMark(bonusView, isSelected);

        if (isSelected) {
            showBonusDescription(bonus.getBonus(), bonus.getDescription());
        }
    }

    public final void updateBonusMark(View bonusView, boolean isSelected) {
        ImageView imageView = (ImageView) bonusView.findViewById(R.id.bonus_img);
        View mark = bonusView.findViewById(R.id.mark_selection);
        // When no tile has been picked and none is active, every tile shows in color without a
        // mark. Once a pick or an active bonus exists, only the selected tile keeps color and a
        // mark.
        if (selectedBonusIndex == -1 && !isSanctuaryActive()) {
            mark.setVisibility(View.GONE);
            imageView.setColorFilter(null);
        } else if (isSelected) {
            mark.setVisibility(View.VISIBLE);
            imageView.setColorFilter(null);
        } else {
            mark.setVisibility(View.GONE);
            imageView.setColorFilter(greyFilter);
        }
    }

    public final void showBonusDescription(String bonusName, String bonusDescription) {
        // A null or empty name clears the text instead of showing ": description".
        if (bonusName == null || bonusName.equals("")) {
            bonusDescriptionView.setText("");
        } else {
            bonusDescriptionView.setText(LocaleManager.formatLocalized("%s: %s", bonusName, bonusDescription));
        }
    }

    public final boolean isBonusSelected(int bonusIndex) {
        // A tile counts as selected if it is the active bonus or the user's pick. For example, if
        // the active id is 7 and tile 2 has id 7, then tile 2 is selected even while
        // selectedBonusIndex is -1.
        return model.getBonuses()[bonusIndex].getId() == model.getActiveBonusId() || bonusIndex == selectedBonusIndex;
    }

    public final boolean isSanctuaryActive() {
        // An active bonus id of 0 means no bonus is running. A null model also counts as inactive.
        return model != null && model.getActiveBonusId() != 0;
    }

    @Override
    public final void onCountdownFinished(int code) {
        // Reloading after the countdown makes onRefreshUi show the sanctuary in its new, inactive
        // state.
        if (controller != null) {
            AsyncServiceFactory.createAsyncService(SanctuaryAsyncService.class,
                    new LoadCallback(controller.callback)).load(sanctuaryId);
        }
    }

    /**
     * Its fields are written directly by SanctuaryFragment.onRefreshUi, followed by
     * notifyDataSetChanged. It does not fetch data itself.
     */
    public static final class RelicAdapter extends RecyclerView.Adapter {
        /**
         * This is the 60dp size in pixels, used for both the width and the height of relic icons.
         */
        public int iconSize;
        public ArrayList<Relic> relics;
        public SparseArray<RelicInfo> relicInfos;
        /**
         * Maps a row position to the typed donation amount. A missing entry is read as 1.
         */
        public SparseIntArray donateCounts;
        public boolean donationAllowed;
        public SanctuaryFragment fragment;

        public RelicAdapter(SanctuaryFragment fragment, Context context) {
            this.fragment = fragment;
            iconSize = context.getResources().getDimensionPixelSize(R.dimen.dp60);
            donateCounts = new SparseIntArray();
        }

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = androidx.documentfile.provider.BundlesAndRows.inflateRow(parent, R.layout.sanctuary_relic_item, parent, false);
            return new RelicViewHolder(v);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RelicViewHolder viewHolder = (RelicViewHolder) holder;
            Relic relic = relics.get(position);
            // This may be null for a type with no info. bind then shows an empty name and skips
            // the icon.
            RelicInfo relicInfo = relicInfos.get(relic.getType());

            viewHolder.bind(this, relic, relicInfo, position, iconSize, fragment, donateCounts, donationAllowed);
        }

        @Override
        public final int getItemCount() {
            if (relics == null) {
                return 0;
            }
            return relics.size();
        }
    }

    /**
     * One instance lives in each donate EditText's tag and is reused on every bind. While target
     * is null, text changes are ignored.
     */
    public static final class DonateTextWatcher extends RangeTextWatcher {
        public RelicPositionTarget target;

        public DonateTextWatcher() {
            super(0);
        }

        @Override
        public final void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            int number;
            try {
                // Empty or non-numeric text parses to 0 and is ignored below.
                number = s != null ? Integer.parseInt(s.toString()) : 0;
            } catch (NumberFormatException e) {
                number = 0;
            }
            // Values below 1 keep the previously stored amount. A valid amount is stored, and the
            // row is rebound so its favor total updates.
            if (target != null && number >= 1) {
                RelicAdapter adapter = target.adapter;
                adapter.donateCounts.put(target.position, number);
                adapter.notifyItemChanged(target.position);
            }
        }
    }

    public static final class RelicViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final URLImageView iconView;
        public final TextView countView;
        public final IOEditText donateEdit;
        public final TextView hollyView;
        public final IOButton donateButton;
        public final View availableView;

        public RelicViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.title);
            iconView = (URLImageView) itemView.findViewById(R.id.relic_img);
            countView = (TextView) itemView.findViewById(R.id.available_count);
            donateEdit = (IOEditText) itemView.findViewById(R.id.donate_et);
            hollyView = (TextView) itemView.findViewById(R.id.holly_amount);
            donateButton = (IOButton) itemView.findViewById(R.id.donate_button);
            availableView = itemView.findViewById(R.id.available);
        }

        public void bind(RelicAdapter adapter, Relic relic, RelicInfo relicInfo,
                                int position, int iconSize, SanctuaryFragment fragment,
                                SparseIntArray donateCounts, boolean donationAllowed) {
            nameView.setText(
                    LocaleManager.formatLocalized(
                            itemView.getContext().getString(R.string.relics_level),
                            relicInfo != null ? relicInfo.getName() : "",
                            relic.getLevel()
                    )
            );
            // The existing paint flags are kept and underline is added, which marks the count as
            // tappable.
            countView.setPaintFlags(countView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            countView.setText(NumberUtils.wholeFormat.format(relic.getCount()));
            // The count and the "available" label share one listener bound to this row's position
            // and relic.
            RelicCountClickListener listener = new RelicCountClickListener(adapter, position, relic);
            countView.setOnClickListener(listener);
            availableView.setOnClickListener(listener);

            // The favor shown is the relic's favor times the chosen amount. For example, a favor
            // of 20 with 3 typed gives 60.
            int number = donateCounts.get(position, 1);
            androidx.collection.FormattedAmounts.show(relic.getFavor() * number, NumberUtils.wholeFormat, hollyView);
            if (relicInfo != null) {
                iconView.loadImageSized(relicInfo.getUrl(), iconSize, iconSize, iconView.getContext());
            }
            // onClick reads this position back to find the relic for the info dialog.
            iconView.setTag(position);
            iconView.setOnClickListener(fragment);

            donateButton.setTag(position);
            donateButton.setOnClickListener(fragment);
            // Only the background changes. The click still reaches the fragment, which checks
            // canDonate and shows a toast if donation is not allowed.
            if (donationAllowed) {
                donateButton.setBackgroundResource(R.drawable.button_yellow_small_selector);
            } else {
                donateButton.setBackgroundResource(R.drawable.img_button_inactive_small);
            }

            donateEdit.setOnEditorActionListener(new RelicEditorActionListener(adapter, this, position));
            donateEdit.setEditTextonKeyPreImeListener(new RelicKeyPreImeListener(adapter, this, position));

            // The watcher is reused across binds; detach its target while the text is reset
            DonateTextWatcher textWatcher = (DonateTextWatcher) donateEdit.getTag();
            if (textWatcher == null) {
                textWatcher = new DonateTextWatcher();
                donateEdit.addTextChangedListener(textWatcher);
                donateEdit.setTag(textWatcher);
            }
            // This keeps the setText below from storing the amount again and calling
            // notifyItemChanged while the row is still being bound.
            textWatcher.target = null;

            textWatcher.minValue = 0;
            // The accepted range runs from 0 up to the number of this relic the user holds.
            textWatcher.maxValue = relic.getCount();
            donateEdit.setText(LocaleManager.formatLocalized("%s", number));
            // The target is reattached with the current position, because a recycled holder may
            // now show a different row.
            textWatcher.target = new RelicPositionTarget(adapter, position);
        }
    }
}
