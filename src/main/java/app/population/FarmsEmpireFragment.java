/*
 * Shows the empire's farm holdings as a list tab, one row per holding, under a header whose column
 * icons open help bubbles. loadItems takes the holdings array from the model, and bindItemView
 * fills each row, colouring losses and growth by sign and highlighting the holding whose id
 * matches the current settlement id. Tapping a row closes an open popup if there is one; otherwise
 * it starts an async village load for that holding, reported to the controller's navigation
 * listener. The row click, showBubbleHelp and onDestroyView share popupWindow and popupShowing,
 * and onDestroyView clears both.
 */
package app.population;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.controller.BaseScreenController;
import app.controller.VillageResultCallback;
import org.pelrirel.android.v6.mvc.controller.population.FarmsController;
import app.ui.fragment.BaseListTabFragment;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.population.FarmsEmpireEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;

public class FarmsEmpireFragment extends BaseListTabFragment {
    /**
     * Set to true when a help bubble is shown and back to false whenever it is dismissed, together
     * with popupWindow.
     */
    public boolean popupShowing;
    /**
     * The bubble currently on screen, or null when none; showBubbleHelp replaces it, and
     * onItemClicked and onDestroyView dismiss it and null it.
     */
    public PopupWindow popupWindow;

    @Override
    public int getHeaderLayoutRes() {
        return R.layout.component_farms_empire_header;
    }

    @Override
    public int getLayoutResForViewType(int position) {
        return R.layout.component_farms_holder;
    }

    @Override
    public void bindItemView(View view, int position, Object data) {
        // Every item comes from loadItems, so the cast assumes each one is a HoldingsItem; any
        // other type would throw ClassCastException.
        final FarmsEmpireEntity.HoldingsItem holdingsItem =
                (FarmsEmpireEntity.HoldingsItem) data;

        final TextView farmsProvinceNumber = (TextView) view.findViewById(R.id.farms_province_number);
        final String holdingName = String.valueOf(holdingsItem.getProvinceNumber());
        final int homeVillageType = IconResources.getTopBarIcon(holdingsItem.getType());
        // In right-to-left layouts the type icon goes on the right, so it still sits before the
        // number in reading order.
        if (StringFormatter.isRtl) {
            farmsProvinceNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, homeVillageType, 0);
        } else {
            farmsProvinceNumber.setCompoundDrawablesWithIntrinsicBounds(homeVillageType, 0, 0, 0);
        }
        farmsProvinceNumber.setText(holdingName);

        final TextView farmsPopulation = (TextView) view.findViewById(R.id.farms_population);
        // Only population goes through wholeFormat; level, losses and growth are shown with plain
        // String.valueOf.
        farmsPopulation.setText(NumberUtils.wholeFormat.format(holdingsItem.getPopulation()));

        final TextView farmsNumber = (TextView) view.findViewById(R.id.farms_number);
        farmsNumber.setText(String.valueOf(holdingsItem.getLevel()));

        final TextView farmsLosses = (TextView) view.findViewById(R.id.farms_losses);
        farmsLosses.setText(String.valueOf(holdingsItem.getLosses()));
        // Colour follows the sign, so losses of -3 show red, 0 shows the default text colour and 4
        // shows green.
        farmsLosses.setTextColor(getColorForValue(holdingsItem.getLosses()));

        final TextView farmsGrowth = (TextView) view.findViewById(R.id.farms_growth);
        farmsGrowth.setText(String.valueOf(holdingsItem.getGrowth()));
        farmsGrowth.setTextColor(getColorForValue(holdingsItem.getGrowth()));

