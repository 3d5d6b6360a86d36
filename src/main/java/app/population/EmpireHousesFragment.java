/*
 * Shows a list of the player's holdings, one row per HoldingsItem from a HousesEmpireEntity model,
 * with province number, type icon, population, limit and reach-limit columns. Four views in the
 * child layout each open a text bubble through showBubble. showBubble stores the PopupWindow and a
 * showing flag on the fragment. onItemClicked reads the same two fields: a row click while a popup
 * is held only closes it. Otherwise the click starts an asynchronous village load for the row's
 * id, and the result goes to the HousesPager controller's callback.
 */
package app.population;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.population.HousesEmpireEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

import population.HousesPager;
import app.mvc.model.VillageResultCallback;
import app.mvc.view.BaseTabChild;

public class EmpireHousesFragment extends BaseTabChild {

    /**
     * Last popup built by showBubble; onItemClicked dismisses it and sets it back to null, so
     * while it is non-null the next row click closes the bubble instead of loading a village.
     */
    public PopupWindow popupWindow;
    /**
     * Toggle read by showBubble: false means the next call shows the new popup and sets it true,
     * true means the next call sets it false, so taps alternate between showing and not showing.
     */
    public boolean bubbleShowing;

    // Shows the bubble below the given view, or dismisses it when one is already showing
    public static void showBubble(EmpireHousesFragment fragment, View view, String text) {
        LayoutInflater layoutInflater = fragment.getActivity().getLayoutInflater();
        View layout = layoutInflater.inflate(R.layout.bubble_up, null);
        ((TextView) layout.findViewById(R.id.description)).setText(text);
        fragment.popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable together with a non-null background drawable lets a touch outside the
        // popup dismiss it.
        fragment.popupWindow.setOutsideTouchable(true);
        fragment.popupWindow.setBackgroundDrawable(new ColorDrawable());
        if (!fragment.bubbleShowing) {
            // The x offset of -10 pixels places the bubble slightly left of the anchor's left
            // edge, directly below it.
            fragment.popupWindow.showAsDropDown(view, -10, 0);
            fragment.bubbleShowing = true;
        } else if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
            fragment.bubbleShowing = false;
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        initTabViews();

        // Each of the four tappable views anchors the bubble under itself with its own string; the
        // first is a TextView, the other three are ImageViews.
        final TextView countView = (TextView) view.findViewById(R.id.tvNumHousEmp);
        countView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBubble(EmpireHousesFragment.this, countView, getStringRes(R.string.farms_number));
            }
        });

        final ImageView populationView = (ImageView) view.findViewById(R.id.tvPopHousEmp);
        populationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBubble(EmpireHousesFragment.this, populationView, getStringRes(R.string.population));
            }
        });

        final ImageView limitView = (ImageView) view.findViewById(R.id.tvLimitHousEmp);
        limitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBubble(EmpireHousesFragment.this, limitView, getStringRes(R.string.houses_global_limit));
            }
        });

        final ImageView reachLimitView = (ImageView) view
                .findViewById(R.id.tvReachLimitHousEmp);
        reachLimitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBubble(EmpireHousesFragment.this, reachLimitView, getStringRes(R.string.houses_global_reachlimit));
            }
        });
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onItemClicked(View view, int position, Object data) {

        // Any held popup, whether showing or not, consumes the click: it is dismissed and cleared
        // together with the flag, and no village is loaded until a later click.
        if (popupWindow != null) {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
                bubbleShowing = false;
            }
            return;
        }

        itemsEnabled = false;
        // controller must be a HousesPager; its callback is wrapped in a VillageResultCallback so
        // the village loaded for the clicked holding's id is delivered there.
        HousesPager pager = (HousesPager) controller;
        int farmId = ((HousesEmpireEntity.HoldingsItem) data).getId();
        AsyncServiceFactory.getVillageAsyncService(new VillageResultCallback(pager.callback)).load(farmId, 1);
    }

    @Override
    public final Object[] loadItems() {
        // model must be a HousesEmpireEntity; its holdings array supplies the data objects that
        // bindItemView and onItemClicked cast to HoldingsItem.
        return ((HousesEmpireEntity) model).getHoldings();
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.population_houses_global;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.list_item_houses_global;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.houses_name);
    }

    @Override
    public final void bindItemView(View view, int position, Object data) {
        HousesEmpireEntity.HoldingsItem item = (HousesEmpireEntity.HoldingsItem) data;

        TextView villageName = (TextView) view.findViewById(R.id.tvHousesProvinceNum);
        villageName.setText(String.valueOf(item.getProvinceNumber()));
        int iconResource = IconResources.getTopBarIcon(item.getType());
        // In right-to-left locales the type icon goes to the right of the province number,
        // otherwise to its left; the padding is 3 pixels either way.
        if (LocaleManager.isRtl) {
            villageName.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResource, 0);
        } else {
            villageName.setCompoundDrawablesWithIntrinsicBounds(iconResource, 0, 0, 0);
        }
        villageName.setCompoundDrawablePadding(3);

        TextView populationView = (TextView) view.findViewById(R.id.tvHousesPop);
        populationView.setText(NumberUtils.wholeFormat.format(item.getPopulation()));

        TextView limitView = (TextView) view.findViewById(R.id.tvHousesLimit);
        limitView.setText(NumberUtils.wholeFormat.format(Integer.valueOf(item.getLimit())));

        TextView reachLimitView = (TextView) view.findViewById(R.id.tvHousesReachLimit);
        String reachLimit = item.getReachLimit();
        // A null reach limit and the string "0" both show "-", while a value such as "12" is shown
        // as is.
        if (reachLimit != null && !reachLimit.equals("0")) {
            reachLimitView.setText(reachLimit);
        } else {
            reachLimitView.setText("-");
        }

        // The row whose id equals the current settlement id gets the golden background whatever
        // its position; other rows alternate, with position 0 dark, 1 light and 2 dark.
        if (PelriRelV6App.getSettlementId() == item.getId()) { // selected village
            view.setBackgroundResource(R.color.BackgroundTransparentGolden);
        } else if (position % 2 == 0) { // alternating row backgrounds
            view.setBackgroundResource(R.color.RankingDarkBackground);
        } else {
            view.setBackgroundResource(R.color.RankingLigthBackground);
        }
    }
}
