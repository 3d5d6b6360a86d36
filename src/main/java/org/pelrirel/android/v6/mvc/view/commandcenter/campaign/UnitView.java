/*
 * Renders one unit as a grid cell: an icon, the unit's field count, and an optional prepared
 * count. setView binds a unit and resets the cell. setPrepared then splits the field count into a
 * prepared part and the remainder. select and deselect mark the cell with an overlay icon and a
 * 1.2x scale of the inner layout. setPrepared reads fieldCount, so setView must run first.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.campaign;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.drawable.WeakCallbackBitmapDrawable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.IUnits;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.NumberUtils;

public class UnitView extends RelativeLayout {
    public final TextView countView;
    public final TextView selectedCountView;
    public final ImageView iconView;
    public final ImageView selectedIconView;
    public final RelativeLayout unitLayout;
    public String name;
    /**
     * The unit total from the last setView; setPrepared subtracts the prepared count from it to
     * get the remaining count shown.
     */
    public int fieldCount;
    /**
     * The prepared count currently shown, where 0 means none; setPrepared compares against it to
     * skip repeated calls.
     */
    public int campaignCount;

    public UnitView(Context context) {
        this(context, null, 0);
    }

    public UnitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the cell layout with this view as root and attaches it, so the children looked up
     * below live inside this view; the two shorter constructors delegate here with defStyle 0.
     */
    public UnitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.unit_grid_view_item, this, true);
        unitLayout = (RelativeLayout) findViewById(R.id.unit_layout);
        countView = (TextView) findViewById(R.id.textViewCount);
        selectedCountView = (TextView) findViewById(R.id.textViewSelectedCount);
        iconView = (ImageView) findViewById(R.id.imageViewIcon);
        selectedIconView = (ImageView) findViewById(R.id.unitSelectedIcon);
    }

    /**
     * Shows a placeholder bitmap in the icon only; counts, name and selection stay as they were.
     */
    public void setDummy(Bitmap bitmap) {
        WeakCallbackBitmapDrawable weakCallbackBitmapDrawable = new WeakCallbackBitmapDrawable(getResources(), bitmap);
        iconView.setImageDrawable(weakCallbackBitmapDrawable);
    }

    /**
     * Sets the field count and icon, and clears the prepared count of the unit the cell showed
     * before, so that a later setPrepared shows its count even when it equals the old one.
     */
    public void setView(IUnits unit) {
        fieldCount = unit.getCount();
        campaignCount = 0;
        selectedCountView.setVisibility(INVISIBLE);
        String countText = NumberUtils.wholeFormat.format(fieldCount);
        countView.setText(countText);
        name = unit.getType();
        getContext();
        Bitmap bitmap = BitmapLoader.getUnitBitmap(name, false);
        WeakCallbackBitmapDrawable weakCallbackBitmapDrawable = new WeakCallbackBitmapDrawable(getResources(), bitmap);
        iconView.setImageDrawable(weakCallbackBitmapDrawable);
    }

    public void setPrepared(int count) {
        // Repeating the current count changes nothing. Right after setView the count is 0, so
        // setPrepared(0) returns here, which is fine because setView already shows the full count.
        if (campaignCount == count) {
            return;
        }
        campaignCount = count;
        // Example: fieldCount 10 and count 3 show 3 as prepared and 7 as remaining; a count of 0
        // or below hides the prepared text and restores 10.
        if (campaignCount > 0) {
            String countText = NumberUtils.wholeFormat.format(campaignCount);
            selectedCountView.setText(countText);
            selectedCountView.setVisibility(VISIBLE);
            countText = NumberUtils.wholeFormat.format(fieldCount - campaignCount);
            countView.setText(countText);
        } else {
            selectedCountView.setVisibility(INVISIBLE);
            String countText = NumberUtils.wholeFormat.format(fieldCount);
            countView.setText(countText);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFieldCount() {
        return fieldCount;
    }

    public int getCampaignCount() {
        return campaignCount;
    }

    public void setIsSelected(boolean isSelected) {
        if (isSelected) {
            select();
        } else {
            deselect();
        }
    }

    public final void select() {
        selectedIconView.setVisibility(VISIBLE);
        // Only the inner layout is enlarged, and scaling does not affect layout, so the cell keeps
        // its measured size.
        unitLayout.setScaleX(1.2f);
        unitLayout.setScaleY(1.2f);
    }

    public final void deselect() {
        selectedIconView.setVisibility(INVISIBLE);
        unitLayout.setScaleX(1.0f);
        unitLayout.setScaleY(1.0f);
    }
}
