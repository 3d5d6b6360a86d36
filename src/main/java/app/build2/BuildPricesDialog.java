/*
 * Builds a dialog with a table of build prices per level: one column for each level, plus a
 * separate strip of icons that labels the rows. The argument bundle is prepared by createArguments
 * and later read back in onDialogViewInflated, together with the model's level array. For each
 * level, onDialogViewInflated inflates a column and fills it through addPriceCell. It then adds
 * the row icons through addIconToImages in the same row order, so that each icon sits beside the
 * values it labels.
 */
package app.build2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;
import app.build.BuildScreenLoader;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import alvevio.ActionRunnable;

public class BuildPricesDialog extends PlayerDialog<BuildScreenPricesEntity, BuildScreenLoader> {
    /**
     * Container that receives one inflated column per level; it is assigned only once the dialog
     * view has been inflated.
     */
    public LinearLayout tableView;
    /**
     * Read from the "has_capacity" argument; it controls both the title and whether effect cells
     * and capacity icons are added.
     */
    public boolean hasCapacity;

    /**
     * Supplies the dialog's starting arguments: an empty title, later replaced by setTitle, and
     * the scrollable layout that holds the table.
     */
    @Override
    public final Bundle createArguments() {
        final Bundle args = new Bundle();
        args.putString("title_txt", "");
        args.putInt("layout_r_id_scrollable", R.layout.dialog_build_screen_prices);
        return args;
    }

    /**
     * Fills the inflated dialog from its arguments and the model. It sets the effects text and the
     * title, builds one column per level, and then builds the matching icon strip.
     */
    @Override
    public final void onDialogViewInflated(View view) {
        final Bundle pricesDialogBundle = getArguments();
        final RelativeLayout rl = view.findViewById(R.id.view_to_insert_non_scrollable);
        final ViewGroup.LayoutParams lp = rl.getLayoutParams();
        rl.setLayoutParams(lp);

        tableView = view.findViewById(R.id.build_screen_dialog_table_view);
        TextView sciencesEffectsTV = view.findViewById(R.id.build_screen_dialog_effects_tv);

        // Bundle.getBoolean returns false for a missing key, so the effects text stays visible
        // unless "is_alliance" is set to true.
        if (pricesDialogBundle.getBoolean("is_alliance")) {
            sciencesEffectsTV.setVisibility(View.GONE);
        } else {
            sciencesEffectsTV.setText(pricesDialogBundle.getString("is_science"));
        }

        hasCapacity = pricesDialogBundle.getBoolean("has_capacity");
        setTitle(hasCapacity ? getString(R.string.build_screen_dialog_price_and_effects) :
                getString(R.string.build_screen_dialog_price));

        CustomHorizontalScrollView hsv = view.findViewById(R.id.scroll_view);
        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // When the model has no level array, no columns are built, but the fixed level and
        // resource icons below are still added.
        BuildScreenPricesEntity.LevelsInfoItem[] levelsInfoItems = model.getLevelsInfo();
        if (levelsInfoItems != null) {
            for (int i = 0; i < levelsInfoItems.length; i++) {
                // In right-to-left mode the array is read backwards so the columns appear
                // mirrored: with 3 levels, i = 0, 1, 2 reads indices 2, 1, 0.
                int index = StringFormatter.isRtl ? levelsInfoItems.length - 1 - i : i;
                BuildScreenPricesEntity.LevelsInfoItem levelsInfoItem = levelsInfoItems[index];
                View columnView = li.inflate(R.layout.column_build_screen_prices_dialog, null);
                columnView.setPadding((int) getResources().getDimension(R.dimen.dp10), 0, (int) getResources().getDimension(R.dimen.dp10), 0);
                LinearLayout linearLayout = columnView.findViewById(R.id.text_views_holder);
                String level = StringFormatter.format("%s", levelsInfoItem.level);
                // The level cell gets a smaller top gap (dp7) than the cells below it (dp13),
                // which sets the header apart from the values.
                float topMargin = getResources().getDimension(R.dimen.dp7);
                addPriceCell(level, linearLayout, (int) topMargin);
                topMargin = getResources().getDimension(R.dimen.dp13);
                // Each effect of this level adds one cell, placed between the level cell and the
                // four resource cells.
                if (hasCapacity) {
                    if (levelsInfoItem.effects != null) {
                        for (int j = 0; j < levelsInfoItem.effects.length; j++) {
                            String capacityQuantity = levelsInfoItem.effects[j].value;
                            addPriceCell(capacityQuantity, linearLayout, (int) topMargin);
                        }
                    }
                }
                // The four resource cells are always added in the order wood, iron, stone, gold;
                // the icon strip below follows the same order.
                String wood = NumberUtils.wholeFormat.format(levelsInfoItem.getPrice().getWood());
                addPriceCell(wood, linearLayout, (int) topMargin);
                String iron = NumberUtils.wholeFormat.format(levelsInfoItem.getPrice().getIron());
                addPriceCell(iron, linearLayout, (int) topMargin);
                String stone = NumberUtils.wholeFormat.format(levelsInfoItem.getPrice().getStone());
                addPriceCell(stone, linearLayout, (int) topMargin);
                String gold = NumberUtils.wholeFormat.format(levelsInfoItem.getPrice().getGold());
                addPriceCell(gold, linearLayout, (int) topMargin);
                tableView.addView(columnView);
            }
            // Only in right-to-left mode is a runnable posted to the scroll view, so it runs on
            // the UI thread after the columns added above have been handled.
            if(StringFormatter.isRtl) {
                hsv.post(new ActionRunnable(2, hsv));
            }
        }
        // The icons are added in column-cell order: level, one capacity icon per effect of the
        // first level, then wood, iron, stone and gold.
        addIconToImages(R.drawable.img_level, view);
        // The capacity icon count comes only from the first level's effects, so rows line up when
        // every level has the same number of effects as the first.
        if (hasCapacity && levelsInfoItems != null && levelsInfoItems.length > 0) {
            if (model.getLevelsInfo()[0] != null) {
                if (model.getLevelsInfo()[0].getEffects() != null) {
                    for (int i  = 0; i < model.getLevelsInfo()[0].getEffects().length; i++) {
                        addIconToImages(R.drawable.img_capacity, view);
                    }
                }
            }
        }
        addIconToImages(R.drawable.img_res_wood, view);
        addIconToImages(R.drawable.img_res_iron, view);
        addIconToImages(R.drawable.img_res_stone, view);
        addIconToImages(R.drawable.img_res_gold, view);

    }

    /**
     * Inflates one icon item, sets the given drawable on it, and appends it to the "images"
     * container found inside the given dialog view.
     */
    public final void addIconToImages(int drawableResId, View view) {
        LinearLayout images = view.findViewById(R.id.images);
        Context ctx = getContext();
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout imageItem = (LinearLayout) inflater.inflate(R.layout.dialog_build_screen_prices_image_item, null);
        ImageView imageIcon = imageItem.findViewById(R.id.image);
        Drawable icon = getResources().getDrawable(drawableResId);
        imageIcon.setImageDrawable(icon);
        images.addView(imageItem);
    }

    /**
     * Appends one centred 12sp text cell that fills the column's width to the given column holder.
     */
    public final void addPriceCell(String text, LinearLayout linearLayout, int topMargin) {
        TextView priceView = new TextView(getContext());
        priceView.setText(text);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        priceView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        priceView.setGravity(Gravity.CENTER);
        // The value passed as topMargin is applied as top padding, not as a layout margin.
        priceView.setPadding(0, topMargin, 0, 0);
        linearLayout.addView(priceView);
    }
}
