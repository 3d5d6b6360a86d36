/*
 * List fragment that shows the options of a TempleChooseGiftEntity, one row per option, each with
 * an icon, an amount, an or-empty label and a select button. The footer is shown only while the
 * entity reports a pending gift, and in that state many option types get a disabled button. All
 * enabled buttons share one SelectClickListener. That listener reads the option type back from the
 * button tag and the current type from this view's params.
 */
package app.temple;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.ArmyBackgrounds;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.Unit;

import app.drawable.WeakCallbackBitmapDrawable;
import app.mvc.model.Presenter;

public class TempleChooseGiftView extends BaseListFragment {

    /**
     * One listener serves all rows. It needs this view only to reach its params and controller.
     */
    public final SelectClickListener selectListener = new SelectClickListener(
            this);
    /**
     * Pixel width of the strike-through line. It is read once the layout is ready and applied in
     * each bound row.
     */
    public int strokeWidth;
    /**
     * Every bindItemView call overwrites this, so it holds the type of the last bound row. Clicks
     * read the button tag instead.
     */
    public String selectedType;

    /**
     * Static accessors that SelectClickListener uses to reach this view's controller and params.
     */
    public static Presenter getController(TempleChooseGiftView view) {
        return (Presenter) view.controller;
    }

    public static Bundle getParams(TempleChooseGiftView view) {
        return view.params;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.temple_choose_gift);
    }

    @Override
    public final int getLayoutResForViewType(int index) {
        return R.layout.view_temple_gift_holder;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        itemsEnabled = false;
        strokeWidth = getResources().getDimensionPixelSize(
                R.dimen.strike_through_width_temple);
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.view_temple_footer;
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        if (((TempleChooseGiftEntity) model).hasPendingGift()) {
            showFooter();
        } else {
            hideFooter();
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final Object[] loadItems() {
        return ((TempleChooseGiftEntity) model).getOptions();
    }

    @Override
    public final void bindItemView(View view, int index, Object item) {
        TempleChooseGiftEntity.OptionsItem optionsItem = (TempleChooseGiftEntity.OptionsItem) item;
        ImageView optionDrawable = (ImageView) view
                .findViewById(R.id.option);
        String type = optionsItem.getType();
        // Types that Unit.forType recognises get a unit bitmap wrapped in a drawable. Any other
        // type falls back to a gift icon resource.
        if (Unit.forType(type) != null) {
            getActivity();
            Bitmap bitmap = BitmapLoader.getUnitBitmap(type, false);
            WeakCallbackBitmapDrawable d = new WeakCallbackBitmapDrawable(
                    getResources(), bitmap);
            optionDrawable.setImageDrawable(d);
        } else {
            optionDrawable.setImageResource(ArmyBackgrounds.getGiftIcon(type));
        }
        TextView amount = (TextView) view.findViewById(R.id.bonus_amount);
        amount.setText(optionsItem.getAmount());
        TextView or = (TextView) view.findViewById(R.id.or_empty);
        StrikeThroughRedTextView orStrike = (StrikeThroughRedTextView) view
                .findViewById(R.id.or_empty_strike);
        // When the empty choice is disabled, the plain label is hidden but keeps its space, and
        // the struck-through copy is shown in its place.
        if (((TempleChooseGiftEntity) model).isEmptyDisabled()) {
            or.setVisibility(View.INVISIBLE);
            orStrike.setVisibility(View.VISIBLE);
            orStrike.setStrokeWidth(strokeWidth);
        } else {
            or.setVisibility(View.VISIBLE);
            orStrike.setVisibility(View.INVISIBLE);
        }
        Button select = (Button) view.findViewById(R.id.select);

        selectedType = optionsItem.getType();
        select.setTag(selectedType);

        // while a gift is pending, these option types stay disabled
        if (((TempleChooseGiftEntity) model).hasPendingGift()) {
            // For example, with a pending gift an option of type K2 gets a disabled button and the
            // method returns before any listener is attached. A type not in this list falls
            // through and is enabled.
            if (selectedType.equals("C1") || selectedType.equals("C2")
                    || selectedType.equals("C3") || selectedType.equals("C4")
                    || selectedType.equals("CT") || selectedType.equals("K1")
                    || selectedType.equals("K2") || selectedType.equals("K3")
                    || selectedType.equals("KS") || selectedType.equals("M1")
                    || selectedType.equals("M2") || selectedType.equals("M3")
                    || selectedType.equals("P1") || selectedType.equals("P2")
                    || selectedType.equals("P3") || selectedType.equals("S1")
                    || selectedType.equals("S2") || selectedType.equals("S3")
                    || selectedType.equals("army")) {
                select.setEnabled(false);
                return;
            }
        } 
        // otherwise the option can be selected
        select.setEnabled(true);
        // Setting enabled to true matters when a row view is reused, since it may still be
        // disabled from an earlier bind.
        select.setOnClickListener(selectListener);

    }

}
