/*
 * Feeds a list of deployment units, one row each with the unit image, on-field and garrisoned
 * counts, and two arrows. Tapping an arrow while enabled passes the unit and matching count to the
 * fragment, code 1 for on-field and 2 for garrisoned. It then records that row in one position
 * field, sets the other to -1, and rebinds every row so only the chosen arrow shows its shadow.
 * Unit bitmaps are cached by type, so each type is loaded at most once. While disabled, an arrow
 * tap only shows the fragment's notice dialog.
 */
package app.commandcenter.deployment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.NumberUtils;

import app.drawable.WeakCallbackBitmapDrawable;

public final class DeploymentAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Raw list whose elements getView and onClick cast to DeploymentUnit.
     */
    public ArrayList units;
    public LayoutInflater inflater;
    public DeploymentFragment fragment;
    public boolean enabled;
    public FragmentActivity activity;
    /**
     * Maps a unit type to its Bitmap; nothing here ever removes entries.
     */
    public HashMap bitmapCache;
    /**
     * After any arrow click, one of the two selected positions holds the clicked row and the other
     * is -1.
     */
    public int selectedGarrisonedPosition;
    public int selectedOnFieldPosition;

    @Override
    public final int getCount() {
        return this.units.size();
    }

    @Override
    public final Object getItem(int arg2) {
        return this.units.get(arg2);
    }

    @Override
    public final long getItemId(int arg3) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final boolean isEnabled(int arg2) {
        // Rows themselves never take taps; the image and arrow listeners set in getView handle
        // them.
        return false;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        // A recycled row keeps listeners, tags and visibility from its last bind, so every branch
        // below resets them.
        if(convertView == null) {
            itemView = this.inflater.inflate(R.layout.list_item_command_center_deployment, parent, false);
        }
        else {
            itemView = convertView;
        }

        DeploymentUnit unit = (DeploymentUnit)this.units.get(position);
        Context context = this.activity;
        ImageView unitImage = (ImageView)itemView.findViewById(R.id.deployment_unit_iv);
        String type = unit.getType();
        HashMap cache = this.bitmapCache;
        Bitmap bitmap;
        // containsKey rather than a null check means a type whose loader returned null stays
        // cached and is not retried.
        if(!cache.containsKey(type)) {
            bitmap = BitmapLoader.getUnitBitmap(type, false);
            cache.put(type, bitmap);
        }
        else {
            bitmap = (Bitmap)cache.get(type);
        }
        unitImage.setImageDrawable(new WeakCallbackBitmapDrawable(context.getResources(), bitmap));
        unitImage.setOnClickListener(new UnitInfoClickListener(this, unit));
        ((TextView)itemView.findViewById(R.id.deployment_on_field)).setText(NumberUtils.wholeFormat.format(Integer.valueOf(unit.getOnFieldCount())));
        ((TextView)itemView.findViewById(R.id.deployment_garrisoned)).setText(NumberUtils.wholeFormat.format(Integer.valueOf(unit.getGarrisonedCount())));
        ImageView onFieldArrow = (ImageView)itemView.findViewById(R.id.deployment_on_field_arrow);
        // setOnClickListener makes the view clickable again, which undoes a setClickable(false)
        // left by an earlier bind of a recycled row.
        onFieldArrow.setOnClickListener(this);
        // onClick reads this tag back to find the unit.
        onFieldArrow.setTag(Integer.valueOf(position));
        View onFieldArrowShadow = itemView.findViewById(R.id.deployment_on_field_arrow_shadow);
        // Example: a unit with 0 on field gets the inactive arrow, cannot be clicked and hides its
        // shadow even if it is the selected row.
        if(unit.getOnFieldCount() > 0) {
            onFieldArrow.setImageResource(R.drawable.img_deployment_in);
            if(position == this.selectedOnFieldPosition) {
                onFieldArrowShadow.setVisibility(View.VISIBLE);
            }
            else {
                onFieldArrowShadow.setVisibility(View.GONE);
            }
        }
        else {
            onFieldArrow.setImageResource(R.drawable.img_deployment_in_inactive);
            onFieldArrow.setClickable(false);
            onFieldArrowShadow.setVisibility(View.GONE);
        }

        ImageView garrisonedArrow = (ImageView)itemView.findViewById(R.id.deployment_garrisoned_arrow);
        garrisonedArrow.setOnClickListener(this);
        garrisonedArrow.setTag(Integer.valueOf(position));
        View garrisonedArrowShadow = itemView.findViewById(R.id.deployment_garrisoned_arrow_shadow);
        if(unit.getGarrisonedCount() > 0) {
            garrisonedArrow.setImageResource(R.drawable.img_deployment_out);
            if(position == this.selectedGarrisonedPosition) {
                garrisonedArrowShadow.setVisibility(View.VISIBLE);
            }
            else {
                garrisonedArrowShadow.setVisibility(View.GONE);
            }
        }
        else {
            garrisonedArrow.setImageResource(R.drawable.img_deployment_out_inactive);
            garrisonedArrow.setClickable(false);
            garrisonedArrowShadow.setVisibility(View.GONE);
        }

        return itemView;
    }

    @Override
    public final void onClick(View v) {
        DeploymentFragment fragment = this.fragment;
        if(!this.enabled) {
            fragment.showNoticeDialog();
            return;
        }

        // The tag is the row position stored in getView.
        int position = ((Integer)v.getTag()).intValue();
        DeploymentUnit unit = (DeploymentUnit)this.units.get(position);
        if(v.getId() == R.id.deployment_on_field_arrow) {
            fragment.selectArmy(unit, unit.getOnFieldCount(), 1);
            this.selectedOnFieldPosition = position;
            this.selectedGarrisonedPosition = -1;
            // Example: a tap on row 3's on-field arrow sets selectedOnFieldPosition to 3 and
            // selectedGarrisonedPosition to -1; the rebind then shows only row 3's on-field
            // shadow.
            this.notifyDataSetChanged();
        }
        else if(v.getId() == R.id.deployment_garrisoned_arrow) {
            fragment.selectArmy(unit, unit.getGarrisonedCount(), 2);
            this.selectedOnFieldPosition = -1;
            this.selectedGarrisonedPosition = position;
            this.notifyDataSetChanged();
        }
    }
}
