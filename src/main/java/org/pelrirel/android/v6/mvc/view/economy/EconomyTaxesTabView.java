/*
 * Lets the player view and change the tax level of each holding. onRefreshUi builds one row per
 * holding, showing its name, happiness icon, gold per hour, 24-hour happiness change and tax
 * slider. It also records a TaxesHolding with id and tax for each row, in the same order as the
 * model's holdings. The footer buttons send either that array or a single preset value through
 * EconomyTaxesAsyncService, with callbacks wrapping the controller's callback. Tax levels run from
 * 1 to 6: the slider holds level minus one and TAX_STEPS is indexed the same way.
 */
package org.pelrirel.android.v6.mvc.view.economy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import app.mvc.view.TabChildFragment;

import economy.EconomyCallback;
import economy.EconomyController;
import economy.EconomyTaxesCallback;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.economy.EconomyTaxesAsyncService;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * One click handler serves all six footer buttons.
 */
public class EconomyTaxesTabView extends TabChildFragment<EconomyTaxesEntity, EconomyController> implements
        View.OnClickListener {

    @Override
    public final int getViewId() {
        return R.layout.scroll_view;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        scrollViewHolder = (LinearLayout) view.findViewById(R.id.scroll_view_holder);
        footerMainLayout = (LinearLayout) view.findViewById(R.id.economy_footer_main_layout);
        shortcutsLayout = (TwoColumnsLayout) view.findViewById(R.id.economy_footer_shortcuts_layout);
        goldPerHourView = (TextView) view.findViewById(R.id.economy_footer_gold_per_hour);
        ((Button) view.findViewById(R.id.economy_shortcuts_btn)).setOnClickListener(this);
        ((Button) view.findViewById(R.id.economy_set_tax_btn)).setOnClickListener(this);
        ((Button) view.findViewById(R.id.economy_minimum_btn)).setOnClickListener(this);
        ((Button) view.findViewById(R.id.economy_maximum_btn)).setOnClickListener(this);
        ((Button) view.findViewById(R.id.economy_happy_btn)).setOnClickListener(this);
        ((Button) view.findViewById(R.id.economy_cancel_btn)).setOnClickListener(this);
        // The total needs the model's holdings, so it is computed here only when data has already
        // arrived. Otherwise onRefreshUi fills it in.
        if (goldPerHourView != null && model != null) {
            updateTotalGold();
        }
    }

    public LinearLayout footerMainLayout;
    public TwoColumnsLayout shortcutsLayout;
    public TextView goldPerHourView;
    public LinearLayout scrollViewHolder;
    public TaxesHolding[] taxesHoldings;
    /**
     * Happiness change for each tax level, indexed by level minus one: level 1 adds 5 and level 6
     * subtracts 75. MAX_TAX_INDEX of 5 gives the slider six positions.
     */
    public static final int[] TAX_STEPS = {5, -10, -20, -30, -50, -75};
    public static final int MAX_TAX_INDEX = TAX_STEPS.length - 1;
    public int totalGoldPerHour;

    @Override
    public final void onRefreshUi() {
        EconomyTaxesEntity.HoldingsItem[] items = model.getHoldings();
        // Rebuilt on every refresh, with indexes matching the rows. The happy button reads it with
        // the same index as model.getHoldings().
        taxesHoldings = new TaxesHolding[items.length];
        scrollViewHolder.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View view = layoutInflater.inflate(R.layout.list_item_economy_taxes, null);
            // The last row drops its divider.
            if (i == items.length - 1) {
                view.findViewById(R.id.economy_tax_item_divider).setVisibility(View.GONE);
            }
            EconomyTaxesEntity.HoldingsItem item = items[i];
            TextView provinceView = (TextView) view.findViewById(R.id.economy_province);
            // region type
            String provinceName;
            // Types 1 and 2 are labelled as provinces and type 3 as a colony, both numbered by the
            // holding. Any other type gets an empty label.
            switch (item.getType()) {
                case 1:
                case 2:
                    provinceName = String.format(getStringRes(R.string.economy_province), item.getNumber());
                    break;
                case 3:
                    provinceName = String.format(getStringRes(R.string.economy_colony), item.getNumber());
                    break;
                default:
                    provinceName = "";
                    break;
            }
            provinceView.setText(provinceName);

            item = items[i];
            TextView happinessView = (TextView) view.findViewById(R.id.economy_happiness);
            happinessView.setText(String.format(getStringRes(R.string.economy_current_happiness), item.getHappiness(),
                    item.getMaxHappiness()));
            int resArrowId;
            // Happiness of 80 picks icon 1, 60 picks icon 2, 30 picks icon 3 and 10 picks icon 4;
            // the thresholds are 75, 50 and 25.
            if (item.getHappiness() >= 75) {
                resArrowId = R.drawable.img_res_happiness_1;
            } else if (item.getHappiness() >= 50) {
                resArrowId = R.drawable.img_res_happiness_2;
            } else if (item.getHappiness() >= 25) {
                resArrowId = R.drawable.img_res_happiness_3;
            } else {
                resArrowId = R.drawable.img_res_happiness_4;
            }
            // The icon sits after the text: on the right in left-to-right locales and on the left
            // in right-to-left ones.
            if (!LocaleManager.isRtl) {
                happinessView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resArrowId, 0);
            } else {
                happinessView.setCompoundDrawablesWithIntrinsicBounds(resArrowId, 0, 0, 0);
            }

            item = items[i];
            TextView gphView = (TextView) view.findViewById(R.id.economy_gold_per_hour);
            Integer goldPH = 0;
            // Tax level 1 yields no gold. Higher levels yield level times gold per level cast to
            // int, so level 3 at 12 per level gives 36.
            if (item.getTax() > 1) {
                goldPH = (int) (item.getTax() * item.getGoldPerTaxLevel());
            }
            gphView.setText(NumberUtils.wholeFormat.format(goldPH));

            item = items[i];
            TextView happinessChangeView = (TextView) view.findViewById(R.id.economy_taxes_happiness_24h);
            setHappinessChange(happinessChangeView, item, item.getTax());

            item = items[i];
            CustomSlider slider = (CustomSlider) view.findViewById(R.id.economy_slider);
            ViewGroup upperContainer = (ViewGroup) slider.findViewById(R.id.upperContainer);
            upperContainer.setVisibility(View.GONE);
            slider.setMaxValue(MAX_TAX_INDEX);
            int tax = item.getTax();
            // Tax level 3 puts the slider at position 2. The tag keeps the level the row was built
            // with.
            slider.setValue(tax - 1);
            slider.setTag(tax);
            // A positive lock time disables the slider and shows the locked info icon. Otherwise
            // the listener gets the row's gold and happiness views and its index i.
            if (item.getLockTime() > 0) {
                slider.setEnabled(false);
                ImageView lockedInfoView = (ImageView) view.findViewById(R.id.economy_locked_province_info);
                lockedInfoView.setVisibility(View.VISIBLE);
                lockedInfoView.setOnClickListener(new LockedProvinceClickListener(this));
            } else {
                slider.setEnabled(true);
                slider.setOnSliderValueChangedListener(new TaxSliderListener(this, slider, item, gphView, i,
                        happinessChangeView));
            }
            scrollViewHolder.addView(view);
            // The holding's id and current tax are recorded so Set Tax can send the row values
            // even when nothing was moved.
            taxesHoldings[i] = new TaxesHolding();
            taxesHoldings[i].setHoldingId(items[i].getId());
            taxesHoldings[i].setTax2(items[i].getTax());
        }
        updateTotalGold();
    }

    /**
     * taxIndex is the one-based tax level and must be 1 to 6. A base change of 12 at level 3 gives
     * 12 - 20 = -8 in red; a result of zero keeps the default colour.
     */
    public final void setHappinessChange(TextView view, EconomyTaxesEntity.HoldingsItem item, int taxIndex) {
        int change = item.getBaseHappinessChange() + TAX_STEPS[taxIndex - 1];
        view.setText(String.valueOf(change));
        if (change == 0) {
            view.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
        } else if (change >= 0) {
            view.setText(String.format("+%d", change));
            view.setTextColor(getResources().getColor(R.color.TextColorGreen));
        } else {
            view.setTextColor(getResources().getColor(R.color.TextColorRed));
        }
    }

    /**
     * true shows the main footer and hides the shortcuts panel; false does the reverse.
     */
    public final void setShortcutsVisible(boolean shortcutsVisible) {
        if (shortcutsVisible) {
            footerMainLayout.setVisibility(View.VISIBLE);
            shortcutsLayout.setVisibility(View.GONE);
        } else {
            footerMainLayout.setVisibility(View.GONE);
            shortcutsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sums from the model's tax values, not from taxesHoldings. Levels 2 and 4 at 10 per level
     * give 20 + 40 = 60.
     */
    public final void updateTotalGold() {
        totalGoldPerHour = 0;
        EconomyTaxesEntity.HoldingsItem[] items = model.getHoldings();
        for (int i = 0; i < items.length; i++) {
            int tax = items[i].getTax();
            Integer goldPH = 0;
            if (tax > 1) {
                goldPH = (int) (tax * items[i].getGoldPerTaxLevel());
            }
            totalGoldPerHour += goldPH;
        }
        goldPerHourView.setText(NumberUtils.wholeFormat.format(Integer.valueOf(totalGoldPerHour)));
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void onClick(View view) {
        playSoundFx();
        if (view.getId() == R.id.economy_shortcuts_btn) {
            setShortcutsVisible(false);
        } else if (view.getId() == R.id.economy_set_tax_btn) {
            // Set Tax disables the layout and then sends the whole taxesHoldings array.
            disableLayout();
            AsyncServiceFactory.createAsyncService(EconomyTaxesAsyncService.class,
                    new EconomyTaxesCallback(controller.callback)).setTax(taxesHoldings);
        } else if (view.getId() == R.id.economy_minimum_btn) {
            setShortcutsVisible(true);
            // The minimum and maximum buttons return to the main footer and send the single preset
            // value 1 or 2.
            AsyncServiceFactory.createAsyncService(EconomyTaxesAsyncService.class,
                    new EconomyCallback(controller.callback)).setTax(1);
        } else if (view.getId() == R.id.economy_maximum_btn) {
            setShortcutsVisible(true);
            AsyncServiceFactory.createAsyncService(EconomyTaxesAsyncService.class,
                    new EconomyCallback(controller.callback)).setTax(2);
        } else if (view.getId() == R.id.economy_happy_btn) {
            // For each holding this picks the highest level from 6 down to 2 whose step keeps the
            // base change at zero or above, falling back to 1. A base of 25 fails -75, -50 and
            // -30, then passes -20, so it gets level 3. A base of -3 gets level 1.
            EconomyTaxesEntity.HoldingsItem[] items = model.getHoldings();
            for (int i = 0; i < items.length; i++) {
                int happiness = items[i].getBaseHappinessChange();
                TaxesHolding taxesHolding = taxesHoldings[i];
                int tax = 1;
                for (int j = MAX_TAX_INDEX; j > 0; j--) {
                    if (happiness + TAX_STEPS[j] >= 0) {
                        tax = j + 1;
                        break;
                    }
                }
                taxesHolding.setTax2(tax);
            }
            setShortcutsVisible(true);
            AsyncServiceFactory.createAsyncService(EconomyTaxesAsyncService.class,
                    new EconomyTaxesCallback(controller.callback)).setTax(taxesHoldings);
        } else if (view.getId() == R.id.economy_cancel_btn) {
            // Cancel only returns to the main footer; nothing is sent.
            setShortcutsVisible(true);
        }
    }

    /**
     * The per-holding payload sent to setTax: the holding id and the chosen tax level.
     */
    public class TaxesHolding implements Serializable {
        private static final long serialVersionUID = 7136845135366674364L;
        private int tax;
        private int holdingId;

        public final void setHoldingId(int id) {
            this.holdingId = id;
        }

        public final void setTax2(int tax) {
            this.tax = tax;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chooses this tab's footer layout once the base onCreate has run.
        baseFooterLayout = R.layout.footer_economy_taxes;
    }

}
