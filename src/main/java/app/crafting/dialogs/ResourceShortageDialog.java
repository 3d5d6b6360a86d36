/*
 * Lists the resources the player is short of and can send the player to the shop. newInstance
 * stores the four amounts and a ScreenNavigator. initViews adds a row for each negative amount,
 * shown as its absolute value next to the resource icon, and sets cheapestResource to the index of
 * the lowest amount. When a shop exists, its button runs onClick, which dismisses the dialog and
 * asks the navigator to open resource packs for that index.
 */
package app.crafting.dialogs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.util.NumberUtils;
import app.controller.BaseScreenController;
import app.controller.ScreenNavigator;
import app.mvc.model.BasePresenter;

public class ResourceShortageDialog extends MessageDialog {
    private static final String KEY_LAYOUT_R_ID = "layout_r_id";
    public int cheapestResource;

    public static ResourceShortageDialog newInstance(long woodAmount,
                                                     long stoneAmount,
                                                     long ironAmount,
                                                     long goldAmount,
                                                     ScreenNavigator listener) {
        Bundle extras = new Bundle();
        extras.putInt(KEY_LAYOUT_R_ID, R.layout.missing_res_dialog_layout);
        ResourceShortageDialog instance = DialogFactory.createDialog(
                ResourceShortageDialog.class, extras, null);
        instance.woodAmount = woodAmount;
        instance.stoneAmount = stoneAmount;
        instance.ironAmount = ironAmount;
        instance.goldAmount = goldAmount;
        instance.listener5 = listener;
        return instance;
    }

    /**
     * A negative value is a shortfall of that size; zero or positive values produce no row.
     */
    public long woodAmount, stoneAmount, ironAmount, goldAmount;
    public ScreenNavigator listener5;

    @Override
    public final void initViews(View view) {
        LinearLayout holder = view.findViewById(R.id.holder);
        addResourceRow(holder, woodAmount, R.drawable.img_res_wood);
        addResourceRow(holder, stoneAmount, R.drawable.img_res_stone);
        addResourceRow(holder, ironAmount, R.drawable.img_res_iron);
        addResourceRow(holder, goldAmount, R.drawable.img_res_gold);

        // The lowest value is the largest shortfall. Ties go to gold, then stone, then iron, then
        // wood. For example, wood -100, stone -500, iron 0 and gold -500 give a minimum of -500,
        // which matches gold first, so the index is 3.
        long min = Math.min(Math.min(woodAmount, ironAmount),
                Math.min(stoneAmount, goldAmount));
        // The index mapping is 3 for gold, 2 for stone, 1 for iron and 0 for wood.
        if (min == goldAmount) {
            cheapestResource = 3;
        } else if (min == stoneAmount) {
            cheapestResource = 2;
        } else if (min == ironAmount) {
            cheapestResource = 1;
        } else {
            cheapestResource = 0;
        }

        IOButton shopButton = view.findViewById(R.id.shop_button);
        if (PelriRelV6App.hasShop()) {
            shopButton.setOnClickListener(this);
        } else {
            // Without a shop the button is hidden and never gets the click listener, so the shop
            // branch in onClick cannot run.
            shopButton.setVisibility(View.GONE);
        }
    }

    public final void addResourceRow(LinearLayout holder,
                                long value,
                                @DrawableRes int imageResId) {
        if (value < 0L) {
            // The variable is named woodText, but it serves the row of whichever resource is
            // passed in.
            TextView woodText = new TextView(getActivity());
            woodText.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageResId,
                    0);
            // The padding and margins are raw pixel values and are not scaled for screen density.
            woodText.setCompoundDrawablePadding(10);
            // A value of -1500 is shown as the formatted form of 1500.
            woodText.setText(NumberUtils.wholeFormat.format(Math.abs(value)));
            woodText.setGravity(Gravity.RIGHT);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.
                    LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.setMargins(5, 5, 5, 5);
            woodText.setLayoutParams(layoutParams);
            holder.addView(woodText);
        }
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // Only the shop button is handled here. A navigator that is not a BaseScreenController is
        // cast to BasePresenter, so it must be one of those two types.
        if (v.getId() == R.id.shop_button) {
            // Dismisses first, then asks the presenter (or screen controller) to open the shop.
            dismiss();
            if (listener5 instanceof BaseScreenController) {
                ((BaseScreenController) listener5).openResourcePacks(cheapestResource);
            } else if (listener5 != null) {
                ((BasePresenter) listener5).loadShopResourcePacks(cheapestResource);
            }
        }
    }
}
