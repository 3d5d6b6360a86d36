/*
 * Drives a festivals list tab where each row is a province that can be given a festival for a
 * happiness bonus, paid in gold, diamonds or an imperial item. Rows come from the model's
 * provinces array, and each row's remaining time is kept in the item's timeLeft, which decides
 * whether the row shows a start button or a countdown. onRefreshUi sums the still-startable rows
 * into a halved total for a start-all footer button. The shared click listener reads tags that
 * bindProvinceItem stores on each start button, opens a buy-diamonds dialog when diamonds fall
 * short, and otherwise rebuilds the adapter and hands off to startProvince or startFestival.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.os.Bundle;
import org.pelrirel.android.v6.dialog.DialogScreen;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import app.ui.adapter.CountdownAdapter;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.dialog.ListTabFragment;
import org.pelrirel.android.v6.mvc.view.premium.BuyDiamondsDialog;
import org.pelrirel.android.v6.util.CompoundDrawablePosition;
import org.pelrirel.android.v6.util.DrawableLoader;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtils;
import org.pelrirel.android.v6.util.ViewChildUtils;

public abstract class AbstractFestivalsView extends ListTabFragment {

    /**
     * Called by the click listener after the adapter is rebuilt; cost is the row's price only for
     * the imperial-item tag and 0 for gold or diamonds starts.
     */
    protected abstract void startProvince(int provinceId, int cost);

    private ImageView infoIcon;
    private Button startAllButton;
    /**
     * priceView is reassigned on every bindProvinceItem call, so it refers to the price view of
     * the most recently bound row.
     */
    private TextView totalPriceView, priceView;
    private int colorRed, colorDefault, colorGreen;
    private boolean rtl;
    String title;
    /**
     * currencyIcon is never assigned in this class but is compared against the gold and diamond
     * drawables to pick the currency; totalPrice is recomputed by onRefreshUi and read by the
     * start-all click.
     */
    int currencyIcon, totalPrice;
    /**
     * Both are boxed, and instant is unboxed in onRefreshUi, bindProvinceItem and the info click,
     * so it must be set before any of those run.
     */
    Boolean instant, diamondsMode;

    @Override
    public void bindItemView(View view, int position, Object item) {
        // Items come from loadItems, so the cast holds for every row.
        FestivalsEntity.ProvincesItem currentItem = (FestivalsEntity.ProvincesItem) item;
        bindProvinceItem(view, position, currentItem);
    }

    /**
     * The remaining time is stored on the item itself, narrowed to int, so getItemId and
     * isItemSelected read it back from there.
     */
    @Override
    public final void setItemId(Serializable item, long timeRemaining) {
        ((FestivalsEntity.ProvincesItem) item).timeLeft = (int) timeRemaining;
    }

    @Override
    public final boolean isItemSelected(Serializable item) {
        // A row counts as selected while its festival is still running, that is, while time
        // remains.
        return ((FestivalsEntity.ProvincesItem) item).timeLeft > 0;
    }

    @Override
    public final long getItemId(Serializable item) {
        return ((FestivalsEntity.ProvincesItem) item).timeLeft;
    }

    @Override
    public final Object[] loadItems() {
        return ((FestivalsEntity) model).provinces;
    }

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // The layout direction is cached once here, and every icon placement below reads this
        // copy.
        rtl = LanguageUtils.rightToLeft;
        title = "";
        colorRed = getResources().getColor(R.color.TextColorRed);
        colorDefault = getResources().getColor(R.color.TextColorInDefaultBackground);
        colorGreen = getResources().getColor(R.color.TextColorGreen);
        // Rows are not clickable as a whole; only the buttons inside them react.
        itemsEnabled = false;
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();
        FestivalsEntity.ProvincesItem[] provinces = ((FestivalsEntity) model).provinces;
        if (provinces != null) {
            int totalCost = 0, countRunning = 0;
            FestivalsEntity.ProvincesItem item;
            // Only rows whose timer has run out can be started, so only those add to the total and
            // the count.
            for (int i = 0, len = provinces.length; i < len; i++) {
                item = provinces[i];
                int itemPrice = item.price;
                boolean isFreeShown = item.timeLeft <= 0;
                if (isFreeShown) {
                    totalCost += itemPrice;
                    countRunning++;
                }
                // In instant mode, a province at max happiness with timeLeft at or below 0 is taken
                // back out, because its row hides the start button.
                boolean isMaxHappiness = provinces[i].currentHappiness == provinces[i].maxHappiness;
                boolean isTimeFinished = item.timeLeft <= 0;
                // Unboxes instant, so a null value throws here.
                boolean totalPriceConditions = instant && isMaxHappiness && isTimeFinished;
                if (totalPriceConditions) {
                    totalCost -= itemPrice;
                    countRunning--;
                }
            }
            if (rtl) {
                totalPriceView.setCompoundDrawablesWithIntrinsicBounds(currencyIcon, 0, 0, 0);
            } else {
                totalPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, currencyIcon, 0);
            }
            // The total is halved with integer division, so the start-all price is half the sum of
            // the individual prices, rounded down. Example: prices 100, 200 and 300 with every
            // timer done give 600, so 300. If instant is on and the 100 row is at max happiness,
            // it is subtracted again, leaving 500 and a total of 250.
            totalPrice = totalCost / 2;
            if (totalPrice < 0) {
                totalPrice = 0;
            }
            totalPriceView.setText(NumberFormatter.formatObject(totalPrice));
            // Gold is the balance only when the gold icon is active; any other icon compares
            // against diamonds.
            long currency = currencyIcon == R.drawable.img_res_gold ? ((FestivalsEntity) model).gold : ((FestivalsEntity) model).diamonds;
            boolean isEnoughCurrency = currency >= totalPrice;
            int color = isEnoughCurrency ? colorDefault : colorRed;
            // Starting everywhere makes sense only with at least two startable rows and enough of
            // the currency.
            boolean b = isEnoughCurrency && countRunning > 1;
            totalPriceView.setTextColor(color);
            startAllButton.setEnabled(b);
            // With diamonds the button is re-enabled even when the balance is short, so the click
            // can offer to buy diamonds instead.
            diamondsMode = countRunning > 1 && currencyIcon == R.drawable.img_res_diamonds;
            if (diamondsMode) {
                startAllButton.setEnabled(true);
            }
            // With zero or one province there is nothing to start together, so the footer controls
            // are hidden.
            if (provinces.length <= 1) {
                totalPriceView.setVisibility(View.GONE);
                startAllButton.setVisibility(View.GONE);
            } else {
                totalPriceView.setVisibility(View.VISIBLE);
                startAllButton.setVisibility(View.VISIBLE);
            }
            listView.setSelector(R.drawable.listitem_non_selectable);
            if (currencyIcon == R.drawable.img_res_diamonds) {
                startAllButton.setBackgroundResource(R.drawable.button_diamonds_selector);
            }
        }
    }

    protected void bindProvinceItem(View v, int position, FestivalsEntity.ProvincesItem item) {
        boolean isFinished = item.timeLeft <= 0;
        Button bStart = (Button) ViewChildUtils.findChildView(v, R.id.startt);
        bStart.setVisibility(View.VISIBLE);
        // The province id, price and currency tag are stored on the button so the shared click
        // listener can read them without knowing the row.
        bStart.setTag(R.id.np__increment, item.id);
        bStart.setOnClickListener(clickListener);
        TextView name = (TextView) v.findViewById(R.id.province_name);
        name.setText(item.name);
        TextView bonus = (TextView) v.findViewById(R.id.bonus_from_festival);
        if (rtl) {
            bonus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_happiness_1, 0, 0, 0);
        } else {
            bonus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_happiness_1, 0);
        }
        bonus.setText(LanguageUtils.formatText("+%d", item.bonusHappiness));
        priceView = (TextView) v.findViewById(R.id.festival_price);
        priceView.setVisibility(isFinished ? View.VISIBLE : View.GONE);
        int price;
        int currencyTag;
        FestivalsEntity entity = (FestivalsEntity) model;
        // An imperial item is used whenever the first entry has a positive count; later entries
        // are not checked.
        boolean itemSelected = entity.imperialItems != null && entity.imperialItems.length > 0 &&
                entity.imperialItems[0].getItemCount2() > 0;
        if (itemSelected) {
            // A start with the item shows a price of 1 and is always enabled.
            price = 1;
            String imageUrl = entity.imperialItems[0].getImage();
            CompoundDrawablePosition drawablePosition = rtl ? CompoundDrawablePosition.LEFT : CompoundDrawablePosition.RIGHT;
            // The item icon is fetched from its image URL and placed on the reading-end side, as
            // the currency icons are.
            DrawableLoader.loadCompoundDrawable(getActivity(), priceView, imageUrl, drawablePosition, R.dimen.tv_drawable_width_items, R.dimen.tv_drawable_height_items);
            bStart.setBackgroundResource(R.drawable.button_items_selector);
            // marks a start paid with an imperial item
            currencyTag = 131;
            priceView.setTextColor(colorDefault);
            bStart.setEnabled(true);
        } else {
            currencyTag = currencyIcon; //R.drawable.img_res_gold or R.drawable.img_res_diamonds
            price = item.price;
            if (rtl) {
                priceView.setCompoundDrawablesWithIntrinsicBounds(currencyIcon, 0, 0, 0);
            } else {
                priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, currencyIcon, 0);
            }
            // With gold, a short balance disables the button, since there is no purchase path for
            // gold in the click handler.
            if (currencyIcon == R.drawable.img_res_gold) {
                bStart.setBackgroundResource(R.drawable.button_default_selector);

                boolean enoughGold = entity.gold >= price;
                if (!enoughGold) {
                    priceView.setTextColor(colorRed);
                    bStart.setEnabled(false);
                } else {
                    priceView.setTextColor(colorDefault);
                    bStart.setEnabled(true);
                }
            } else {
                bStart.setBackgroundResource(R.drawable.button_diamonds_selector);
                boolean enoughDiamonds = entity.diamonds >= price;
                if (!enoughDiamonds) {
                    priceView.setTextColor(colorRed);
                    // With diamonds the button stays enabled even when short; only the red text
                    // marks it, and the click opens the buy-diamonds dialog.
                    bStart.setEnabled(true);
                } else {
                    priceView.setTextColor(colorDefault);
                    bStart.setEnabled(true);
                }
            }
        }
        String formattedPrice = NumberFormatter.formatObject(price);
        priceView.setText(formattedPrice);
        bStart.setTag(R.id.np__decrement, price);
        bStart.setTag(R.id.btn_tag_festival_currency, currencyTag);

        TextView maxHappiness = (TextView) v.findViewById(R.id.current_happiness);
        int happiness = item.currentHappiness;
        int max = item.maxHappiness;
        int happiness_icon = IconResources.getHappinessIcon(item.iconType);
        if (rtl) {
            maxHappiness.setCompoundDrawablesWithIntrinsicBounds(happiness_icon, 0, 0, 0);
            // In right-to-left layouts the numbers are swapped to read max/current, so that they
            // read as current/max in that direction.
            maxHappiness.setText(LanguageUtils.formatText("%d/%d", max, happiness));
        } else {
            maxHappiness.setCompoundDrawablesWithIntrinsicBounds(0, 0, happiness_icon, 0);
            maxHappiness.setText(LanguageUtils.formatText("%d/%d", happiness, max));
        }

        if (item.currentHappiness == item.maxHappiness) {
            maxHappiness.setTextColor(colorGreen);
        } else {
            maxHappiness.setTextColor(colorRed);
        }

        TextView timer = (TextView) v.findViewById(R.id.timer);
        int actualHappiness = item.currentHappiness;
        int maxHappiness2 = item.maxHappiness;
        // This block runs last and decides the final visibility of the button, timer and price,
        // overriding the settings made earlier.
        if (item.timeLeft <= 0) {
            if (actualHappiness == maxHappiness2) {
                // Unboxes instant, so a null value throws here.
                if (instant) {
                    // In instant mode a full-happiness province cannot be started, matching its
                    // removal from the total in onRefreshUi.
                    bStart.setVisibility(View.GONE);
                    timer.setVisibility(View.VISIBLE);
                    timer.setTextColor(colorGreen);
                    timer.setText(getStringRes(R.string.festivals_maxhappiness));
                    priceView.setVisibility(View.GONE);
                } else {
                    bStart.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.GONE);
                    timer.setTextColor(colorDefault);
                    priceView.setVisibility(View.VISIBLE);
                }
            } else {
                bStart.setVisibility(View.VISIBLE);
                timer.setVisibility(View.GONE);
            }
        } else {
            bStart.setVisibility(View.GONE);
            timer.setVisibility(View.VISIBLE);
            // timeLeft is multiplied by 1000 before formatting.
            timer.setText(TimeUtils.formatDurationWithSeconds(item.timeLeft * 1000, true));
        }
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.view_festival_header;
    }

    @Override
    public final void onHeaderInflated(View view) {
        super.onHeaderInflated(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        // title is the empty string set in onChildLayoutReady unless it is changed before the
        // header is inflated.
        tvTitle.setText(title);
        infoIcon = (ImageView) view.findViewById(R.id.festivals_header_info);
        // The info icon shares the fragment's click listener and is told apart by its view id.
        infoIcon.setOnClickListener(clickListener);
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.view_festival_footer;
    }

    @Override
    public final void onViewSetup(View view) {
        super.onViewSetup(view);
        startAllButton = (Button) view.findViewById(R.id.start_everywhere);
        // The start-all button and the total price live in the footer, and onRefreshUi updates
        // both.
        startAllButton.setOnClickListener(clickListener);
        totalPriceView = (TextView) view.findViewById(R.id.total_price);
    }

    protected void startFestival() {
        // This class only rebuilds the list; the method is protected, so subclasses can override
        // it to do the actual start-all.
        refreshAdapter();
    }

    public final void refreshAdapter() {
        ((CountdownAdapter) adapter4).running = false;
        adapter4 = createAdapter();
        listView.setAdapter(adapter4);
        // The selector is set again because a new adapter was attached, keeping rows from showing
        // a press highlight.
        listView.setSelector(R.drawable.listitem_non_selectable);
    }

    @Override
    public final int getLayoutResForViewType(int level) {
        // Every row uses the same layout whatever its level.
        return R.layout.view_festival_item;
    }

    public final boolean isOptionEnabled() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.festivals);
    }

    @Override
    public final void onViewPaused() {
        super.onViewPaused();
        CountdownAdapter timerItemAdapter = (CountdownAdapter) adapter4;
        // The adapter may not exist yet if the view pauses before the list is set up.
        if (timerItemAdapter != null) {
            timerItemAdapter.running = false;
        }
    }

    private AbstractView<FestivalsEntity, FestivalsController>.ViewClickListener clickListener = new ViewClickListener() {

        // Holds the diamond balance read at the last start click, which is passed to the
        // buy-diamonds dialog.
        private int diamondsCount;

        @Override
        public final void onInnerClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.festivals_header_info:
                    // The rules text depends on instant, so it must be non-null when the info icon
                    // is tapped.
                    String content = instant ? getStringRes(R.string.festivals_instant_message) : getStringRes(R.string.festivals_gradual_message);
                    ConfigurableDialog dialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.SETTINGS, getStringRes(R.string.rules), content,
                            new ConfigurableDialog.ButtonClickListener() {
                                @Override
                                public final void onButtonClick(ConfigurableDialog dialog, Bundle data, int index) {

                                }
                            }
                    );
                    dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                        @Override
                        public final void onClose() {
                            // Closing the rules dialog restarts the tab.
                            onTabStarted();
                        }
                    });
                    dialog.show(getFragmentManager(), "RULES");
                    break;
                case R.id.startt:
                    int provinceId = (Integer) view.getTag(R.id.np__increment);
                    diamondsCount = ((FestivalsEntity) model).diamonds;
                    int cost = (Integer) view.getTag(R.id.np__decrement);
                    int btnCurrency = (Integer) view.getTag(R.id.btn_tag_festival_currency);
                    // Only diamond rows are checked against the balance here; gold rows are
                    // already disabled when short, and item rows skip the check.
                    if (btnCurrency == R.drawable.img_res_diamonds && diamondsCount < cost) {
                        ConfigurableDialog dialog11 = DialogFactory.createDialog(
                                BuyDiamondsDialog.class,
                                BuyDiamondsDialog.createBuyDiamondsArgs(diamondsCount, cost),
                                new ConfigurableDialog.ButtonClickListener() {
                                    @Override
                                    public final void onButtonClick(ConfigurableDialog dialog, Bundle data, int index) {
                                        ((FestivalsController) controller).buyDiamonds();
                                    }
                                }
                        );
                        dialog11.addCloseListener(new ConfigurableDialog.CloseListener() {
                            @Override
                            public final void onClose() {
                                onTabStarted();
                            }
                        });
                        dialog11.show(getFragmentManager(), "not_enough_diamonds");
                    } else {
                        // 131 marks a start paid with an imperial item
                        if (btnCurrency == 131) {
                            refreshAdapter();
                            startProvince(provinceId, cost);
                        } else {
                            // Gold and diamond starts pass a cost of 0 to startProvince, while
                            // item starts pass the stored price.
                            refreshAdapter();
                            startProvince(provinceId, 0);
                        }
                    }
                    break;
                case R.id.start_everywhere:
                    // This uses totalPrice and diamondsMode from the last onRefreshUi, so a
                    // start-all tapped before any refresh reads stale or null values.
                    if (diamondsMode && ((FestivalsEntity) model).diamonds < totalPrice) {
                        diamondsCount = ((FestivalsEntity) model).diamonds;
                        ConfigurableDialog dialog11 = DialogFactory.createDialog(
                                BuyDiamondsDialog.class,
                                BuyDiamondsDialog.createBuyDiamondsArgs(diamondsCount, totalPrice),
                                new ConfigurableDialog.ButtonClickListener() {
                                    @Override
                                    public final void onButtonClick(ConfigurableDialog dialog, Bundle data, int index) {
                                        ((FestivalsController) controller).buyDiamonds();
                                    }
                                }
                        );
                        dialog11.addCloseListener(new ConfigurableDialog.CloseListener() {
                            @Override
                            public final void onClose() {
                                onTabStarted();
                            }
                        });
                        dialog11.show(getFragmentManager(), "not_enough_diamonds");
                    } else {
                        // When the balance is enough, or the currency is gold, the start goes
                        // straight ahead without asking.
                        startFestival();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
