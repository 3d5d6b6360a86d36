/*
 * Lists the gift options of a chest tier, one row per option, and sends the player's pick back to
 * the controller. Each row shows the option's image and maximum amount, plus an 'or empty' label
 * that is crossed out when the model says the gift cannot be empty. It also has a select button
 * tagged with the option type. Rows themselves are not clickable, only their buttons are. While
 * the player is under attack, the buttons for a fixed set of types are disabled and the list's
 * actions are turned off.
 */
package org.pelrirel.android.v6.mvc.view.temple;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.RecycleAwareBitmapDrawable;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.mvc.controller.temple.TempleController;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.Unit;

public class TempleChooseGiftView extends BaseListFragment {

    private int strikeWidth;
    /**
     * Holds the type of whichever row was bound last, so the click handler reads the button's tag
     * instead of this field.
     */
    private String selectedType;

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.view_temple_footer;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.view_temple_gift_holder;
    }

    @Override
    public final void bindItemView(View holder, int cellPosition, Object item) {
        TempleChooseGiftEntity.OptionsItem choseGiftItem = (TempleChooseGiftEntity.OptionsItem) item;
        ImageView image = (ImageView) holder.findViewById(R.id.option);
        String optionType = choseGiftItem.type;
        // Types that Unit recognises get a unit bitmap wrapped in a RecycleAwareBitmapDrawable;
        // all other types use a reward icon.
        if (Unit.fromCode(optionType) != null) {
            Bitmap bitmap = ImageUtil.getUnitImg(getActivity(), optionType, false);
            RecycleAwareBitmapDrawable drawable = new RecycleAwareBitmapDrawable(getResources(), bitmap);
            image.setImageDrawable(drawable);
        } else {
            image.setImageResource(IconResources.getRewardResourceIcon(optionType));
        }

        TextView bonusAmount = (TextView) holder.findViewById(R.id.bonus_amount);
        bonusAmount.setText(choseGiftItem.maxAmount);
        TextView orEmptyText = (TextView) holder.findViewById(R.id.or_empty);
        StrikeThroughRedTextView orEmptyStrikeText = (StrikeThroughRedTextView) holder.findViewById(R.id.or_empty_strike);
        // When the model says the gift cannot be empty, the struck-through label is shown instead,
        // using the width cached in onChildLayoutReady.
        if (((TempleChooseGiftEntity) model).cannotBeEmpty) {
            orEmptyText.setVisibility(View.INVISIBLE);
            orEmptyStrikeText.setVisibility(View.VISIBLE);
            orEmptyStrikeText.setStrokeWidth(strikeWidth);
        } else {
            orEmptyText.setVisibility(View.VISIBLE);
            orEmptyStrikeText.setVisibility(View.INVISIBLE);
        }
        Button button = (Button) holder.findViewById(R.id.select);
        selectedType = choseGiftItem.type;
        // The type is stored on the button so a click knows which row it came from. The button is
        // disabled only when the player is under attack and the type is in the list below; 'K2'
        // under attack gets a disabled button with no listener, while 'K2' otherwise stays
        // enabled.
        button.setTag(selectedType);
        // some gift types can't be chosen while the player is under attack
        if(!((TempleChooseGiftEntity) model).isUnderAttack || !(selectedType.equals("C1") ||
                selectedType.equals("C2") ||
                selectedType.equals("C3") ||
                selectedType.equals("C4") ||
                selectedType.equals("CT") ||
                selectedType.equals("K1") ||
                selectedType.equals("K2") ||
                selectedType.equals("K3") ||
                selectedType.equals("KS") ||
                selectedType.equals("M1") ||
                selectedType.equals("M2") ||
                selectedType.equals("M3") ||
                selectedType.equals("P1") ||
                selectedType.equals("P2") ||
                selectedType.equals("P3") ||
                selectedType.equals("S1") ||
                selectedType.equals("S2") ||
                selectedType.equals("S3") ||
                selectedType.equals("army"))) {
            button.setEnabled(true);
            button.setOnClickListener(clickListener);
        } else {
            button.setEnabled(false);
        }
    }

    /**
     * The chest tier comes from the fragment params under CURRENT_TYPE and the option type from
     * the tapped button's tag, and both are passed to loadGifts.
     */
    View.OnClickListener clickListener = new ViewClickListener() {
        @Override
        public void onInnerClick(View v) {
            int chestType = params.getInt("CURRENT_TYPE");
            String selected = v.getTag().toString();
            TempleController controller = (TempleController) TempleChooseGiftView.this.controller;
            controller.loadGifts(chestType, selected);
        }
    };

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.temple_choose_gift);
    }

    @Override
    public final Object[] loadItems() {
        return ((TempleChooseGiftEntity) model).options;
    }

    @Override
    public final void onChildLayoutReady(View layout) {
        super.onChildLayoutReady(layout);
        // Rows are made non-clickable so a choice can only be made through each row's select
        // button.
        itemsEnabled = false;
        // The strike width is read once here and reused for every bound row.
        strikeWidth = getResources().getDimensionPixelSize(R.dimen.strike_through_width_temple);
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // Under attack all list actions are disabled, on top of the per-button check in
        // bindItemView.
        if (((TempleChooseGiftEntity) model).isUnderAttack) {
            disableActions();
        } else {
            enableActions();
        }
    }
}
