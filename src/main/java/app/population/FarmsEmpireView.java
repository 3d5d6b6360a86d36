/*
 * Lists the model's farm holdings as rows showing province number, type icon, population, level,
 * losses and growth, with losses and growth coloured by sign. Header icons open a small hint
 * bubble. A row tap either closes an open bubble or asks the village async service to load that
 * holding. The popup and its showing flag are shared by showBubble, onItemClicked and
 * onDestroyView, and each place that dismisses the popup also resets that shared state.
 */
package app.population;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.population.FarmsEmpireEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

import app.mvc.view.BaseTabChild;
import app.mvc.model.BasePresenter;
import app.mvc.model.VillageResultCallback;
import population.FarmsPager;

public class FarmsEmpireView extends BaseTabChild {

    /**
     * The single hint popup of this view, null before the first hint and after each dismissal.
     */
    public PopupWindow bubblePopup;
    /**
     * Set when showBubble opens the popup, and read by showBubble to decide whether a tap closes
     * instead of opens.
     */
    public boolean bubbleShowing;

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.component_farms_empire_header;
    }

    @Override
    public final Object[] loadItems() {
        // The model must be a FarmsEmpireEntity, or this cast throws ClassCastException.
        FarmsEmpireEntity entity = (FarmsEmpireEntity) model;
        @SuppressWarnings("ConstantConditions")
        FarmsEmpireEntity.HoldingsItem[] items = entity.getHoldings();
        // Each holding becomes one row and is passed back to bindItemView and onItemClicked as the
        // item.
        return items;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onItemClicked(View view, int position, Object item) {
        FarmsEmpireEntity.HoldingsItem holdingsItem = (FarmsEmpireEntity.HoldingsItem) item;
        // A row tap while a bubble is visible only closes the bubble, so that tap never starts a
        // load.
        if (bubblePopup != null && bubblePopup.isShowing()) {
            if (bubblePopup != null) {
                bubblePopup.dismiss();
                bubblePopup = null;
                bubbleShowing = false;
            }
        } else {
            // Row clicks are turned off while the village load is pending.
            itemsEnabled = false;
            // The controller must be a FarmsPager; its callback is wrapped so the loaded village
            // reaches that presenter.
            BasePresenter presenter = (FarmsPager) controller;
            int id = holdingsItem.getId();
            // Loads the tapped holding by its id, with 1 as the second argument.
            AsyncServiceFactory.getVillageAsyncService(new VillageResultCallback(presenter.callback))
                    .load(id, 1);
        }
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.component_farms_holder;
    }


    @Override
    public final void bindItemView(View view, int position, Object item) {
        FarmsEmpireEntity.HoldingsItem holdingsItem = (FarmsEmpireEntity.HoldingsItem) item;
        TextView number = view.findViewById(R.id.farms_province_number);
        @SuppressWarnings("ConstantConditions")
        String numberParam = String.valueOf(holdingsItem.getProvinceNumber());
        // The icon resource is chosen by the holding's type.
        int image = IconResources.getTopBarIcon(holdingsItem.getType());
        // In right-to-left layouts the icon goes to the right of the number, otherwise to the
        // left, so it always comes before the text in reading order.
        if (LocaleManager.isRtl) {
            number.setCompoundDrawablesWithIntrinsicBounds(0, 0, image, 0);
        } else {
            number.setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0);
        }
        number.setText(numberParam);
        TextView farmsPopulation = view.findViewById(R.id.farms_population);
        Integer populationParam = holdingsItem.getPopulation();
        // Population goes through the shared whole-number format rather than a plain string
        // conversion.
        farmsPopulation.setText(NumberUtils.wholeFormat.format(populationParam));
        TextView farmsNumber = view.findViewById(R.id.farms_number);
        farmsNumber.setText(String.valueOf(holdingsItem.getLevel()));
        TextView farmsLosses = view.findViewById(R.id.farms_losses);
        farmsLosses.setText(String.valueOf(holdingsItem.getLosses()));
        // Losses and growth are both coloured through colorForValue, so their colour follows their
        // sign.
        farmsLosses.setTextColor(colorForValue(holdingsItem.getLosses()));
        TextView farmsGrowth = view.findViewById(R.id.farms_growth);
        farmsGrowth.setText(String.valueOf(holdingsItem.getGrowth()));
        farmsGrowth.setTextColor(colorForValue(holdingsItem.getGrowth()));
        // The row for the current settlement is highlighted in gold instead of taking a striped
        // colour.
        if (PelriRelV6App.getSettlementId()
                == holdingsItem.getId()) {
            view.setBackgroundResource(R.color.BackgroundTransparentGolden);
            // Five density-independent pixels, truncated to int: at density 1.5 this is 7 px, at
            // 2.0 it is 10 px.
            int pixels = (int) (5 * Resources.getSystem().getDisplayMetrics().density);
            // The padding goes on the trailing edge, which is the left in right-to-left layouts
            // and the right otherwise.
            if (LocaleManager.isRtl) {
                view.setPadding(pixels, 0, 0, 0);
            } else {
                view.setPadding(0, 0, pixels, 0);
            }
        } else if (position % 2 == 0) {
            view.setBackgroundResource(R.color.RankingDarkBackground);
        } else {
            view.setBackgroundResource(R.color.RankingLigthBackground);
        }
    }

    @Override
    public final String getTitle() {
        return getString(R.string.farms_farms);
    }

    /**
     * Maps a value's sign to a text colour: -3 gives red, 5 gives green and 0 gives the default
     * text colour.
     */
    public final int colorForValue(int value) {
        if (value < 0) {
            return getResources().getColor(R.color.TextColorRed);
        } else if (value > 0) {
            return getResources().getColor(R.color.TextColorGreen);
        } else {
            return getResources().getColor(R.color.TextColorInDefaultBackground);
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // The parent setup runs before setupListView and before the header views are looked up.
        super.onChildLayoutReady(view);
        setupListView();
        // Each header view gets a listener that shows a hint naming its column, anchored under
        // that view.
        TextView number = (TextView) view.findViewById(R.id.number);
        number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String message = getStringRes(R.string.farms_number);
                // Because showBubble toggles, tapping any header icon while a bubble is open
                // closes it rather than opening a new one.
                showBubble(FarmsEmpireView.this, number, message);
            }
        });
        ImageView population = (ImageView) view.findViewById(R.id.population);
        population.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String message = getStringRes(R.string.population);
                showBubble(FarmsEmpireView.this, population, message);
            }
        });
        ImageView level = (ImageView) view.findViewById(R.id.level);
        level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String message = getStringRes(R.string.level);
                showBubble(FarmsEmpireView.this, level, message);
            }
        });
        ImageView losses = (ImageView) view.findViewById(R.id.losses);
        losses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String message = getStringRes(R.string.farms_losses);
                showBubble(FarmsEmpireView.this, losses, message);
            }
        });
        ImageView growth = (ImageView) view.findViewById(R.id.growth);
        growth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String message = getStringRes(R.string.farms_growth);
                showBubble(FarmsEmpireView.this, growth, message);
            }
        });

    }

    @Override
    public void onDestroyView() {
        // The popup is dismissed before teardown so it does not stay attached to a window that is
        // going away.
        if (bubblePopup != null) {
            bubblePopup.dismiss();
            bubblePopup = null;
        }
        bubbleShowing = false;
        super.onDestroyView();
    }

    // Shows a hint bubble below the anchor, or dismisses it when one is already showing.
    public static void showBubble(final FarmsEmpireView bubbleLayout, View anchor, String message) {
        // When a popup is both flagged and held, this call only closes it and returns.
        if (bubbleLayout.bubbleShowing && bubbleLayout.bubblePopup != null) {
            bubbleLayout.bubblePopup.dismiss();
            bubbleLayout.bubblePopup = null;
            bubbleLayout.bubbleShowing = false;
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) bubbleLayout.getActivity().
                getLayoutInflater();
        View popupView;
        // Inflated without a parent, because the popup window supplies the container.
        popupView = layoutInflater.inflate(R.layout.bubble_up, null);
        TextView description = (TextView) popupView.findViewById(R.id.description);
        description.setText(message);
        bubbleLayout.bubblePopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // An outside-touchable popup with a background drawable closes when the user touches
        // elsewhere.
        bubbleLayout.bubblePopup.setOutsideTouchable(true);
        bubbleLayout.bubblePopup.setBackgroundDrawable(new ColorDrawable());
        if (!bubbleLayout.bubbleShowing) {
            // Shown below the anchor, shifted 10 px to the left.
            bubbleLayout.bubblePopup.showAsDropDown(anchor, -10, 0);
            bubbleLayout.bubbleShowing = true;
        } else if (bubbleLayout.bubblePopup != null) {
            bubbleLayout.bubblePopup.dismiss();
            bubbleLayout.bubbleShowing = false;
        }
    }
}
