/*
 * Shop page whose battle, great_people and other sub-tabs all show model.getRegular(); switching
 * sub-tab reloads items through the controller instead of swapping local arrays. selectedTab and
 * the button highlight change in onResult when a ShopRegularEntity arrives, based on the request's
 * subtab parameter. onShopItemSelected maps selectedTab back to that name for the purchase.
 */
package app.shop;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.entity.shop.ShopRegularEntity;

//****************************************************************************
// Class Name		: RegularShopFragment
// Description		: The Regular Shop fragment.
// Inherits			: AbstractShopFragment<ShopRegularEntity>
//*****************************************************************************
public class RegularShopFragment extends AbstractShopFragment<ShopRegularEntity> implements View.OnClickListener {
    public View battleButton;
    public View meldeNorButton;
    public View otherButton;

    // The currently selected tab of the fragment (0 = battle, 1 = great people, 2 = other)
    public int selectedTab;

    /**
     * Results other than ShopRegularEntity are ignored. An unrecognised subtab leaves selectedTab
     * and the highlights unchanged, but the model and the list are still replaced.
     */
    @Override
    public final void onResult(Bundle requestParameters, Object result) {
        if (result instanceof ShopRegularEntity) {
            // A missing subtab defaults to the empty string, which matches no branch.
            String subtab = requestParameters.getString("subtab", "");

            if (subtab.equals("battle")) {
                selectedTab = 0;
                battleButton.setBackgroundResource(R.drawable.choose_level_clicked);
                meldeNorButton.setBackgroundResource(R.drawable.dummy);
                otherButton.setBackgroundResource(R.drawable.dummy);
            } else if (subtab.equals("great_people")) {
                selectedTab = 1;
                battleButton.setBackgroundResource(R.drawable.dummy);
                meldeNorButton.setBackgroundResource(R.drawable.choose_level_clicked);
                otherButton.setBackgroundResource(R.drawable.dummy);
            } else if (subtab.equals("other")) {
                selectedTab = 2;
                battleButton.setBackgroundResource(R.drawable.dummy);
                meldeNorButton.setBackgroundResource(R.drawable.dummy);
                otherButton.setBackgroundResource(R.drawable.choose_level_clicked);
            }

            // Replacing model here means later refreshes and the diamond check read this result.
            model = (ShopRegularEntity) result;
            adapter.setItems(model.getRegular());
        }
    }

    //*****************************************************************************
    //	Method 			: initViewLayout
    // 	Description		: Method that initializes and sets up the fragment's layout.
    // 	Parameters	 	: View view - the fragment's layout.
    //*****************************************************************************
    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Battle starts highlighted to match selectedTab's default of 0; the empty-holder check
        // stops duplicate buttons on repeated layout callbacks.
        if (subtabHolder.getChildCount() == 0) {
            battleButton = addSubtab("battle", R.drawable.shop_attack, this);
            meldeNorButton = addSubtab("great_people", R.drawable.great_person_boost, this);
            otherButton = addSubtab("other", R.drawable.other, this);
            battleButton.setBackgroundResource(R.drawable.choose_level_clicked);
        }
    }

    //*****************************************************************************
    //	Method 			: refreshData
    // 	Description		: Method that shows the regular offers.
    // 	Parameters	 	: nothing
    //*****************************************************************************
    @Override
    public final void onRefreshUi() {
        adapter.setItems(model.getRegular());
    }

    @Override
    public final void onClick(View v) {
        // Nothing is highlighted here; the tag goes to the controller as the load request, and
        // selectedTab and the highlight follow in onResult.
        String tag = (String) v.getTag();
        controller.loadRegularItems(tag);
    }

    @Override
    public final void onShopItemSelected(ShopItem item, int quantity, int price) {
        // Same diamond check as the hot page. quantity is passed through unchanged: -1 from a
        // single-price row, or the chosen option's quantity from a multi-option row.
        if (model.getAvailableDiamonds() >= price) {
            // Diamond purchase of regular item.
            String subtab;
            // Maps selectedTab back to the same names the sub-tab tags use; any other value sends
            // an empty name.
            switch (selectedTab) {
                case 0:
                    subtab = "battle";
                    break;
                case 1:
                    subtab = "great_people";
                    break;
                case 2:
                    subtab = "other";
                    break;
                default:
                    subtab = "";
                    break;
            }
            controller.buyRegularItem2(item.getType(), quantity, item.getItemId(), subtab);
        } else {
            showNotEnoughDiamonds(model.getAvailableDiamonds(), price);
        }
    }
}
