package festivals;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.util.TimeUtils;

import org.pelrirel.android.v6.mvc.view.dialog.ListTabFragment;
import app.ui.adapter.CountdownAdapter;
import app.mvc.model.Presenter;
import premium.NotEnoughDiamondsDialog;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.util.CompoundDrawablePosition;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.DrawableLoader;
import org.pelrirel.android.v6.util.ViewUtils2;

/**
 * Base class for the four festival sub-tabs (Small Instant, Small Gradual,
 * Big Instant, Big Gradual).
 *
 * Implements:
 *   - Per-province row binding (name, bonus, price, happiness, timer)
 *   - Total-price calculation and "Start everywhere" button
 *   - Not-enough-diamonds dialog
 *
 * Concrete subclasses fill in:
 *   loadFestivals(), startSingle(int, int), initViewLayout(View)
 */
public abstract class FestivalsBaseFragment extends ListTabFragment {

    /** Text colours resolved in initViewLayout(). */
    public int colorDefault;
    /**
     * Colour for a province at full happiness and for the instant "max" label.
     */
    public int colorGreen;
    public int colorRed;
    /**
     * Copied from LocaleManager.isRtl; when true every compound icon goes on the left instead of
     * the right.
     */
    public boolean drawLeft;
    /**
     * Written by refreshData and read by FestivalClickListener for the bulk balance check; it is
     * never negative.
     */
    public int totalPrice;
    /** Currency icon used for this festival tab (diamonds or gold). */
    public int currencyIcon;
    /**
     * Set by pauseView() so that onViewShown() rebuilds the adapter and reloads
     * the list when the tab is shown again.
     */
    public boolean needsRefresh;
    /**
     * Title string shown in the tab header.
     */
    public String title;

    // ─── Click handling ───────────────────────────────────────────────────────

    /**
     * Single shared click listener for the start, info and "start everywhere" buttons.
     */
    public final FestivalClickListener clickListener = new FestivalClickListener(this);
    /**
     * True when the tab is paid in diamonds and more than one province can be started;
     * the "start everywhere" button then stays enabled.
     */
    public Boolean allowBulkStart;

    /**
     * Overwritten on every row bind, so it holds only the last row that was bound.
     */
    public TextView priceView;

    /**
     * True for the instant festival tabs.
     */
    public Boolean instant;

    /**
     * Shared total-price TextView in the footer. Updated every refreshData() call.
     */
    public TextView totalPriceView;
    /**
     * "Start everywhere" button in the footer.
     */
    public Button startAllButton;

    // ─── Visibility lifecycle ─────────────────────────────────────────────────

    /**
     * Stops the countdown adapter when the tab loses focus and marks the list for a refresh.
     */
    @Override
    public final void pauseView() {
        super.pauseView();
        // needsRefresh is set only when an adapter exists, so a tab paused before its first
        // adapter is not reloaded on return.
        CountdownAdapter countdownAdapter = (CountdownAdapter) adapter4;
        if (countdownAdapter != null) {
            countdownAdapter.running = false;
            needsRefresh = true;
        }
    }

    /**
     * Rebuilds the adapter and reloads the festivals if the tab was paused before.
     */
    @Override
    public final void onViewShown() {
        super.onViewShown();
        if (needsRefresh) {
            // The flag is cleared before the visibility check, so a refresh requested while the
            // tab is not visible is dropped.
            needsRefresh = false;
            if (isAdded() && isVisible()) {
                prepareReload();
                resetContent();
                // A new adapter is in place before loadFestivals asks for fresh data.
                reloadAdapter();
                loadFestivals();
            }
        }
    }

    // ─── Populate data ────────────────────────────────────────────────────────

