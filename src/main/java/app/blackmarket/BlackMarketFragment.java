/*
 * Runs the black market screen as a tab host with five or six shop tabs and a shared header. The
 * header shows the diamond balance and the daily purchase count. createTabAdapter builds the child
 * tabs in a fixed order, and createButtonFor tags each tab button with a TabInfo. highlightTab
 * later reads that TabInfo back to swap icons and backgrounds. Child tabs call setDiamondsCount,
 * setMaxPurchasesText and setTitleDividerVisibility on this fragment while they refresh. The
 * static createTabButton lays out their inner subtab rows in either text direction.
 */
package app.blackmarket;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMResourceEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMUnitsEntity;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public class BlackMarketFragment extends TabHostFragment {

    /**
     * Fragment-manager tag for the limit-info notice dialog opened from the purchase counter.
     */
    private static final String INFO_TAG = "info_dialog";
    public TextView diamondsCount;
    public View titleDivider;
    public View maxPurchasesView;
    public TextView maxPurchasesText;

    @Override
    public final String getTitleText() {
        return getString(R.string.imperial_shop);
    }

    @Override
    public final void initViewLayout(View view) {
        super.initViewLayout(view);
        diamondsCount = (TextView) view.findViewById(R.id.diamonds_count);
        titleDivider = view.findViewById(R.id.title_divider);
        maxPurchasesView = view.findViewById(R.id.max_purchases);
        maxPurchasesText = (TextView) view.findViewById(R.id.max_purchases_text);
        // Tapping the purchase counter opens a notice dialog built from describeModel. The dialog
        // gets an empty string when the model holds no limit info.
        maxPurchasesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String tag = describeModel(BlackMarketFragment.this);
                DialogFactory.createMessageDialog(DialogScreen.DialogType.NOTICE, tag, null)
                        .show(getChildFragmentManager(), INFO_TAG);
            }
        });
    }

    @Override
    public final void refreshData() {
        // Resets the diamond count to the default colour before the base refresh, so any red state
        // from an earlier refresh does not carry over.
        setDiamondsColor(false);
        super.refreshData();
    }

    @Override
    public final TabAdapter createTabAdapter() {
        // The order added here is the tab index order: special 0, boosters 1, empire 2, resource
        // 3, units 4. Healer becomes index 5 only when PelriRelV6App.healerEnabled is set, so the
        // host has five or six tabs.
        ArrayList fragments = new ArrayList<>();
        SpecialTabFragment specialFragment = new SpecialTabFragment();
        specialFragment.setParams(params);
        fragments.add(specialFragment);
        BlackMarketArmyTab boostersFragment = new BlackMarketArmyTab();
        boostersFragment.setParams(params);
        fragments.add(boostersFragment);
        BlackMarketMeldeNorTab empireFragment = new BlackMarketMeldeNorTab();
        empireFragment.setParams(params);
        fragments.add(empireFragment);
        ResourceTabFragment bmItemTabFragment = new ResourceTabFragment();
        bmItemTabFragment.setParams(params);
        fragments.add(bmItemTabFragment);
        BlackMarketUnitsFragment2 unitsFragment = new BlackMarketUnitsFragment2();
        unitsFragment.setParams(params);
        fragments.add(unitsFragment);
        if (PelriRelV6App.healerEnabled) {
            BlackMarketUnitsFragment healerFragment = new BlackMarketUnitsFragment();
            healerFragment.setParams(params);
            fragments.add(healerFragment);
        }
        return new TabAdapter(fragments) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tabChild) {
                String label = null;
                int defaultIcon = 0;
                int selectedIcon = 0;
                boolean showSaleFlag = false;
                if (tabChild instanceof SpecialTabFragment) {
                    label = getStringRes(R.string.black_market_special_tab);
                    selectedIcon = R.drawable.special_selected;
                    defaultIcon = R.drawable.special;
                    showSaleFlag = true;
                } else if (tabChild instanceof BlackMarketArmyTab) {
                    label = getStringRes(R.string.black_market_boosters_tab);
                    selectedIcon = R.drawable.boosters_selected;
                    defaultIcon = R.drawable.boosters;
                } else if (tabChild instanceof BlackMarketMeldeNorTab) {
                    label = getStringRes(R.string.black_market_empire_tab);
                    selectedIcon = R.drawable.empire_selected;
                    defaultIcon = R.drawable.empire;
                } else if (tabChild instanceof ResourceTabFragment) {
                    label = getStringRes(R.string.black_market_resource_tab);
                    selectedIcon = R.drawable.other_selected;
                    defaultIcon = R.drawable.other_bm;
                } else if (tabChild instanceof BlackMarketUnitsFragment2) {
                    label = getStringRes(R.string.black_market_units_tab);
                    selectedIcon = R.drawable.units_bm_selected;
                    defaultIcon = R.drawable.units_bm;
                } else if (tabChild instanceof BlackMarketUnitsFragment) {
                    label = getStringRes(R.string.black_market_healer_tab);
                    selectedIcon = R.drawable.revive_selected;
                    defaultIcon = R.drawable.revive;
                } else {
                    label = getStringRes(R.string.black_market_boosters_tab);
                    selectedIcon = R.drawable.boosters_selected;
                    defaultIcon = R.drawable.boosters;
                }
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                FrameLayout button = (FrameLayout) inflater.inflate(R.layout.black_market_tab_button, tabBarLayout, false);
                ((TextView) button.findViewById(R.id.tab_image)).setText(label);
                // The icon pair is stored on the button itself, because highlightTab has only the
                // child views to work from.
                TabInfo tabInfo = new TabInfo();
                tabInfo.icon = defaultIcon;
                tabInfo.selectedIcon = selectedIcon;
                button.setTag(R.id.BLACK_MARKET_TAB_INFO, tabInfo);
                if (showSaleFlag) {
                    button.findViewById(R.id.sale_flag).setVisibility(View.VISIBLE);
                }
                return button;
            }
        };
    }

    @Override
    public final LinearLayout.LayoutParams createTabButtonParams() {
        // Zero width with weight 1 shares the bar width equally among all tab buttons.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        buttonParams.gravity = Gravity.CENTER;
        return buttonParams;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.black_market_tab_host_layout;
    }

    @Override
    public final void inflateTabBar() {
        // Looks up the bar already present in childLayout instead of inflating a new one.
        tabBarLayout = (LinearLayout) childLayout.findViewById(R.id.sys_tab_bar);
    }

    @Override
    public final void highlightTab(int tabIndex) {
        // In right-to-left layouts the logical index is mirrored to a child position. With 6
        // buttons, tab 0 maps to child 5 and tab 5 to child 0.
        tabIndex = rightToLeft ? tabBarLayout.getChildCount() - tabIndex - 1 : tabIndex;
        int childCount = tabBarLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View currentView = tabBarLayout.getChildAt(i);
            // Each child must carry the TabInfo set in createButtonFor, because its icons are read
            // here.
            TabInfo tabInfo = (TabInfo) currentView.getTag(R.id.BLACK_MARKET_TAB_INFO);
            boolean isSelected = tabIndex == i;
            int backgroundResource = isSelected ? R.drawable.bm_tab_btn_selected : R.drawable.bm_tab_btn;
            currentView.setBackgroundResource(backgroundResource);
            // Icons are redrawn for every button on each call, so the previously selected tab
            // reverts to its plain icon.
            int iconRes = isSelected ? tabInfo.selectedIcon : tabInfo.icon;
            ((TextView) currentView.findViewById(R.id.tab_image)).setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
            currentView.setSelected(isSelected);
        }
    }

    @Override
    public final void refreshIfPending() {
        super.refreshIfPending();
        // Runs after the inherited refresh so the keyboard is hidden whenever the market refreshes.
        openDispatcher();
    }

    /**
     * Builds one equal-width subtab button and appends it to the container. Every button except
     * the first gets a dimenId gap on its leading side.
     */
    public static Button createTabButton(FragmentActivity activity, ViewGroup container, String tag, String text,
            View.OnClickListener ocl, @DimenRes int dimenId) {
        Button button = new Button(activity);
        button.setTag(tag);
        button.setBackgroundResource(R.drawable.blackmarket_inner_tab_selector);
        button.setOnClickListener(ocl);
        button.setTextColor(activity.getResources().getColor(R.color.TextColorWhite));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setText(text);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
                1);
        // The first button gets no gap, so spacing only appears between buttons.
        if (container.getChildCount() != 0) {
            int pad = activity.getResources().getDimensionPixelSize(dimenId);
            // The gap goes on the right in right-to-left layouts and on the left otherwise. Either
            // way it sits between this button and the one before it.
            if (LocaleManager.isRtl) {
                buttonParams.setMargins(buttonParams.leftMargin, buttonParams.topMargin, pad,
                        buttonParams.bottomMargin);
            } else {
                buttonParams.setMargins(pad, buttonParams.topMargin, buttonParams.rightMargin,
                        buttonParams.bottomMargin);
            }
        }
        button.setLayoutParams(buttonParams);
        button.setMaxWidth(activity.getResources().getDimensionPixelSize(R.dimen.dp50));
        // In right-to-left layouts each new button is inserted at index 0. With wood, iron, stone
        // added in that order, they end up as stone, iron, wood, so the first added button sits
        // rightmost.
        if (LocaleManager.isRtl) {
            container.addView(button, 0);
        } else {
            container.addView(button);
        }
        return button;
    }

    public final void setDiamondsColor(boolean red) {
        // Passing true shows the balance in red; false restores the normal text colour.
        int color = ContextCompat.getColor(getContext(), red ? R.color.TextColorRed
                : R.color.TextColorInDefaultBackground);
        this.diamondsCount.setTextColor(color);
    }

    public final void setDiamondsCount(int value) {
        // The count is formatted with NumberUtils.wholeFormat before display.
        diamondsCount.setText(NumberUtils.wholeFormat.format(Integer.valueOf(value)));
    }

    public final void setMaxPurchasesText(int purchasesMade, int limit) {
        // Remaining purchases are clamped at zero. With 3 made of 10 the text is "7/10". With 12
        // made of 10 it is "0/10".
        int remaining = Math.max(0, limit - purchasesMade);
        String text;
        // In right-to-left layouts the operands are swapped, giving "10/7" for the same numbers,
        // so that it reads in the same order as in left-to-right layouts.
        if (LocaleManager.isRtl) {
            text = LocaleManager.formatLocalized("%d/%d", (limit), (remaining));
        } else {
            text = LocaleManager.formatLocalized("%d/%d", (remaining), (limit));
        }
        maxPurchasesText.setText(text);
    }

    public final void setTitleDividerVisibility(int visibility) {
        // The divider keeps its space when hidden
        int dividerVisibility = visibility == View.GONE ? View.INVISIBLE : visibility;
        titleDivider.setVisibility(dividerVisibility);
        // The purchase counter gets the raw value, so GONE removes it entirely while the divider
        // only turns invisible.
        maxPurchasesView.setVisibility(visibility);
    }

    /**
     * Returns the limit info text when the model is a BMUnitsEntity or a BMResourceEntity. It
     * returns an empty string for a null model or any other type.
     */
    public static String describeModel(BlackMarketFragment fragment) {
        String tag = "";
        Serializable m = fragment.model;
        if (m != null) {
            if (m instanceof BMUnitsEntity) {
                tag = ((BMUnitsEntity) m).getLimitInfo();
            } else if (m instanceof BMResourceEntity) {
                tag = ((BMResourceEntity) m).getLimitInfo();
            }
        }
        return tag;
    }

    /**
     * Drawable ids for one tab button's plain and selected states.
     */
    public static final class TabInfo {
        public int icon;
        public int selectedIcon;
    }
}
