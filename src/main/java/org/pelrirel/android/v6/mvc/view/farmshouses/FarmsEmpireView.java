/*
 * Shows the empire-wide farms table as a tab inside a TabContentFragment, with one row per holding
 * taken from the FarmsEmpireEntity model. bindItemView fills each row with a province number,
 * population, level, losses and growth, and highlights the row whose id matches the app's current
 * settlement. Tapping a row asks FarmsCurrentController to load that village, unless a tooltip is
 * open, in which case the tap only closes the tooltip. After the base layout is ready,
 * onChildLayoutReady wires the footer level-up button to the build screen and gives each header
 * column a tap-to-show tooltip. The popupWindow and popupShown fields are shared by every tooltip,
 * the row click and the dismiss listener, so at most one tooltip reference is tracked at a time.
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
import org.pelrirel.android.v6.mvc.controller.population.FarmsCurrentController;
import org.pelrirel.android.v6.mvc.entity.population.FarmsEmpireEntity;
import org.pelrirel.android.v6.mvc.view.build.EconomyConstructionsFragment;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class FarmsEmpireView extends TabContentFragment {

    private IOButton levelUpButton;
    /**
     * The most recently created tooltip, or null when none is tracked; onItemClicked treats
     * non-null as "a tooltip is open".
     */
    private PopupWindow popupWindow;
    /**
     * Set true only right after showAsDropDown, and cleared by dismissPopup and the dismiss
     * listener; each header click reads it to decide between showing and closing.
     */
    private boolean popupShown;
    /**
     * One listener is attached to every tooltip, so a dismissal from an outside touch also resets
     * both fields; without it popupWindow would stay non-null and every later row tap would go to
     * dismissPopup instead of opening a village.
     */
    private final PopupWindow.OnDismissListener popupDismissListener
            = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            popupWindow = null;
            popupShown = false;
        }
    };

    @Override
    public final void bindItemView(View view, int position, Object item) {
        // loadItems supplies the holdings array, so each item is expected to be a HoldingsItem;
        // any other type throws ClassCastException here.
        FarmsEmpireEntity.HoldingsItem typedItem = (FarmsEmpireEntity.HoldingsItem) item;

        TextView number = (TextView) view.findViewById(R.id.farms_province_number);
        String strNumber = String.valueOf(typedItem.number);
        int icon = IconResources.getTopBarIcon(typedItem.type);

        // The four arguments are left, top, right and bottom drawable resource ids, with 0 meaning
        // none, so the icon goes on the right in right-to-left layouts and on the left otherwise.
        if (LanguageUtils.rightToLeft) {
            number.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
        } else {
            number.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }

        number.setText(strNumber);
        ((TextView) view.findViewById(R.id.farms_population)).setText(
                NumberFormatter.formatObject(typedItem.population));

        ((TextView) view.findViewById(R.id.farms_number)).setText(String.valueOf(typedItem.level));

        TextView losses = (TextView) view.findViewById(R.id.farms_losses);
        losses.setText(String.valueOf(typedItem.losses));
        // Colour follows the sign, for example losses of -3 turn red, growth of 4 turns green and
        // 0 keeps the default text colour.
        losses.setTextColor(getModifierColor(typedItem.losses));

        TextView growth = (TextView) view.findViewById(R.id.farms_growth);
        growth.setText(String.valueOf(typedItem.growth));
        growth.setTextColor(getModifierColor(typedItem.growth));

        // The row for the app's current settlement gets the golden background plus dpToPx(5.0F)
        // padding on the left in right-to-left layouts, or on the right otherwise.
        int settlementId = PelriRelV6App.getSettlementId();
        if (settlementId == typedItem.id) {
            view.setBackgroundResource(R.color.BackgroundTransparentGolden);
            if (LanguageUtils.rightToLeft) {
                view.setPadding(dpToPx(5.0F), 0, 0, 0);
            } else {
                view.setPadding(0, 0, dpToPx(5.0F), 0);
            }
        } else {
            // Other rows alternate by position: 0 dark, 1 light, 2 dark. Every branch sets a
            // background, so a reused row view never keeps the colour of the item it showed
            // before.
            if (position % 2 == 0) {
                view.setBackgroundResource(R.color.RankingDarkBackground);
            } else {
                view.setBackgroundResource(R.color.RankingLigthBackground);
            }
        }
    }

    @Override
    public final void onItemClicked(View view, int position, Object item) {
        FarmsEmpireEntity.HoldingsItem typedItem = (FarmsEmpireEntity.HoldingsItem) item;
        // An open tooltip takes the first tap
        if (popupWindow != null) {
            dismissPopup();
        } else {
            // With no tooltip open, base click handling runs first, then itemsEnabled is cleared
            // before the controller is asked to load the village with this holding's id.
            super.onItemClicked(view, position, typedItem);
            itemsEnabled = false;
            ((FarmsCurrentController) controller).loadVillageById(typedItem.id, 1);
        }
    }

    @Override
    public final Object[] loadItems() {
        // Requires the model to be a FarmsEmpireEntity; its holdings elements are the objects that
        // bindItemView and onItemClicked cast to HoldingsItem.
        return ((FarmsEmpireEntity) model).holdings;
    }

    /**
     * Maps a signed modifier to one of three colour resources: below zero red, above zero green,
     * zero the default text colour.
     */
    private int getModifierColor(int modifierValue) {
        int modifierColor;
        if (modifierValue < 0) {
            modifierColor = getResources().getColor(R.color.TextColorRed);
        } else if (modifierValue > 0) {
            modifierColor = getResources().getColor(R.color.TextColorGreen);
        } else {
            modifierColor = getResources().getColor(R.color.TextColorInDefaultBackground);
        }
        return modifierColor;
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.component_farms_empire_header;
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.component_houses_farms_footer;
    }

    @Override
    public final int getLayoutResForViewType(int index) {
        // The view type is ignored, so every row inflates the same holder layout.
        return R.layout.component_farms_holder;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.farms_farms);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // The base list setup runs first; only after it are the footer button and header icons
        // looked up in the view.
        super.onChildLayoutReady(view);
        levelUpButton = (IOButton) view.findViewById(R.id.level_up_btn);
        levelUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared BuildGlowManager singleton is reset before navigating, with
                // visibleRow 6 and glowShown false, and then the controller opens
                // EconomyConstructionsFragment with the value 3.
                BuildGlowManager navigationData = BuildGlowManager.getInstance();
                navigationData.visibleRow = 6;
                navigationData.glowShown = false;
                ((FarmsCurrentController) controller).loadBuildScreen(3,
                        EconomyConstructionsFragment.class);
            }
        });

        // Each header column (number, population, level, losses, growth) builds its tooltip the
        // same way; only the string and the anchor view differ.
        final TextView number = (TextView) view.findViewById(R.id.number);
        number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater
                        = getActivity().getLayoutInflater();
                // The bubble is inflated with a null parent, so its size comes from the
                // WRAP_CONTENT arguments given to the PopupWindow below.
                View popupView = layoutInflater.inflate(R.layout.bubble_up, null);
                TextView message = (TextView) popupView.findViewById(R.id.description);
                message.setText(getStringRes(R.string.farms_number));

                // A new window is created on every click and overwrites the field, so this class
                // keeps no reference to any earlier tooltip.
                popupWindow = new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                popupWindow.setOutsideTouchable(true);
                // With a background drawable set and outside touches enabled, a tap outside the
                // bubble dismisses it and triggers popupDismissListener.
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setOnDismissListener(popupDismissListener);

                // When popupShown is already true, the new window is never shown; dismissPopup
                // runs on it instead and resets both fields.
                if (!popupShown) {
                    // Drops the bubble below the anchor, shifted 10 pixels left of the anchor's
                    // left edge.
                    popupWindow.showAsDropDown(number, -10, 0);
                    popupShown = true;
                } else {
                    dismissPopup();
                }
            }
        });

        // Same tooltip flow, with the population text anchored to the population icon.
        final ImageView population = (ImageView) view.findViewById(R.id.population);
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

        // Same tooltip flow, with the level text anchored to the level icon.
        final ImageView level = (ImageView) view.findViewById(R.id.level);
        level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater
                        = getActivity().getLayoutInflater();
                View popupView = layoutInflater.inflate(R.layout.bubble_up, null);
                TextView message = (TextView) popupView.findViewById(R.id.description);
                message.setText(getStringRes(R.string.level));

                popupWindow = new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setOnDismissListener(popupDismissListener);

                if (!popupShown) {
                    popupWindow.showAsDropDown(level, -10, 0);
                    popupShown = true;
                } else {
                    dismissPopup();
                }
            }
        });

        // Same tooltip flow, with the losses text anchored to the losses icon.
        final ImageView losses = (ImageView) view.findViewById(R.id.losses);
        losses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater
                        = getActivity().getLayoutInflater();
                View popupView = layoutInflater.inflate(R.layout.bubble_up, null);
                TextView message = (TextView) popupView.findViewById(R.id.description);
                message.setText(getStringRes(R.string.farms_losses));

                popupWindow = new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setOnDismissListener(popupDismissListener);

                if (!popupShown) {
                    popupWindow.showAsDropDown(losses, -10, 0);
                    popupShown = true;
                } else {
                    dismissPopup();
                }
            }
        });

        // Same tooltip flow, with the growth text anchored to the growth icon.
        final ImageView growth = (ImageView) view.findViewById(R.id.growth);
        growth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater
                        = getActivity().getLayoutInflater();
                View popupView = layoutInflater.inflate(R.layout.bubble_up, null);
                TextView message = (TextView) popupView.findViewById(R.id.description);
                message.setText(getStringRes(R.string.farms_growth));

                popupWindow = new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setOnDismissListener(popupDismissListener);

                if (!popupShown) {
                    popupWindow.showAsDropDown(growth, -10, 0);
                    popupShown = true;
                } else {
                    dismissPopup();
                }
            }
        });
    }

    /**
     * Does nothing when no tooltip is tracked, so repeated calls have no further effect.
     */
    private void dismissPopup() {
        if (popupWindow != null) {
            // dismiss() also fires popupDismissListener, which clears the same fields; the
            // explicit resets below keep the state correct regardless.
            popupWindow.dismiss();
            popupWindow = null;
            popupShown = false;
        }
    }
}
