/*
 * Hosts the black market as a tabbed fragment of six pages and styles each page's tab button.
 * createTabAdapter picks a label, an icon pair and an optional sale flag by page type, and stores
 * the icon pair on the button view. updateTabButtons reads that pair back to swap icons and
 * backgrounds on selection. onChildLayoutReady binds the header views (diamond count, divider,
 * purchase limit) that child pages update through the public setters, so those setters only work
 * after it has run. The static createSubTabButton builds the equally weighted sub-tab buttons that
 * child pages add to their own holders.
 */
package org.pelrirel.android.v6.mvcfork.blackmarket;

import android.app.Activity;
import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMResourceEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMUnitsEntity;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class BlackMarketTabHost extends TabHostFragment {

    /**
     * Icon pair attached to each tab button under the BLACK_MARKET_TAB_INFO tag, so selection
     * changes need no second lookup by page type.
     */
    private static final class TabButtonInfo {
        int imageRes;

        int selectedImageRes;
    }

    @Override
    public final int getViewId() {
        return R.layout.black_market_tab_host_layout;
    }

    @Override
    public final TabAdapter createTabAdapter() {
        List<PopupView<? extends Serializable, ? extends Controller>> popupViews = new ArrayList<>();
        popupViews.add(new BlackMarketSpecialTab());
        popupViews.add(new BlackMarketMilitaryTab());
        popupViews.add(new BlackMarketPeopleTab());
        popupViews.add(new BlackMarketResourcesFragment());
        popupViews.add(new BlackMarketUnitsFragment());
        popupViews.add(new BlackMarketHealerFragment());

        TabAdapter adapter = new TabAdapter(popupViews) {
            @Override
            public final View createTabView(PopupView<? extends Serializable, ? extends Controller> tab) {
                String text;
                int imageRes, selectedImageRes;
                boolean needSaleFlag = false;
                // Pages are matched by runtime type, and only the Special page turns on the sale
                // flag.
                if (tab instanceof BlackMarketSpecialTab) {
                    text = getStringRes(R.string.black_market_special_tab);
                    selectedImageRes = R.drawable.special_selected;
                    imageRes = R.drawable.special;
                    needSaleFlag = true;
                } else if (tab instanceof BlackMarketMilitaryTab) {
                    text = getStringRes(R.string.black_market_boosters_tab);
                    selectedImageRes = R.drawable.boosters_selected;
                    imageRes = R.drawable.boosters;
                } else if (tab instanceof BlackMarketPeopleTab) {
                    text = getStringRes(R.string.black_market_empire_tab);
                    selectedImageRes = R.drawable.empire_selected;
                    imageRes = R.drawable.empire;
                } else if (tab instanceof BlackMarketResourcesFragment) {
                    text = getStringRes(R.string.black_market_resource_tab);
                    selectedImageRes = R.drawable.other_selected;
                    imageRes = R.drawable.other_bm;
                } else if (tab instanceof BlackMarketUnitsFragment) {
                    text = getStringRes(R.string.black_market_units_tab);
                    selectedImageRes = R.drawable.units_bm_selected;
                    imageRes = R.drawable.units_bm;
                } else if (tab instanceof BlackMarketHealerFragment) {
                    text = getStringRes(R.string.black_market_healer_tab);
                    selectedImageRes = R.drawable.revive_selected;
                    imageRes = R.drawable.revive;
                } else {
                    text = getStringRes(R.string.black_market_boosters_tab);
                    selectedImageRes = R.drawable.boosters_selected;
                    imageRes = R.drawable.boosters;
                }

                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                // Passing tabBar with attachToRoot false gives the view tabBar's layout params
                // without adding it to the bar.
                FrameLayout tabView = (FrameLayout) inflater.inflate(R.layout.black_market_tab_button, tabBar, false);
                TextView textView = (TextView) tabView.findViewById(R.id.tab_image);
                textView.setText(text);

                TabButtonInfo tabButtonInfo = new TabButtonInfo();
                tabButtonInfo.imageRes = imageRes;
                tabButtonInfo.selectedImageRes = selectedImageRes;
                tabView.setTag(R.id.BLACK_MARKET_TAB_INFO, tabButtonInfo);
                if(needSaleFlag) {
                    tabView.findViewById(R.id.sale_flag).setVisibility(View.VISIBLE);
                }
                return tabView;
            }
        };
        return adapter;
    }

    @Override
    public final void updateTabButtons(int currentlySelected) {
        // Right-to-left layouts hold the tab buttons in reverse order
        if (isRtl()) {
            // Selection indexes are mirrored to child positions here, e.g. with 6 buttons and
            // index 1 selected, child 6 - 1 - 1 = 4 is highlighted.
            currentlySelected = tabBar.getChildCount() - 1 - currentlySelected;
        }
        int childCount = tabBar.getChildCount();
        TextView textView;
        for (int i = 0; i < childCount; i++) {
            View child = tabBar.getChildAt(i);
            // Reads the tag set in createTabView; a child without it would throw
            // NullPointerException when its icon fields are read.
            TabButtonInfo tabButtonInfo = (TabButtonInfo) child.getTag(R.id.BLACK_MARKET_TAB_INFO);
            int backgroundRes, imageRes;
            boolean isSelected;
            if (currentlySelected == i) {
                backgroundRes = R.drawable.bm_tab_btn_selected;
                isSelected = true;
                imageRes = tabButtonInfo.selectedImageRes;
            } else {
                backgroundRes = R.drawable.bm_tab_btn;
                isSelected = false;
                imageRes = tabButtonInfo.imageRes;
            }
            child.setBackgroundResource(backgroundRes);
            textView = (TextView) child.findViewById(R.id.tab_image);
            // The icon is drawn as the top compound drawable, above the label text.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
            child.setSelected(isSelected);
        }
    }

    @Override
    public final void inflateTabBar() {
        // The bar is looked up in the already inflated child layout rather than built here, so the
        // layout must contain sys_tab_bar.
        tabBar = (LinearLayout) childLayout.findViewById(R.id.sys_tab_bar);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.imperial_shop);
    }

    private TextView diamondsText;
    private View titleDivider;
    private View maxPurchasesView;
    private TextView maxPurchasesText;

    @Override
    public final void onChildLayoutReady(View childLayout) {
        super.onChildLayoutReady(childLayout);

        diamondsText = (TextView) childLayout.findViewById(R.id.diamonds_count);
        titleDivider = childLayout.findViewById(R.id.title_divider);
        maxPurchasesView = childLayout.findViewById(R.id.max_purchases);
        maxPurchasesText = (TextView) childLayout.findViewById(R.id.max_purchases_text);
        // Tapping the limit text opens a notice dialog with the current model's limit description.
        maxPurchasesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A null model or an entity other than the units and resource types shows the
                // dialog with this default text.
                String message = "";
                if (model != null) {
                    if(model instanceof BMUnitsEntity) {
                        message = ((BMUnitsEntity) model).limitInfo;
                    } else if(model instanceof BMResourceEntity) {
                        message = ((BMResourceEntity) model).limitInfo;
                    }
                }
                ConfigurableDialog dialog = DialogFactory.createNoticeTextDialog(message, null);
                dialog.show(getChildFragmentManager(), "info_dialog");
            }
        });
    }

    @Override
    public final void refresh() {
        super.refresh();
        // The tabs are rebuilt only after the base refresh has run (AbstractView.openDispatcher is final).
        reloadTabs();
    }

    @Override
    public final void onRefreshUi() {
        // The diamond colour goes back to the default before the base refresh, so red stays only
        // if something sets it again later.
        setDiamondsSpentColor(false);
        super.onRefreshUi();
    }

    /**
     * Depends on diamondsText being bound in onChildLayoutReady; an earlier call throws
     * NullPointerException.
     */
    public final void setDiamondsCount(int amount) {
        diamondsText.setText(NumberFormatter.formatObject(amount));
    }

    public final void setPurchaseLimitVisibility(int visibility) {
        // GONE is turned into INVISIBLE for the divider so it keeps its space while the limit row
        // disappears. Other values are passed through to both views.
        titleDivider.setVisibility(View.GONE == visibility ? View.INVISIBLE : visibility);
        maxPurchasesView.setVisibility(visibility);
    }

    public final void updateMaxPurchases(int bought, int limit) {
        CharSequence text;
        // The displayed pair is remaining/limit. For bought 3 and limit 10 this gives "7/10";
        // right-to-left swaps the arguments to "10/7".
        if (LanguageUtils.rightToLeft) {
            text = LanguageUtils.formatText("%d/%d", Integer.valueOf(limit), Integer.valueOf(limit - bought));
        } else {
            text = LanguageUtils.formatText("%d/%d", Integer.valueOf(limit - bought), Integer.valueOf(limit));
        }
        maxPurchasesText.setText(text);
    }

    public final void setDiamondsSpentColor(boolean allSpent) {
        // Red marks all diamonds spent; otherwise the default text colour for the background is
        // used.
        int color = allSpent ? ContextCompat.getColor(getContext(), R.color.TextColorRed) :
                ContextCompat.getColor(getContext(), R.color.TextColorInDefaultBackground);
        diamondsText.setTextColor(color);
    }

    public static Button createSubTabButton(Activity activity, ViewGroup subTabsHolder, String tabTag,
                                                String tabText, View.OnClickListener onClickListener) {
        Button subTabButton;
        subTabButton = new Button(activity);
        subTabButton.setTag(tabTag);
        subTabButton.setBackgroundResource(R.drawable.blackmarket_inner_tab_selector);
        subTabButton.setOnClickListener(onClickListener);
        subTabButton.setTextColor(activity.getResources().getColor(R.color.TextColorWhite));
        subTabButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subTabButton.setText(tabText);
        // Zero width with weight 1 makes every sub-tab button share the holder's width equally.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        // The first button gets no margin. Each later one gets the dp5 gap on the side facing its
        // neighbour: the right side in right-to-left layouts, the left otherwise.
        if (subTabsHolder.getChildCount() != 0) {
            if (LanguageUtils.rightToLeft) {
                buttonLayoutParams.setMargins(buttonLayoutParams.leftMargin, buttonLayoutParams.topMargin,
                        activity.getResources().getDimensionPixelSize(R.dimen.dp5),
                        buttonLayoutParams.bottomMargin);
            } else {
                buttonLayoutParams.setMargins(
                        activity.getResources().getDimensionPixelSize(R.dimen.dp5),
                        buttonLayoutParams.topMargin, buttonLayoutParams.rightMargin,
                        buttonLayoutParams.bottomMargin);
            }
        }
        subTabButton.setLayoutParams(buttonLayoutParams);
        // Caps the button width at the dp50 dimension.
        subTabButton.setMaxWidth(activity.getResources().getDimensionPixelSize(R.dimen.dp50));
        if (LanguageUtils.rightToLeft) {
            // Inserting at index 0 reverses the order in right-to-left layouts, so the first
            // button created ends up rightmost.
            subTabsHolder.addView(subTabButton, 0);
        } else {
            subTabsHolder.addView(subTabButton);
        }
        return subTabButton;
    }
}