    /**
     * Calculates the total price of starting everywhere, updates the footer
     * label/button and sets allowBulkStart.
     */
    @Override
    public void onRefreshUi() {
        super.onRefreshUi();
        FestivalsEntity.ProvincesItem[] provinceItems = ((FestivalsEntity) model).getProvinces();
        // With no provinces nothing is updated and the footer keeps its previous state.
        if (provinceItems != null) {
            int provinceCount = provinceItems.length;
            int totalCost = 0;
            int remainingCount = 0;

            for (int i = 0; i < provinceCount; i++) {
                FestivalsEntity.ProvincesItem item = provinceItems[i];
                int itemPrice = item.getPrice();

                // Only provinces with no running timer count towards the bulk total.
                if (item.getTimeLeft() <= 0) {
                    totalCost += itemPrice;
                    remainingCount++;
                }

                // Instant festivals skip provinces that are already at max happiness
                FestivalsEntity.ProvincesItem item2 = provinceItems[i];
                boolean isMaxHappiness = item2.getCurrentHappiness() == item2.getMaxHappiness();
                boolean isWaiting = item.getTimeLeft() <= 0;
                // instant is unboxed here and must already be set by the subclass.
                if (instant && isMaxHappiness && isWaiting) {
                    totalCost -= itemPrice;
                    remainingCount--;
                }
            }

            // Update currency icon on the total price label
            if (drawLeft) {
                totalPriceView.setCompoundDrawablesWithIntrinsicBounds(currencyIcon, 0, 0, 0);
            } else {
                totalPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, currencyIcon, 0);
            }

            // Integer division truncates: costs of 30 and 45 give 75 / 2 = 37.
            totalPrice = totalCost / 2;
            if (totalPrice < 0) {
                totalPrice = 0;
            }
            totalPriceView.setText(NumberUtils.wholeFormat.format(Integer.valueOf(totalPrice)));

            // Gold tabs compare against gold; every other currency icon compares against diamonds.
            long balance = currencyIcon == R.drawable.img_res_gold
                    ? ((FestivalsEntity) model).getGold()
                    : ((FestivalsEntity) model).getDiamonds();
            // A balance equal to the total counts as affordable, as it does for each row.
            boolean canAfford = balance >= totalPrice;
            boolean hasMultiple = remainingCount > 1;
            int labelColor = canAfford ? colorDefault : colorRed;
            boolean startEverywhereEnabled = canAfford && hasMultiple;

            totalPriceView.setTextColor(labelColor);
            startAllButton.setEnabled(startEverywhereEnabled);

            // On diamond tabs with more than one startable province the button stays enabled even
            // when unaffordable; the click then shows the not-enough-diamonds dialog.
            allowBulkStart = hasMultiple && currencyIcon == R.drawable.img_res_diamonds;
            if (allowBulkStart) {
                startAllButton.setEnabled(true);
            }

            // Uses the full province count, not the startable count, so the footer shows with two
            // or more rows.
            if (provinceCount <= 1) {
                totalPriceView.setVisibility(View.GONE);
                startAllButton.setVisibility(View.GONE);
            } else {
                totalPriceView.setVisibility(View.VISIBLE);
                startAllButton.setVisibility(View.VISIBLE);
            }

            listView.setSelector(R.drawable.listitem_non_selectable);

            // Only diamond tabs change the button background; gold tabs keep the layout's own.
            if (currencyIcon == R.drawable.img_res_diamonds) {
                startAllButton.setBackgroundResource(R.drawable.button_diamonds_selector);
            }
        }
    }

    // ─── Per-province item bind ───────────────────────────────────────────────

    /**
     * Populates all per-province labels in the list row:
     *  - Province name
     *  - Bonus amount (+N with happiness icon)
     *  - Price (special item or currency)
     *  - Happiness ratio + icon by happiness level
     *  - "max" state or timer countdown display
     *
     * "Start" button is shown/hidden depending on timer state.
     */
    public void bindProvinceItem(View view, int position, FestivalsEntity.ProvincesItem provinceItem) {
        // ── Start button ───────────────────────────────────────────────────
        Button btnStart = (Button) ViewUtils2.findChildCached(R.id.startt, view);
        btnStart.setVisibility(View.VISIBLE);
        // FestivalClickListener reads the province id back under this tag key.
        btnStart.setTag(R.id.np__increment, Integer.valueOf(provinceItem.getId()));
        btnStart.setOnClickListener(clickListener);

        // ── Province Name ───────────────────────────────────────────────

        ((TextView) view.findViewById(R.id.province_name)).setText(provinceItem.getName());

        // ── Bonus ───────────────────

        TextView descriptionText = (TextView) view.findViewById(R.id.bonus_from_festival);

        if (drawLeft) {
            descriptionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_happiness_1, 0, 0, 0);
        } else {
            descriptionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_happiness_1, 0);
        }
        descriptionText.setText(LocaleManager.formatLocalized("+%d", Integer.valueOf(provinceItem.getBonusHappiness())));

        // ── Price / special item ─────────────────────────────────────────
        priceView = (TextView) view.findViewById(R.id.festival_price);

        int drawableResId;
        Integer priceValue;

        // The price is hidden while a timer runs.
        int priceVisibility = provinceItem.getTimeLeft() <= 0 ? View.VISIBLE : View.GONE;
        priceView.setVisibility(priceVisibility);

        FestivalsEntity entity = (FestivalsEntity) model;
        // When the first special item has a positive amount, every row switches to the item icon
        // and a price of 1.
        if (entity.getIoItems() != null && entity.getIoItems().length > 0
                && entity.getIoItems()[0].getItemCount2() > 0) {
            // ── Special item override — cost 1 ───────────────────────────────
            String itemIconName = ((FestivalsEntity) model).getIoItems()[0].getImage();
            CompoundDrawablePosition drawablePosition = drawLeft ? CompoundDrawablePosition.LEFT : CompoundDrawablePosition.RIGHT;
            DrawableLoader.loadCompoundDrawable(getActivity(), priceView, itemIconName, drawablePosition,
                    R.dimen.tv_drawable_width_items, R.dimen.tv_drawable_height_items);
            btnStart.setBackgroundResource(R.drawable.button_items_selector);
            priceView.setTextColor(colorDefault);
            btnStart.setEnabled(true);
            // FestivalClickListener matches this marker value to take the special-item path; keep
            // both in step.
            drawableResId = 131;
            priceValue = 1;
        } else {
            priceValue = provinceItem.getPrice();

            // Currency icon updated on the price label
            if (drawLeft) {
                priceView.setCompoundDrawablesWithIntrinsicBounds(currencyIcon, 0, 0, 0);
            } else {
                priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, currencyIcon, 0);
            }

            drawableResId = currencyIcon;

            // Red price if the player can't afford it; gold start is disabled then
            if (currencyIcon == R.drawable.img_res_gold) {
                btnStart.setBackgroundResource(R.drawable.button_default_selector);
                if (((FestivalsEntity) model).getGold() < priceValue) {
                    priceView.setTextColor(colorRed);
                    btnStart.setEnabled(false);
                } else {
                    priceView.setTextColor(colorDefault);
                    btnStart.setEnabled(true);
                }
            } else {
                btnStart.setBackgroundResource(R.drawable.button_diamonds_selector);
                if (((FestivalsEntity) model).getDiamonds() < priceValue) {
                    priceView.setTextColor(colorRed);
                    btnStart.setEnabled(true);
                } else {
                    priceView.setTextColor(colorDefault);
                    btnStart.setEnabled(true);
                }
            }
        }

        priceView.setText(NumberUtils.wholeFormat.format(priceValue));

        // Store price and currency type in view tags for the click handler
        btnStart.setTag(R.id.np__decrement, priceValue);
        btnStart.setTag(R.id.btn_tag_festival_currency, Integer.valueOf(drawableResId));

        // ── Happiness display ──
        TextView happinessText = (TextView) view.findViewById(R.id.current_happiness);
        int currentHappiness = provinceItem.getCurrentHappiness();
        int maxHappiness = provinceItem.getMaxHappiness();

        int happinessIconRes;
        // Levels other than 2, 3 and 4 fall back to the first icon.
        switch (provinceItem.getCurrentHappiness()) {
            case 2:  happinessIconRes = R.drawable.img_res_happiness_2; break;
            case 3:  happinessIconRes = R.drawable.img_res_happiness_3; break;
            case 4:  happinessIconRes = R.drawable.img_res_happiness_4; break;
            default: happinessIconRes = R.drawable.img_res_happiness_1; break;
        }

        // The two numbers are swapped when drawing on the left
        if (drawLeft) {
            happinessText.setCompoundDrawablesWithIntrinsicBounds(happinessIconRes, 0, 0, 0);
            happinessText.setText(LocaleManager.formatLocalized("%d/%d", Integer.valueOf(maxHappiness), Integer.valueOf(currentHappiness)));
        } else {
            happinessText.setCompoundDrawablesWithIntrinsicBounds(0, 0, happinessIconRes, 0);
            happinessText.setText(LocaleManager.formatLocalized("%d/%d", Integer.valueOf(currentHappiness), Integer.valueOf(maxHappiness)));
        }

        // Green if fully happy, red otherwise
        if (provinceItem.getCurrentHappiness() == provinceItem.getMaxHappiness()) {
            happinessText.setTextColor(colorGreen);
        } else {
            happinessText.setTextColor(colorRed);
        }

        // ── Timer / max display ───────────────────────────────────────────
        TextView timerText = (TextView) view.findViewById(R.id.timer);
        int currentHap = provinceItem.getCurrentHappiness();
        int maxHap = provinceItem.getMaxHappiness();

        // No timer and below max shows start; no timer at max shows "max" on instant tabs but
        // keeps start on gradual tabs; a running timer shows only the countdown.
        if (provinceItem.getTimeLeft() <= 0) {
            if (currentHap == maxHap) {
                if (instant) {
                    // ── Instant festivals: no price — show green "max" label ──
                    btnStart.setVisibility(View.GONE);
                    timerText.setVisibility(View.VISIBLE);
                    timerText.setTextColor(colorGreen);
                    timerText.setText(getStringRes(R.string.festivals_maxhappiness));
                    priceView.setVisibility(View.GONE);
                } else {
                    // ── Gradual festivals: keep the start button and price ──
                    btnStart.setVisibility(View.VISIBLE);
                    timerText.setVisibility(View.GONE);
                    timerText.setTextColor(colorDefault);
                    priceView.setVisibility(View.VISIBLE);
                }
            } else {
                // Below maxHappiness: show start button with price, hide timer
                btnStart.setVisibility(View.VISIBLE);
                timerText.setVisibility(View.GONE);
            }
        } else {
            // Timer is active: hide start button, show countdown
            btnStart.setVisibility(View.GONE);
            timerText.setVisibility(View.VISIBLE);
            // The int product overflows once timeLeft exceeds 2,147,483.
            timerText.setText(TimeUtils.formatTimeSpan(provinceItem.getTimeLeft() * 1000, true, true));
        }
    }

    @Override
    public void bindItemView(View v, int position, Object data) {
        // Rows are the ProvincesItem array returned by loadItems.
        bindProvinceItem(v, position, (FestivalsEntity.ProvincesItem) data);
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.view_festival_footer;
    }

    @Override
    public final Object[] loadItems() {
        return ((FestivalsEntity) model).getProvinces();
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.view_festival_header;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.view_festival_item;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.festivals);
    }

    /**
     * Footer setup: "start everywhere" button and total price label.
     */
    @Override
    public final void onViewSetup(View root) {
        startAllButton = (Button) root.findViewById(R.id.start_everywhere);
        startAllButton.setOnClickListener(clickListener);
        totalPriceView = (TextView) root.findViewById(R.id.total_price);
    }

    @Override
    public final void onHeaderInflated(View header) {
        ((TextView) header.findViewById(R.id.title)).setText(title);
        ((ImageView) header.findViewById(R.id.festivals_header_info)).setOnClickListener(clickListener);
    }

    @Override
    public final boolean isItemSelected(Serializable serializable) {
        // Only rows with a running timer are selectable.
        return ((FestivalsEntity.ProvincesItem) serializable).getTimeLeft() > 0;
    }

    @Override
    public final void setItemId(Serializable item, long id) {
        ((FestivalsEntity.ProvincesItem) item).setTimeLeft((int) id);
    }

    @Override
    public final boolean shouldHandleBack() {
        // Back presses are not consumed by this tab.
        return false;
    }

    /**
     * Requests the festival list of this tab.
     */
    public abstract void loadFestivals();

    @Override
    public final long getItemId(Serializable item) {
        // The item id is the remaining time; setItemId casts the id back to int and stores it
        // as timeLeft.
        return ((FestivalsEntity.ProvincesItem) item).getTimeLeft();
    }

    /**
     * Rebuilds the adapter; subclasses also call their start-all API.
     */
    public void startAllFestivals() {
        reloadAdapter();
    }

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        drawLeft = LocaleManager.isRtl;
        title = "";
        colorRed = getResources().getColor(R.color.TextColorRed);
        colorDefault = getResources().getColor(R.color.TextColorInDefaultBackground);
        colorGreen = getResources().getColor(R.color.TextColorGreen);
        // List items are disabled for this tab.
        itemsEnabled = false;
    }

    // ─── Reload adapter with CountdownAdapter ─────────────────────────────────

    /**
     * Stops the old CountdownAdapter (sets running=false), sets a freshly
     * created adapter on the list and clears the list selector.
     */
    public final void reloadAdapter() {
        // Stopping the old adapter keeps two countdowns from running against the same list.
        if (adapter4 != null) {
            ((CountdownAdapter) adapter4).running = false;
        }
        adapter4 = createAdapter();
        listView.setAdapter(adapter4);
        // The non-selectable selector is applied again because a new adapter was just set.
        listView.setSelector(R.drawable.listitem_non_selectable);
    }

    /**
     * Called when user starts a single festival.
     * Subclass calls the appropriate API method.
     */
    public abstract void startSingle(int provinceId, int price);

    public static Serializable getModelForClick(FestivalsBaseFragment f) {
        return f.model;
    }

    public static Serializable getModelForTotal(FestivalsBaseFragment f) {
        return f.model;
    }

    public static Serializable getModelForBulk(FestivalsBaseFragment f) {
        return f.model;
    }

    public static Presenter getControllerForListener(FestivalsBaseFragment f) {
        return (Presenter) f.controller;
    }

    /**
     * The parameters are (diamonds, totalPrice), but buildArguments takes them as (totalPrice,
     * diamonds).
     */
    public static void showNotEnoughDiamondsDialog(FestivalsBaseFragment f, int diamonds, int totalPrice) {
        MessageDialog dialog = DialogFactory.createDialog(
                NotEnoughDiamondsDialog.class,
                NotEnoughDiamondsDialog.buildArguments(totalPrice, diamonds),
                new NotEnoughDiamondsListener(f));
        // The view root is enabled again whichever way the dialog closes.
        dialog.addDismissListener(new FestivalDismissListener(f));
        dialog.show(f.getFragmentManager(), "not_enough_diamonds");
    }
}
