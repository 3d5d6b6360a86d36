/*
 * Shows the empire-wide houses table as a tab, with one row per holding from the
 * HousesEmpireEntity model, and follows the same flow as the farms tab. Rows show a province
 * number with its icon, population, limit and the time until the limit is reached, and the current
 * settlement is highlighted. A row tap either closes an open tooltip or asks
 * HousesCurrentController to load that village. The footer level-up button and the tooltips on the
 * four header columns are wired in onChildLayoutReady, and every tooltip shares the popupWindow
 * and popupShown state.
 */
package org.pelrirel.android.v6.mvc.view.farmshouses;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.buildglow.BuildGlowManager;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.population.HousesCurrentController;
import org.pelrirel.android.v6.mvc.entity.population.HousesEmpireEntity;
import org.pelrirel.android.v6.mvc.view.build.EconomyConstructionsFragment;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class HousesEmpireView extends TabContentFragment {

    private IOButton levelUpButton;
    private PopupWindow popupWindow;
    /**
     * True only between showing a tooltip and its dismissal; header clicks read it to choose
     * between showing and closing.
     */
    private boolean popupShown;
    /**
     * Attached to every tooltip so an outside-touch dismissal clears popupWindow; otherwise
     * onItemClicked would keep treating row taps as tooltip-closing taps.
     */
    private final PopupWindow.OnDismissListener popupDismissListener =
            new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow = null;
                    popupShown = false;
                }
            };

    @Override
    public final void bindItemView(View view, int position, Object item) {
        // Each item must be a HoldingsItem taken from the holdings array returned by loadItems;
        // any other type throws ClassCastException.
        HousesEmpireEntity.HoldingsItem typedItem = (HousesEmpireEntity.HoldingsItem) item;
        TextView number = (TextView) view.findViewById(R.id.tvHousesProvinceNum);
        number.setText(String.valueOf(typedItem.number));
        int icon = IconResources.getTopBarIcon(typedItem.type);

        // In right-to-left layouts the icon goes in the right drawable slot, otherwise in the
        // left; 0 leaves a slot empty.
        if (LanguageUtils.rightToLeft) {
            number.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
        } else {
            number.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }

        // Gap between the icon and the number, given in pixels.
        number.setCompoundDrawablePadding(3);
        ((TextView) view.findViewById(R.id.tvHousesPop)).setText(
                NumberFormatter.formatObject(typedItem.population));

        ((TextView) view.findViewById(R.id.tvHousesLimit))
                .setText(NumberFormatter.formatObject(typedItem.limit));

        TextView reachingLimitView = (TextView) view.findViewById(R.id.tvHousesReachLimit);
        String reachingLimitAfter = typedItem.reachingLimitAfter;
        // A missing value or the exact string "0" both display as "-", for example null gives "-",
        // "0" gives "-" and "3h" is shown unchanged.
        if (reachingLimitAfter == null || reachingLimitAfter.equals("0")) {
            reachingLimitView.setText("-");
        } else {
            reachingLimitView.setText(reachingLimitAfter);
        }
        int settlementId = PelriRelV6App.getSettlementId();
        // Highlights the current settlement's row in gold; unlike the farms tab, no extra padding
        // is applied here.
        if (settlementId == typedItem.id) {
            view.setBackgroundResource(R.color.BackgroundTransparentGolden);
        } else {
            // Other rows alternate dark and light by position parity, and each branch sets a
            // background so reused row views are always recoloured.
            if (position % 2 == 0) {
                view.setBackgroundResource(R.color.RankingDarkBackground);
            } else {
                view.setBackgroundResource(R.color.RankingLigthBackground);
            }
        }
    }

    @Override
    public final void onItemClicked(View view, int position, Object item) {
        HousesEmpireEntity.HoldingsItem typedItem = (HousesEmpireEntity.HoldingsItem) item;
        // An open tooltip takes the first tap
        if (popupWindow != null) {
            dismissPopup();
        } else {
            super.onItemClicked(view, position, typedItem);
            // Further item clicks are switched off before the controller starts loading the tapped
            // village by its id.
            itemsEnabled = false;
            ((HousesCurrentController) controller).loadVillageById(typedItem.id, 1);
        }
    }

    @Override
    public final Object[] loadItems() {
        // Requires the model to be a HousesEmpireEntity; its holdings array supplies the rows.
        return ((HousesEmpireEntity) model).holdings;
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.population_houses_global;
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.component_houses_farms_footer;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        // The view type is ignored, so all rows share one layout.
        return R.layout.list_item_houses_global;
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.houses_name);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Set up after super.onChildLayoutReady, like FarmsEmpireView.
        levelUpButton = (IOButton) view.findViewById(R.id.level_up_btn);
        levelUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shared BuildGlowManager singleton with visibleRow 5, where the farms
                // tab uses 6, before the controller opens the economy constructions screen.
                BuildGlowManager navigationData = BuildGlowManager.getInstance();
                navigationData.visibleRow = 5;
                navigationData.glowShown = false;
                ((HousesCurrentController) controller).loadBuildScreen(3,
                        EconomyConstructionsFragment.class);
            }
        });

        // The number header is a TextView, while the other three tooltip anchors are ImageViews;
        // all four use the same bubble_up layout.
        final TextView number = (TextView) view.findViewById(R.id.tvNumHousEmp);
        number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater
                        = getActivity().getLayoutInflater();
                View popupView = layoutInflater.inflate(R.layout.bubble_up, null);
                TextView message = (TextView) popupView.findViewById(R.id.description);
                message.setText(getStringRes(R.string.farms_number));

                // A fresh window replaces the field on each click, so only the newest tooltip is
                // referenced.
                popupWindow = new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                popupWindow.setOutsideTouchable(true);
                // Together with setOutsideTouchable, the background drawable lets a tap outside
                // the bubble dismiss it and run the shared listener.
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setOnDismissListener(popupDismissListener);

                // When popupShown is already true, the just-built window is not shown;
                // dismissPopup runs on it and clears the state.
                if (!popupShown) {
                    // Shows the bubble below the anchor, offset 10 pixels to the left.
                    popupWindow.showAsDropDown(number, -10, 0);
                    popupShown = true;
                } else {
                    dismissPopup();
                }
            }
        });

        // Same tooltip flow, with the population text anchored to this icon.
        final ImageView population = (ImageView) view.findViewById(R.id.tvPopHousEmp);
        population.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater
                        = getActivity().getLayoutInflater();
                View popupView = layoutInflater.inflate(R.layout.bubble_up, null);
                TextView message = (TextView) popupView.findViewById(R.id.description);
                message.setText(getStringRes(R.string.population));

                popupWindow = new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setOnDismissListener(popupDismissListener);

                if (!popupShown) {
                    popupWindow.showAsDropDown(population, -10, 0);
                    popupShown = true;
                } else {
                    dismissPopup();
                }
            }
        });

        // Same tooltip flow, with the houses limit text anchored to this icon.
        final ImageView limit = (ImageView) view.findViewById(R.id.tvLimitHousEmp);
        limit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater
                        = getActivity().getLayoutInflater();
                View popupView = layoutInflater.inflate(R.layout.bubble_up, null);
                TextView message = (TextView) popupView.findViewById(R.id.description);
                message.setText(getStringRes(R.string.houses_global_limit));

                popupWindow = new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setOnDismissListener(popupDismissListener);

                if (!popupShown) {
                    popupWindow.showAsDropDown(limit, -10, 0);
                    popupShown = true;
                } else {
                    dismissPopup();
                }
            }
        });

        // Same tooltip flow, with the time-to-limit text anchored to this icon.
        final ImageView reachingLimit = (ImageView) view.findViewById(R.id.tvReachLimitHousEmp);
        reachingLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater
                        = getActivity().getLayoutInflater();
                View popupView = layoutInflater.inflate(R.layout.bubble_up, null);
                TextView message = (TextView) popupView.findViewById(R.id.description);
                message.setText(getStringRes(R.string.houses_global_reachlimit));

                popupWindow = new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setOnDismissListener(popupDismissListener);

                if (!popupShown) {
                    popupWindow.showAsDropDown(reachingLimit, -10, 0);
                    popupShown = true;
                } else {
                    dismissPopup();
                }
            }
        });
    }

    /**
     * Does nothing without a tracked tooltip; dismiss() also triggers the listener, which clears
     * the same fields that are reset right after it.
     */
    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
            popupShown = false;
        }
    }
}