        // The current settlement's row gets a golden background and 5dp of padding on its trailing
        // side, converted with screen density, e.g. 10 px at density 2.0.
        if (PelriRelV6App.getSettlementId() == holdingsItem.getId()) {
            view.setBackgroundResource(R.color.BackgroundTransparentGolden);
            if (StringFormatter.isRtl) {
                view.setPadding((int) (5 * Resources.getSystem().getDisplayMetrics().density), 0, 0, 0);
            } else {
                view.setPadding(0, 0, (int) (5 * Resources.getSystem().getDisplayMetrics().density), 0);
            }
        } else {
            // Other rows alternate by position: even positions are dark and odd ones light.
            if (position % 2 == 0) {
                view.setBackgroundResource(R.color.RankingDarkBackground);
            } else {
                view.setBackgroundResource(R.color.RankingLigthBackground);
            }
        }
    }

    /**
     * Maps a signed count to a text colour: negative is red, positive is green and zero is the
     * default colour.
     */
    public int getColorForValue(int value) {
        if (value < 0)
            return getResources().getColor(R.color.TextColorRed);
        else if (value > 0)
            return getResources().getColor(R.color.TextColorGreen);
        else
            return getResources().getColor(R.color.TextColorInDefaultBackground);
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public String getTitle() {
        return getString(R.string.farms_farms);
    }

    @Override
    public Object[] loadItems() {
        // Assumes the model is a FarmsEmpireEntity; its holdings array becomes the list rows.
        return ((FarmsEmpireEntity) model).getHoldings();
    }

    @Override
    public void onItemClicked(View view, int position, Object data) {
        final FarmsEmpireEntity.HoldingsItem holdingsItem =
                (FarmsEmpireEntity.HoldingsItem) data;

        // While a bubble is visible, a row tap only closes it and does not open the village.
        if (popupWindow != null && popupWindow.isShowing()) {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupShowing = false;
                popupWindow = null;
            }
        } else {
            itemsEnabled = false;
            // The controller is cast to FarmsController to check its type, then read as a
            // BaseScreenController for its navigationListener.
            BaseScreenController fragmentController =
                    (FarmsController) controller;
            int id = holdingsItem.getId();
            // Loads the village by the holding's id, passing 1 as the second argument; the result
            // goes to a VillageResultCallback that wraps the controller's navigation listener.
            AsyncServiceFactory.getVillageAsyncService(
                    new VillageResultCallback(fragmentController.navigationListener)).load(id, 1);
        }
    }


    /**
     * Toggles a help bubble for a header column. If one is already showing, any tap closes it and
     * returns without opening another. Otherwise it inflates bubble_up with the message and shows
     * it below the anchor.
     */
    public static void showBubbleHelp(FarmsEmpireFragment fragment, final View anchorView, String message) {
        if (fragment.popupShowing && fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
            fragment.popupWindow = null;
            fragment.popupShowing = false;
            return;
        }
        View bubbleView = fragment.getActivity().getLayoutInflater().inflate(R.layout.bubble_up, null);
        TextView description = (TextView) bubbleView.findViewById(R.id.description);
        description.setText(message);

        fragment.popupWindow = new PopupWindow(bubbleView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        fragment.popupWindow.setOutsideTouchable(true);
        // PopupWindow needs a background drawable for outside touches to dismiss it; an empty
        // ColorDrawable meets that without drawing anything.
        fragment.popupWindow.setBackgroundDrawable(new ColorDrawable());
        if (!fragment.popupShowing) {
            // Drops below the anchor, shifted 10 pixels toward the left.
            fragment.popupWindow.showAsDropDown(anchorView, -10, 0);
            fragment.popupShowing = true;
        } else {
            if (fragment.popupWindow != null) {
                fragment.popupWindow.dismiss();
                fragment.popupShowing = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The popup is dismissed before the view goes, so it cannot stay on screen attached to a
        // destroyed view.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupShowing = false;
        super.onDestroyView();
    }

    @Override
    public void onChildLayoutReady(View view) {
        // Each of the five header views gets a listener that toggles a bubble with its own help
        // string, anchored under the tapped view.
        super.bindViews(view);
        hideList();
        final TextView numberView = (TextView) view.findViewById(R.id.number);
        numberView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = getStringRes(R.string.farms_number);
                FarmsEmpireFragment.showBubbleHelp(FarmsEmpireFragment.this, numberView, text);
            }
        });

        final ImageView populationImageView = (ImageView) view.findViewById(R.id.population);
        populationImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = getStringRes(R.string.population);
                FarmsEmpireFragment.showBubbleHelp(FarmsEmpireFragment.this, populationImageView, text);
            }
        });


        final ImageView levelImageView = (ImageView) view.findViewById(R.id.level);
        levelImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = getStringRes(R.string.level);
                FarmsEmpireFragment.showBubbleHelp(FarmsEmpireFragment.this, levelImageView, text);
            }
        });

        final ImageView lossesImageView = (ImageView) view.findViewById(R.id.losses);
        lossesImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = getStringRes(R.string.farms_losses);
                FarmsEmpireFragment.showBubbleHelp(FarmsEmpireFragment.this, lossesImageView, text);
            }
        });

        final ImageView growthImageView = (ImageView) view.findViewById(R.id.growth);
        growthImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = getStringRes(R.string.farms_growth);
                FarmsEmpireFragment.showBubbleHelp(FarmsEmpireFragment.this, growthImageView, text);
            }
        });
    }
}
